/*
 * Binds every annotated view of PurchaseOilDetailActivity from a root view, failing when an id is
 * missing or has the wrong type. The oil mark image also gets a click listener that calls
 * onViewClicked. unbind nulls all fields, detaches that listener, and may run only once.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.TitleBar;

public class PurchaseOilDetailActivity_ViewBinding implements Unbinder {
  private PurchaseOilDetailActivity target;

  /**
   * Keeps the image view after its field on the activity is cleared, so unbind can still remove
   * its click listener.
   */
  private View view2131231065;

  @UiThread
  public PurchaseOilDetailActivity_ViewBinding(PurchaseOilDetailActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseOilDetailActivity_ViewBinding(final PurchaseOilDetailActivity target,
      View source) {
    this.target = target;

    // Holds the untyped image view, which is needed both for the typed field and for attaching the
    // listener.
    View view;
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_orderNumber, "field 'mTvOrderNumber'", TextView.class);
    target.mTvOilName = Utils.findRequiredViewAsType(source, R.id.tv_oilName, "field 'mTvOilName'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'mTvOrderTime'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goodsNum, "field 'mTvGoodsNum'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTradeLocation = Utils.findRequiredViewAsType(source, R.id.tv_tradeLocation, "field 'mTvTradeLocation'", TextView.class);
    target.mTvGoodType = Utils.findRequiredViewAsType(source, R.id.tv_goodType, "field 'mTvGoodType'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTitleBar'", TitleBar.class);
    target.tihuoTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_tihuo_time, "field 'tihuoTimeTv'", TextView.class);
    // The view is fetched untyped and cast separately because the raw view is also stored and
    // given a listener; the message names both the field and the method for the error report.
    view = Utils.findRequiredView(source, R.id.iv_youbiao_img, "field 'youbiaoImgIv' and method 'onViewClicked'");
    target.youbiaoImgIv = Utils.castView(view, R.id.iv_youbiao_img, "field 'youbiaoImgIv'", ImageView.class);
    view2131231065 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one is
    // finished, so one quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Goes through the final target captured by the listener, not through this.target, so it
        // still reaches the activity after unbind clears the field.
        target.onViewClicked();
      }
    });
    target.pickupRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_tihuo, "field 'pickupRlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseOilDetailActivity target = this.target;
    // Calling unbind twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNumber = null;
    target.mTvOilName = null;
    target.mTvOrderTime = null;
    target.mTvGoodsNum = null;
    target.mTvPrice = null;
    target.mTvTradeLocation = null;
    target.mTvGoodType = null;
    target.mTvContact = null;
    target.mTvPhone = null;
    target.mTitleBar = null;
    target.tihuoTimeTv = null;
    target.youbiaoImgIv = null;
    target.pickupRlayout = null;

    // Removing the listener drops the view's hold on the anonymous listener, which in turn
    // references the activity.
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
  }
}
