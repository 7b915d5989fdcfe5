/*
 * Looks up each view field of ProductOrderActivity inside a root view and assigns it, checking id
 * and type. unbind nulls them again and can run only once per binding.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class ProductOrderActivity_ViewBinding implements Unbinder {
  private ProductOrderActivity target;

  @UiThread
  public ProductOrderActivity_ViewBinding(ProductOrderActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductOrderActivity_ViewBinding(ProductOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.backFlayout = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'backFlayout'", FrameLayout.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mLeftBtn'", RadioButton.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn2, "field 'mRightBtn'", RadioButton.class);
    target.buyCarOrderRB = Utils.findRequiredViewAsType(source, R.id.right_btn3, "field 'buyCarOrderRB'", RadioButton.class);
    target.mOrderRg = Utils.findRequiredViewAsType(source, R.id.order_rg, "field 'mOrderRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductOrderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backFlayout = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.buyCarOrderRB = null;
    target.mOrderRg = null;
  }
}
