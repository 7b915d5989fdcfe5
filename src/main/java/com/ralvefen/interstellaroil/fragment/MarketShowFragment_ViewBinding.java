/*
 * ButterKnife binding for MarketShowFragment. The constructor looks up kchart_view in the source
 * view and assigns it to the target's chart field, and unbind clears that field again.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.github.tifezh.kchartlib.chart.KChartView;

public class MarketShowFragment_ViewBinding implements Unbinder {
  private MarketShowFragment target;

  @UiThread
  public MarketShowFragment_ViewBinding(MarketShowFragment target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or of another type, rather than assigning
    // null.
    target.mKChartView = Utils.findRequiredViewAsType(source, R.id.kchart_view, "field 'mKChartView'", KChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketShowFragment target = this.target;
    // The first call clears target, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKChartView = null;
  }
}
