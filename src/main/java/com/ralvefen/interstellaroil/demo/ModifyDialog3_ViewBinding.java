/*
 * Fills ModifyDialog3's three text fields, update button and close icon from views found under the
 * given root, and nulls them again on unbind. Each lookup throws if its id is missing or the view
 * has another type, so the inflated layout must contain all five. unbind is single-use: it clears
 * target first, so a second call throws IllegalStateException.
 */
package com.ralvefen.interstellaroil.demo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class ModifyDialog3_ViewBinding implements Unbinder {
  private ModifyDialog3 target;

  @UiThread
  public ModifyDialog3_ViewBinding(ModifyDialog3 target, View source) {
    this.target = target;

    target.mTv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTv_info'", TextView.class);
    target.mTv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTv_version'", TextView.class);
    target.mTv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTv_size'", TextView.class);
    target.mBt_update = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'mBt_update'", Button.class);
    target.mIv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIv_close'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be nulled after this.target is cleared.
    ModifyDialog3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_info = null;
    target.mTv_version = null;
    target.mTv_size = null;
    target.mBt_update = null;
    target.mIv_close = null;
  }
}
