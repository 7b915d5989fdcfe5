/*
 * Order creation result; data carries the new order's id.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

public class ConfirmOrderBean extends Entity{


    /**
     * msg : 生成订单成功
     * code : 1
     * data : {"id":"1"}
     */

    public int code;
    public String msg;
    public DataBean data;

    /**
     * Holds only the id of the created order, as a string.
     */
    public static class DataBean {
        /**
         * id : 1
         */

        public String id;
    }
}
