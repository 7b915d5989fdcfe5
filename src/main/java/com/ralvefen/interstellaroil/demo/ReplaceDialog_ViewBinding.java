/*
 * Looks up ReplaceDialog's two buttons under the given root and assigns them to its fields, then
 * releases both fields and its own target reference on unbind. A missing or wrongly typed view
 * makes the constructor throw, and unbinding twice throws IllegalStateException.
 */
package com.ralvefen.interstellaroil.demo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class ReplaceDialog_ViewBinding implements Unbinder {
  private ReplaceDialog target;

  @UiThread
  public ReplaceDialog_ViewBinding(ReplaceDialog target, View source) {
    this.target = target;

    target.mSureBt = Utils.findRequiredViewAsType(source, R.id.sure_bt, "field 'mSureBt'", Button.class);
    target.mCandleBt = Utils.findRequiredViewAsType(source, R.id.candle_bt, "field 'mCandleBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSureBt = null;
    target.mCandleBt = null;
  }
}
