package com.ralvefen.interstellaroil.test;

import com.ralvefen.interstellaroil.adapter.KChartAdapter;

/**
 * K 线适配器，同 adapter.KChartAdapter。
 */
public class KChartAdapter2 extends KChartAdapter {
}
