/*
 * Looks up the view with id minuteChartView in the given root view, assigns it to the fragment's
 * chart field, and clears that field again on unbind.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.github.tifezh.kchartlib.chart.MinuteChartView;

public class MarketTimeShareFragment_ViewBinding implements Unbinder {
  private MarketTimeShareFragment target;

  @UiThread
  public MarketTimeShareFragment_ViewBinding(MarketTimeShareFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a MinuteChartView, so the layout must contain that
    // id.
    target.minuteChartView = Utils.findRequiredViewAsType(source, R.id.minuteChartView, "field 'minuteChartView'", MinuteChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketTimeShareFragment target = this.target;
    // unbind may succeed only once, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minuteChartView = null;
  }
}
