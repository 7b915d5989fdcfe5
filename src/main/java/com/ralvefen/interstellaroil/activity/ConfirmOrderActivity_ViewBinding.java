/*
 * Connects ConfirmOrderActivity's annotated view fields to views in its layout and sends
 * release_btn clicks to onBtnClick, then undoes both on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with the quoted field description if the id is missing
 * or the view is of another type. Fields without a binding annotation, such as numOrder, are left
 * alone. The release button's view is also kept in releaseBtnView so that unbind can detach its
 * click listener.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.MyItemView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  private View releaseBtnView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTag01 = Utils.findRequiredViewAsType(source, R.id.tv_tag01, "field 'tvTag01'", TextView.class);
    target.tvTag02 = Utils.findRequiredViewAsType(source, R.id.tv_tag02, "field 'tvTag02'", TextView.class);
    target.tvGetGoodAddress = Utils.findRequiredViewAsType(source, R.id.tv_getGoodAddress, "field 'tvGetGoodAddress'", TextView.class);
    target.tvNotice01 = Utils.findRequiredViewAsType(source, R.id.tv_notice_01, "field 'tvNotice01'", TextView.class);
    target.mvOrderNum = Utils.findRequiredViewAsType(source, R.id.mv_order_num, "field 'mvOrderNum'", MyItemView.class);
    target.tvSendType = Utils.findRequiredViewAsType(source, R.id.tv_send_type, "field 'tvSendType'", TextView.class);
    target.rgGetType = Utils.findRequiredViewAsType(source, R.id.rg_get_type, "field 'rgGetType'", RadioGroup.class);
    target.liftRB = Utils.findRequiredViewAsType(source, R.id.RB_lift, "field 'liftRB'", RadioButton.class);
    target.sendRB = Utils.findRequiredViewAsType(source, R.id.RB_send, "field 'sendRB'", RadioButton.class);
    target.mvNeedPay = Utils.findRequiredViewAsType(source, R.id.mv_need_pay, "field 'mvNeedPay'", MyItemView.class);
    target.mvActivityDiscount = Utils.findRequiredViewAsType(source, R.id.mv_activity_discount, "field 'mvActivityDiscount'", MyItemView.class);
    target.tvNotice02 = Utils.findRequiredViewAsType(source, R.id.tv_notice_02, "field 'tvNotice02'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.addrRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_addr, "field 'addrRlayout'", LinearLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    target.userAddressEdt = Utils.findRequiredViewAsType(source, R.id.et_user_address, "field 'userAddressEdt'", EditText.class);
    View view;
    // release_btn is looked up once as a plain View, then cast for the field and kept for unbind.
    // The description names both the field and the method, so a failed lookup reports both uses.
    view = Utils.findRequiredView(source, R.id.release_btn, "field 'release_btn' and method 'onBtnClick'");
    target.release_btn = Utils.castView(view, R.id.release_btn, "field 'release_btn'", Button.class);
    releaseBtnView = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one. Each
    // accepted click goes to onBtnClick with the clicked view, whose id there is release_btn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvTag01 = null;
    target.tvTag02 = null;
    target.tvGetGoodAddress = null;
    target.tvNotice01 = null;
    target.mvOrderNum = null;
    target.tvSendType = null;
    target.rgGetType = null;
    target.liftRB = null;
    target.sendRB = null;
    target.mvNeedPay = null;
    target.mvActivityDiscount = null;
    target.tvNotice02 = null;
    target.etName = null;
    target.etPhone = null;
    target.etRemarks = null;
    target.addrRlayout = null;
    target.addressTv = null;
    target.userAddressEdt = null;
    target.release_btn = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    releaseBtnView.setOnClickListener(null);
    releaseBtnView = null;
  }
}
