/*
 * Binds the activity's RecyclerView field to the view with id usedcar_rv, and clears that field
 * again in unbind. The one-argument constructor searches the window's decor view. Unbinding works
 * only once: the first call clears target, so a second call throws.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class UsedCarListAcivity_ViewBinding implements Unbinder {
  private UsedCarListAcivity target;

  @UiThread
  public UsedCarListAcivity_ViewBinding(UsedCarListAcivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsedCarListAcivity_ViewBinding(UsedCarListAcivity target, View source) {
    this.target = target;

    // Fails with an exception naming mUsedcarRv if the view is absent or is not a RecyclerView.
    target.mUsedcarRv = Utils.findRequiredViewAsType(source, R.id.usedcar_rv, "field 'mUsedcarRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedCarListAcivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsedcarRv = null;
  }
}
