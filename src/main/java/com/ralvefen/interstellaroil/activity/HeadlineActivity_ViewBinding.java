/*
 * Connects HeadlineActivity's three annotated view fields to views found by id and clears them
 * again. The one-argument constructor searches under the activity window's decor view;
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind clears its stored
 * target first, so a second call throws IllegalStateException instead of nulling fields twice.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.NoScrollViewPager;
import com.yyydjk.library.BannerLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HeadlineActivity_ViewBinding implements Unbinder {
  private HeadlineActivity target;

  @UiThread
  public HeadlineActivity_ViewBinding(HeadlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadlineActivity_ViewBinding(HeadlineActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'magicIndicator'", MagicIndicator.class);
    target.vp_head = Utils.findRequiredViewAsType(source, R.id.vp_head, "field 'vp_head'", NoScrollViewPager.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.BLayout, "field 'bannerLayout'", BannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.vp_head = null;
    target.bannerLayout = null;
  }
}
