package com.ralvefen.interstellaroil.bean;

/**
 * 获取两个数字
 */
public class GainNumBean {


    /**
     * msg : 获取成功
     * code : 1
     * data : {"demand":"0","interflow":"3"}
     */

    public int code;
    public String msg;
    /**
     * Both counts arrive as strings, e.g. demand "0" and interflow "3"; parse them before
     * arithmetic.
     */
    public Num data;

    public static class Num {
        /**
         * demand : 0
         * interflow : 3
         */

        public String demand;
        public String interflow;
    }
}
