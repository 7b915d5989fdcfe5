/*
 * Connects a BuyOil_finished_fragment to its inflated layout: the RecyclerView with id
 * usedcar_finished_rv goes into the fragment's field, and unbind clears that field and the held
 * fragment.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class BuyOil_finished_fragment_ViewBinding implements Unbinder {
  private BuyOil_finished_fragment target;

  @UiThread
  public BuyOil_finished_fragment_ViewBinding(BuyOil_finished_fragment target, View source) {
    this.target = target;

    target.mOrderAllRv = Utils.findRequiredViewAsType(source, R.id.usedcar_finished_rv, "field 'mOrderAllRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyOil_finished_fragment target = this.target;
    // Unbinding twice is an error; the first call empties target, so the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderAllRv = null;
  }
}
