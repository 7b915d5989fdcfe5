/*
 * Fetches orders for the purchase screen and reports the outcome to the view. getData calls
 * order_list with argument 0 through ApiHelper, then passes the response's data list to
 * showContent, or the exception's display message to showError. getMorelData makes no request and
 * hands the mList field straight to showMoreContent.
 */
package com.ralvefen.interstellaroil.contract;

import android.content.Context;

import com.ralvefen.interstellaroil.base.MyApplication;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.http.gsonbean.OrderListBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PurchasePresenter implements PurchaseContract.Presenter {
    private final PurchaseContract.View mView;
    private final Context mContext;
    private List mList;

    public PurchasePresenter(PurchaseContract.View view) {
        mView = view;
        mContext = MyApplication.getInstance();
    }

    @Override
    public void getData() {
        // A fresh list is assigned on every getData call, before the request is sent.
        mList = new ArrayList();
        ApiHelper.getInstance().order_list(0)
                .subscribe(new NetObserver<OrderListBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        mView.showError(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull OrderListBean orderListBean) {
                        mView.showContent(orderListBean.data);
                    }
                });
    }

    @Override
    public void getMorelData() {
        mView.showMoreContent(mList);
    }

}
