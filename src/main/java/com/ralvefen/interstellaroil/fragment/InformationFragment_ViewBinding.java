/*
 * Connects an InformationFragment to its inflated layout: the constructor stores seven views in
 * the fragment's fields and sends clicks on the search and clear icons to onViewClicked. It keeps
 * those two icon views itself so that unbind can remove their listeners after nulling the
 * fragment's fields. unbind may run once, and a second call throws.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  /**
   * Held only so that unbind can detach the click listener from the img_search view.
   */
  private View view2131231001;

  /**
   * Held only so that unbind can detach the iv_search_clear listener.
   */
  private View view2131231054;

  @UiThread
  public InformationFragment_ViewBinding(final InformationFragment target, View source) {
    this.target = target;

    target.rv_head = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rv_head'", RecyclerView.class);
    target.headlineSRLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_headline, "field 'headlineSRLayout'", TwinklingRefreshLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyTv'", TextView.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEdt'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener; castView then checks the type and
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.img_search, "field 'searchIv'", ImageView.class);
    view2131231001 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap sends one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_head = null;
    target.headlineSRLayout = null;
    target.emptyTv = null;
    target.searchEdt = null;
    target.searchIv = null;
    target.ivSearchClear = null;
    target.search = null;

    // Detaching the listeners drops their hold on the fragment, which they reach through target.
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
  }
}
