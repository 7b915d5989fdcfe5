/*
 * Weight class list: a numeric code, a message and entries with a name, an id and content.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class GoodWeightBean extends Entity{


    /**
     * msg : 获取成功
     * code : 1
     * data : [{"name":"10T-20T","id":"1","content":"100元-150元|30吨|NA"},{"name":"20T-30T","id":"2","content":"200元-250元|40吨|NA"}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * name : 10T-20T
         * id : 1
         * content : 100元-150元|30吨|NA
         */

        public String name;
        public String id;
        /**
         * The sample shows three parts joined by vertical bars, such as a price range, a weight
         * and a placeholder.
         */
        public String content;
    }
}
