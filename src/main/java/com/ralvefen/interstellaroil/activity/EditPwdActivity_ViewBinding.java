/*
 * Wires EditPwdActivity's three input fields, its confirm button and the button's click handler to
 * views found by id, and undoes that wiring in unbind. The single-argument constructor uses the
 * activity's decor view as the search root. Each required lookup throws when the id is absent or
 * the view has another type, and the message names the field. unbind may be called only once.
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

public class EditPwdActivity_ViewBinding implements Unbinder {
  private EditPwdActivity target;

  /**
   * Held so unbind can detach the confirm button's listener.
   */
  private View view2131230788;

  @UiThread
  public EditPwdActivity_ViewBinding(EditPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPwdActivity_ViewBinding(final EditPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEt_oldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEt_oldPwd'", EditText.class);
    target.mEt_newPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEt_newPwd'", EditText.class);
    target.mEt_confirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEt_confirmPwd'", EditText.class);
    // A single lookup serves both the mBtn_confirm field and the click handler, so its message
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtn_confirm' and method 'onViewClicked'");
    target.mBtn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtn_confirm'", TextView.class);
    view2131230788 = view;
    // Quick repeat taps are debounced into one onViewClicked call, so one double tap does not send
    // two change requests.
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
    EditPwdActivity target = this.target;
    // Throws on a repeated call, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_oldPwd = null;
    target.mEt_newPwd = null;
    target.mEt_confirmPwd = null;
    target.mBtn_confirm = null;

    view2131230788.setOnClickListener(null);
    view2131230788 = null;
  }
}
