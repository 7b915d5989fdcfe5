/*
 * Connects a BuyOil_Fragment to its inflated layout. The constructor finds the tab strip and the
 * pager by id and stores them in the fragment's fields, and unbind later clears those fields and
 * the held fragment.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class BuyOil_Fragment_ViewBinding implements Unbinder {
  private BuyOil_Fragment target;

  @UiThread
  public BuyOil_Fragment_ViewBinding(BuyOil_Fragment target, View source) {
    this.target = target;

    target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager3_tab, "field 'mViewpagerTab'", SmartTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager3, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyOil_Fragment target = this.target;
    // A binding can be cleared only once; a second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpagerTab = null;
    target.mViewpager = null;
  }
}
