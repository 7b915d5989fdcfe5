/*
 * Binds ManagerHomeFragment's oil-count and car-count TextViews from the source view and clears
 * them again on unbind.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class ManagerHomeFragment_ViewBinding implements Unbinder {
  private ManagerHomeFragment target;

  @UiThread
  public ManagerHomeFragment_ViewBinding(ManagerHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if either id is missing from source or
    // the view found is not a TextView.
    target.mTvOilNumber = Utils.findRequiredViewAsType(source, R.id.tv_oilNumber, "field 'mTvOilNumber'", TextView.class);
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_carNumber, "field 'mTvCarNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerHomeFragment target = this.target;
    // unbind may run only once; target is cleared first so a repeated call throws here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOilNumber = null;
    target.mTvCarNumber = null;
  }
}
