/*
 * Connects a HeadlineFragment to its inflated layout by storing the MagicIndicator with id tabs
 * and the ViewPager with id vp_head in its fields; unbind nulls both, releases the fragment and
 * may run only once.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HeadlineFragment_ViewBinding implements Unbinder {
  private HeadlineFragment target;

  @UiThread
  public HeadlineFragment_ViewBinding(HeadlineFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'magicIndicator'", MagicIndicator.class);
    target.vp_head = Utils.findRequiredViewAsType(source, R.id.vp_head, "field 'vp_head'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.vp_head = null;
  }
}
