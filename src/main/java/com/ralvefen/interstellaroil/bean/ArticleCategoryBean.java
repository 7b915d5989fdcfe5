/*
 * Article category pair: an id and a display name.
 */
package com.ralvefen.interstellaroil.bean;

/**
 * 文章分类
 */
public class ArticleCategoryBean {

    public String category_id;
    public String category_name;
}
