/*
 * Connects EditPhoneActivity's bound fields and its confirm click handler to views in a layout,
 * and disconnects them again. The one-argument constructor searches the window's decor view. Each
 * required lookup throws if the id is missing or the view has the wrong type, and the message
 * names the field. unbind clears the fields and the listener and may run only once.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;

  /**
   * Kept so unbind can remove the confirm button's click listener.
   */
  private View view2131230788;

  @UiThread
  public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTv_phone'", TextView.class);
    target.mEt_newPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'mEt_newPhone'", EditText.class);
    // Fetched once as a plain View so the same object fills mBtn_confirm and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtn_confirm' and method 'onViewClicked'");
    target.mBtn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtn_confirm'", TextView.class);
    view2131230788 = view;
    // Debounced, so a quick double tap calls onViewClicked once instead of sending two edit
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneActivity target = this.target;
    // A repeated unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above holds on any later call.
    this.target = null;

    target.mTv_phone = null;
    target.mEt_newPhone = null;
    target.mBtn_confirm = null;

    view2131230788.setOnClickListener(null);
    view2131230788 = null;
  }
}
