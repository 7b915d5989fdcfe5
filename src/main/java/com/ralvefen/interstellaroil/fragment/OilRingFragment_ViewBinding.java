/*
 * Assigns the fragment's four view fields to views found by id under a root view, and sets them
 * back to null on unbind.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class OilRingFragment_ViewBinding implements Unbinder {
  private OilRingFragment target;

  @UiThread
  public OilRingFragment_ViewBinding(OilRingFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class; the quoted text
    // names the field when the lookup fails.
    target.rv_head = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rv_head'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
    target.TRLayoutOil = Utils.findRequiredViewAsType(source, R.id.refreshLayout_oil_list, "field 'TRLayoutOil'", TwinklingRefreshLayout.class);
    target.releaseOilIv = Utils.findRequiredViewAsType(source, R.id.iv_release_oil, "field 'releaseOilIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilRingFragment target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_head = null;
    target.emptyTv = null;
    target.TRLayoutOil = null;
    target.releaseOilIv = null;
  }
}
