/*
 * ButterKnife binding for UseCarOnGoingOrderDetailActivity. The constructor assigns the eleven
 * annotated views from the given root and wires the reply button's click to onViewClicked. unbind
 * nulls the fields and detaches that click listener. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.TitleBar;

public class UseCarOnGoingOrderDetailActivity_ViewBinding implements Unbinder {
  private UseCarOnGoingOrderDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View btnReplyView;

  @UiThread
  public UseCarOnGoingOrderDetailActivity_ViewBinding(UseCarOnGoingOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCarOnGoingOrderDetailActivity_ViewBinding(final UseCarOnGoingOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_carType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'mTv_carType'", TextView.class);
    target.mTv_begin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'mTv_begin'", TextView.class);
    target.mTv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTv_end'", TextView.class);
    target.mTv_carKind = Utils.findRequiredViewAsType(source, R.id.tv_carKind, "field 'mTv_carKind'", TextView.class);
    target.mTv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTv_time'", TextView.class);
    target.mTv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTv_weight'", TextView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mTv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTv_phone'", TextView.class);
    // The view serves both the field and the click method, so it is fetched once with
    // findRequiredView and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_reply, "field 'mBtn_reply' and method 'onViewClicked'");
    target.mBtn_reply = Utils.castView(view, R.id.btn_reply, "field 'mBtn_reply'", TextView.class);
    btnReplyView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved on from the
    // first one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTv_orderState = Utils.findRequiredViewAsType(source, R.id.tv_orderState, "field 'mTv_orderState'", TextView.class);
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCarOnGoingOrderDetailActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_carType = null;
    target.mTv_begin = null;
    target.mTv_end = null;
    target.mTv_carKind = null;
    target.mTv_time = null;
    target.mTv_weight = null;
    target.mTv_name = null;
    target.mTv_phone = null;
    target.mBtn_reply = null;
    target.mTv_orderState = null;
    target.mTb = null;

    // Removing the listener means the button no longer holds the anonymous listener, and through
    // it target, after unbinding.
    btnReplyView.setOnClickListener(null);
    btnReplyView = null;
  }
}
