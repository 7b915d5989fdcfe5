/*
 * Connects BuyGasolineFragment's annotated fields and click handler to the views of an inflated
 * layout. The constructor looks up each required view by id, casting it to its field's type, and
 * installs debouncing click listeners on txt_commit and rl_select_goodtype that both call
 * OnClickView. It keeps those two views so unbind can detach their listeners. unbind nulls every
 * field and works once only; a second call throws.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.suke.widget.SwitchButton;

public class BuyGasolineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private BuyGasolineFragment target;

  /**
   * Kept only so unbind can remove the commit button's listener.
   */
  private View view2131231536;

  /**
   * Kept only so unbind can remove the goods-type row's listener.
   */
  private View view2131231263;

  @UiThread
  public BuyGasolineFragment_ViewBinding(final BuyGasolineFragment target, View source) {
    this.target = target;

    View view;
    // Butterknife throws with the quoted description if the id is missing from the layout or the
    // view has another type.
    target.goodsNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_good_name, "field 'goodsNameEdt'", EditText.class);
    target.etGasolineNumber = Utils.findRequiredViewAsType(source, R.id.et_gasoline_number, "field 'etGasolineNumber'", EditText.class);
    target.etGasolineWeight = Utils.findRequiredViewAsType(source, R.id.et_gasoline_weight, "field 'etGasolineWeight'", EditText.class);
    target.RBLift = Utils.findRequiredViewAsType(source, R.id.RB_lift, "field 'RBLift'", RadioButton.class);
    target.RBSend = Utils.findRequiredViewAsType(source, R.id.RB_send, "field 'RBSend'", RadioButton.class);
    target.rgGetType = Utils.findRequiredViewAsType(source, R.id.rg_get_type, "field 'rgGetType'", RadioGroup.class);
    target.etGasolineLocation = Utils.findRequiredViewAsType(source, R.id.et_gasoline_location, "field 'etGasolineLocation'", EditText.class);
    target.switchInvoice = Utils.findRequiredViewAsType(source, R.id.switch_invoice, "field 'switchInvoice'", SwitchButton.class);
    target.switchGoods = Utils.findRequiredViewAsType(source, R.id.switch_goods, "field 'switchGoods'", SwitchButton.class);
    target.etGasolineApply = Utils.findRequiredViewAsType(source, R.id.et_gasoline_apply, "field 'etGasolineApply'", EditText.class);
    // A single lookup serves both the txtCommit field and its click handler.
    view = Utils.findRequiredView(source, R.id.txt_commit, "field 'txtCommit' and method 'OnClickView'");
    target.txtCommit = Utils.castView(view, R.id.txt_commit, "field 'txtCommit'", TextView.class);
    view2131231536 = view;
    // Butterknife's debouncing listener; OnClickView receives the clicked view, so its switch can
    // tell the two views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.addrLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_addr, "field 'addrLayout'", RelativeLayout.class);
    // This view has a click handler but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_select_goodtype, "method 'OnClickView'");
    view2131231263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyGasolineFragment target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsNameEdt = null;
    target.etGasolineNumber = null;
    target.etGasolineWeight = null;
    target.RBLift = null;
    target.RBSend = null;
    target.rgGetType = null;
    target.etGasolineLocation = null;
    target.switchInvoice = null;
    target.switchGoods = null;
    target.etGasolineApply = null;
    target.txtCommit = null;
    target.addrLayout = null;

    // Clearing the listeners means the views no longer hold the fragment through the anonymous
    // listeners.
    view2131231536.setOnClickListener(null);
    view2131231536 = null;
    view2131231263.setOnClickListener(null);
    view2131231263 = null;
  }
}
