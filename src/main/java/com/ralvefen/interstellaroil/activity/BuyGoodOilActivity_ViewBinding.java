/*
 * Fills the banner, indicator and pager fields of BuyGoodOilActivity from views found in a source
 * view; the one-argument constructor uses the window's decor view. A missing view or a view of the
 * wrong type throws during binding. unbind sets the fields back to null.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.yyydjk.library.BannerLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BuyGoodOilActivity_ViewBinding implements Unbinder {
  private BuyGoodOilActivity target;

  @UiThread
  public BuyGoodOilActivity_ViewBinding(BuyGoodOilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyGoodOilActivity_ViewBinding(BuyGoodOilActivity target, View source) {
    this.target = target;

    target.oilBannerLayout = Utils.findRequiredViewAsType(source, R.id.buyOilBLayout, "field 'oilBannerLayout'", BannerLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.demand_viewpage, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyGoodOilActivity target = this.target;
    // unbind works once; the second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oilBannerLayout = null;
    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
