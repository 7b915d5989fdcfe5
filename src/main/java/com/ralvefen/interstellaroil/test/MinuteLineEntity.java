package com.ralvefen.interstellaroil.test;

/**
 * 分时图的一个点，同 bean.MinuteLineEntity。
 */
public class MinuteLineEntity extends com.ralvefen.interstellaroil.bean.MinuteLineEntity {
}
