/*
 * Connects DemandActivity's pager, indicator, consult view and title bar to their views, and sends
 * consult-view clicks to onViewClicked. unbind clears those fields and detaches that click
 * listener. Lookups fail with the quoted description when a view id is missing or the view is of
 * the wrong type.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.DragTextView;
import com.ralvefen.interstellaroil.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DemandActivity_ViewBinding implements Unbinder {
  private DemandActivity target;

  private View consultServiceView;

  @UiThread
  public DemandActivity_ViewBinding(DemandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandActivity_ViewBinding(final DemandActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.demand_viewpage, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    View view;
    // The consult view is kept in consultServiceView so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_consult_service, "field 'consultServiceTv' and method 'onViewClicked'");
    target.consultServiceTv = Utils.castView(view, R.id.tv_consult_service, "field 'consultServiceTv'", DragTextView.class);
    consultServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandActivity target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magicIndicator = null;
    target.consultServiceTv = null;
    target.titleBar = null;

    consultServiceView.setOnClickListener(null);
    consultServiceView = null;
  }
}
