/*
 * ButterKnife binding for StatisticalActivity. The constructor looks up the three annotated views
 * by id under the given root and assigns them to the activity's fields; unbind sets them back to
 * null. The one-argument constructor uses the window's decor view as the root.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class StatisticalActivity_ViewBinding implements Unbinder {
  private StatisticalActivity target;

  @UiThread
  public StatisticalActivity_ViewBinding(StatisticalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticalActivity_ViewBinding(StatisticalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvOilNumber = Utils.findRequiredViewAsType(source, R.id.tv_oilNumber, "field 'tvOilNumber'", TextView.class);
    target.llayoutStatistical = Utils.findRequiredViewAsType(source, R.id.llayout_statistical, "field 'llayoutStatistical'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails this check and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvOilNumber = null;
    target.llayoutStatistical = null;
  }
}
