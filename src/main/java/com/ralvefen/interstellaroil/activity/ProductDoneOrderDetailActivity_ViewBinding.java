/*
 * Connects the finished-order detail screen to its layout. The two-argument constructor resolves
 * each annotated field by its view id inside a source view and assigns it, and unbind reverses
 * this by dropping the references. The one-argument constructor uses the activity window's decor
 * view as the source, so it needs the content view to be set first. Binding and unbinding are a
 * one-shot pair: a second unbind throws.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.TitleBar;

public class ProductDoneOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ProductDoneOrderDetailActivity target;

  @UiThread
  public ProductDoneOrderDetailActivity_ViewBinding(ProductDoneOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDoneOrderDetailActivity_ViewBinding(ProductDoneOrderDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in the quoted description, if the id is missing from
    // the source view or the view is not of the requested class. A layout edit that removes or
    // retypes one of these views therefore fails at bind time rather than when the view is first
    // used.
    target.ivOil = Utils.findRequiredViewAsType(source, R.id.iv_oil, "field 'ivOil'", ImageView.class);
    target.tvOilName = Utils.findRequiredViewAsType(source, R.id.tv_oilName, "field 'tvOilName'", TextView.class);
    target.tvOilPrice = Utils.findRequiredViewAsType(source, R.id.tv_oilPrice, "field 'tvOilPrice'", TextView.class);
    target.tvOilLocation = Utils.findRequiredViewAsType(source, R.id.tv_oilLocation, "field 'tvOilLocation'", TextView.class);
    target.tvOilState = Utils.findRequiredViewAsType(source, R.id.tv_oilState, "field 'tvOilState'", TextView.class);
    target.tvOilNumber = Utils.findRequiredViewAsType(source, R.id.tv_oilNumber, "field 'tvOilNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tv_connection, "field 'tvConnection'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driverName, "field 'tvDriverName'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_carNumber, "field 'tvCarNumber'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tvCarType'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvOilNum = Utils.findRequiredViewAsType(source, R.id.tv_oilNum, "field 'tvOilNum'", TextView.class);
    target.mTb = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTb'", TitleBar.class);
    target.fenpeiLaout = Utils.findRequiredViewAsType(source, R.id.llayout_fenpei, "field 'fenpeiLaout'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDoneOrderDetailActivity target = this.target;
    // Guards against a double unbind. The first call nulls target, so a second call finds null and
    // throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references into the view tree. The list must match
    // the one assigned in the constructor, including mTb and fenpeiLaout.
    target.ivOil = null;
    target.tvOilName = null;
    target.tvOilPrice = null;
    target.tvOilLocation = null;
    target.tvOilState = null;
    target.tvOilNumber = null;
    target.tvTime = null;
    target.tvSend = null;
    target.tvName = null;
    target.tvConnection = null;
    target.tvTotal = null;
    target.tvDiscount = null;
    target.tvRemark = null;
    target.tvDriverName = null;
    target.tvCarNumber = null;
    target.tvCarType = null;
    target.tvPhone = null;
    target.tvOilNum = null;
    target.mTb = null;
    target.fenpeiLaout = null;
  }
}
