/*
 * Binds the ongoing-order screen's fields to views found by id in a source view, and routes clicks
 * on the reply button to the activity's onViewClicked. The button view is also kept in its own
 * field so that unbind can detach the listener after the activity's references are dropped. The
 * one-argument constructor searches the window's decor view, and unbind may run only once per
 * binding.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.TitleBar;

public class ProductOnGoningOrderDetailActivity_ViewBinding implements Unbinder {
  private ProductOnGoningOrderDetailActivity target;

  /**
   * Kept separately from target.btn_Reply because unbind nulls the activity fields but still has
   * to remove the listener from this view.
   */
  private View viewBtnReply;

  @UiThread
  public ProductOnGoningOrderDetailActivity_ViewBinding(ProductOnGoningOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductOnGoningOrderDetailActivity_ViewBinding(final ProductOnGoningOrderDetailActivity target,
      View source) {
    this.target = target;

    target.iv_Oil = Utils.findRequiredViewAsType(source, R.id.iv_oil, "field 'iv_Oil'", ImageView.class);
    target.tv_ProductName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tv_ProductName'", TextView.class);
    target.tv_ProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_productPrice, "field 'tv_ProductPrice'", TextView.class);
    target.tv_ProductLocation = Utils.findRequiredViewAsType(source, R.id.tv_productLocation, "field 'tv_ProductLocation'", TextView.class);
    target.tv_Process = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tv_Process'", TextView.class);
    target.tv_Number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_Number'", TextView.class);
    target.tv_Send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_Send'", TextView.class);
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_Name'", TextView.class);
    target.tv_Phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_Phone'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tv_Total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_Total'", TextView.class);
    target.tv_Discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_Discount'", TextView.class);
    target.tv_Remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_Remark'", TextView.class);
    // Found as a plain View first so the same instance can receive the click listener and also be
    // cast into the field. The description names both uses for the error message if the id is
    // absent.
    View view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btn_Reply' and method 'onViewClicked'");
    target.btn_Reply = Utils.castView(view, R.id.btn_reply, "field 'btn_Reply'", TextView.class);
    viewBtnReply = view;
    // The debouncing listener ignores clicks that arrive before the previous click's reset has
    // run, so a rapid double tap opens RequestDetailActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTb = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTb'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductOnGoningOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Oil = null;
    target.tv_ProductName = null;
    target.tv_ProductPrice = null;
    target.tv_ProductLocation = null;
    target.tv_Process = null;
    target.tv_Number = null;
    target.tv_Send = null;
    target.tv_Name = null;
    target.tv_Phone = null;
    target.textView = null;
    target.tv_Total = null;
    target.tv_Discount = null;
    target.tv_Remark = null;
    target.btn_Reply = null;
    target.mTb = null;

    // Detaching the listener removes the path from the view back to the activity through the
    // captured final target.
    viewBtnReply.setOnClickListener(null);
    viewBtnReply = null;
  }
}
