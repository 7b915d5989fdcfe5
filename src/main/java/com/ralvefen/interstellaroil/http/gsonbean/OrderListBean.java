/*
 * Holds an order-list response whose data is a list of summary records. The records define value
 * equality, so two separately parsed copies of the same order compare equal.
 */
package com.ralvefen.interstellaroil.http.gsonbean;

import java.util.List;

public class OrderListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String money;
        public String goods_img;
        public String oil_name;
        public String status;
        public String status_name;
        public String ctime;

        /**
         * Two records are equal when all eight fields match, with null equal only to null. The
         * instanceof test lets a subclass instance compare equal, and a null or non-DataBean
         * argument gives false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;

            DataBean dataBean = (DataBean) o;

            if (id != null ? !id.equals(dataBean.id) : dataBean.id != null) return false;
            if (name != null ? !name.equals(dataBean.name) : dataBean.name != null) return false;
            if (money != null ? !money.equals(dataBean.money) : dataBean.money != null)
                return false;
            if (goods_img != null ? !goods_img.equals(dataBean.goods_img) : dataBean.goods_img != null)
                return false;
            if (oil_name != null ? !oil_name.equals(dataBean.oil_name) : dataBean.oil_name != null)
                return false;
            if (status != null ? !status.equals(dataBean.status) : dataBean.status != null)
                return false;
            if (status_name != null ? !status_name.equals(dataBean.status_name) : dataBean.status_name != null)
                return false;
            return ctime != null ? ctime.equals(dataBean.ctime) : dataBean.ctime == null;
        }

        /**
         * Combines the same eight fields as equals using the 31-multiplier scheme, with null
         * counting as 0, so equal records always hash alike. Overflow simply wraps. For example,
         * if only ctime is set, every earlier step stays 0 and the result equals ctime's own hash.
         */
        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (money != null ? money.hashCode() : 0);
            result = 31 * result + (goods_img != null ? goods_img.hashCode() : 0);
            result = 31 * result + (oil_name != null ? oil_name.hashCode() : 0);
            result = 31 * result + (status != null ? status.hashCode() : 0);
            result = 31 * result + (status_name != null ? status_name.hashCode() : 0);
            result = 31 * result + (ctime != null ? ctime.hashCode() : 0);
            return result;
        }
    }
}
