/*
 * Declares the order-list contract: the presenter loads orders and more orders, and reports rows
 * or error text back through View.
 */
package com.ralvefen.interstellaroil.contract;

import com.ralvefen.interstellaroil.http.gsonbean.OrderListBean;

import java.util.List;

public class PurchaseContract {
    public interface View {
        void showContent(List<OrderListBean.DataBean> list);

        void showMoreContent(List<OrderListBean.DataBean> list);

        void showError(String errorMessage);
    }

    public interface Presenter {
        void getData();

        void getMorelData();
    }
}
