/*
 * Assigns ModifyDialog2's name field and its cancel and sure buttons from views found under the
 * given root, and nulls them again on unbind. Each findRequiredViewAsType call throws if its id is
 * missing or the view has another type. unbind may run only once, and a second call throws.
 */
package com.ralvefen.interstellaroil.demo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class ModifyDialog2_ViewBinding implements Unbinder {
  private ModifyDialog2 target;

  @UiThread
  public ModifyDialog2_ViewBinding(ModifyDialog2 target, View source) {
    this.target = target;

    target.mEt_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEt_name'", EditText.class);
    target.mBt_cancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'mBt_cancel'", Button.class);
    target.mBt_sure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'mBt_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes any later unbind fail the check
    // above.
    this.target = null;

    target.mEt_name = null;
    target.mBt_cancel = null;
    target.mBt_sure = null;
  }
}
