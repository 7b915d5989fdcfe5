/*
 * Product detail for good oil, wrapped in code, msg and data. Data holds price, tax, notices,
 * depot, video, location, contact and address fields plus a gallery of image objects. A few counts
 * and flags are typed as int and the rest as strings.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

/**
 * 良油 产品详情
 */
public class BuyProductDetailBean extends Entity{

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String name;
        public String money;
        public String tax_explain;
        public String intro;
        public String notice;
        public String is_tax;
        public String time_di;
        /**
         * Read as an int, unlike the string flag is_xh.
         */
        public int xh_num;
        public String product_img;
        public String oil_depot_name;
        public String goods_video;
        public String video_img;
        /**
         * Coordinates are kept as strings and must be parsed before numeric use.
         */
        public String lat;
        public String lng;
        public String is_xh;
        public String tax;
        public String mobile;
        public String city;
        public String addr;
        /**
         * Read as an int, while is_tax and is_xh stay strings.
         */
        public int is_col;
        /**
         * Gallery images, each an object with one imgurl.
         */
        public List<GoodsImgBean> goods_img;

        public static class GoodsImgBean {
            /**
             * imgurl : /uploads//20181116/61191ca3f0a3dcc40fd48bb9bbc13bf0.jpg
             */

            public String imgurl;
        }
    }
}
