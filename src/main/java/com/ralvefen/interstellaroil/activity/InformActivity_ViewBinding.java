/*
 * Connects InformActivity's RecyclerView and refresh-layout fields to views found by id and clears
 * them on unbind. findRequiredViewAsType fails if either view is missing or of the wrong type.
 * unbind clears its stored target before nulling the fields, so a second call throws
 * IllegalStateException.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class InformActivity_ViewBinding implements Unbinder {
  private InformActivity target;

  @UiThread
  public InformActivity_ViewBinding(InformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformActivity_ViewBinding(InformActivity target, View source) {
    this.target = target;

    target.notificationRV = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'notificationRV'", RecyclerView.class);
    target.refreshLayoutNofifyLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_notify, "field 'refreshLayoutNofifyLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationRV = null;
    target.refreshLayoutNofifyLayout = null;
  }
}
