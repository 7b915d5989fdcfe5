/*
 * Vehicle type list: numeric code, message and entries with a name, an id and content.
 */
package com.ralvefen.interstellaroil.bean;

import java.util.List;

/**
 * 获取车型列表
 */
public class GainCarTypeBean {

    public int code;
    public String msg;
    public List<CarType> data;

    public static class CarType {
        /**
         * name : 廂式貨車。廂式轎車。
         * id : 2
         * content : 200升-300升|NA|NA
         */

        public String name;
        public String id;
        /**
         * The sample shows three parts joined by vertical bars.
         */
        public String content;
    }
}
