/*
 * Binds the home screen's views into a HomeFragment and wires their click handling, using
 * ButterKnife's Utils lookups against a source view. The constructor must run on the UI thread
 * with the inflated layout: it fills each target field by id, and for twelve clickable views it
 * stores the view in a private field and attaches a debouncing listener that forwards to
 * target.OnClickView. The news row instead forwards to target.onViewClicked(). unbind() reverses
 * this exactly once: it nulls every target field, then detaches each stored listener, and a second
 * call throws.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yyydjk.library.BannerLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each of these private View fields keeps a clickable view so unbind can detach its listener
   * after the matching target field has already been set to null.
   */
  private View settingView;

  private View addressView;

  private View downView;

  private View imgSearchView;

  private View etSearchView;

  private View headlineView;

  private View buyOilView;

  private View logisticsView;

  private View demandView;

  private View mHotView;

  private View mSpecialView;

  private View mProductView;

  private View llayoutNewsView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // Held until unbind; a null here is how unbind recognises that the bindings were already
    // cleared.
    this.target = target;

    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is not in source; the status bar stays a plain View with no type cast.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.bl_image, "field 'mBanner'", BannerLayout.class);
    // Reused for every clickable entry: look the view up once, cast it into the typed target
    // field, save it in the matching private field, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'OnClickView'");
    // castView throws when the found view is not an ImageView, so a layout change of widget type
    // fails here, at bind time.
    target.mSetting = Utils.castView(view, R.id.setting, "field 'mSetting'", ImageView.class);
    settingView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap reaches OnClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve of these listeners call the same OnClickView with the clicked view, so the
        // fragment must tell them apart by the view's id.
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'OnClickView'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down, "field 'down' and method 'OnClickView'");
    target.down = Utils.castView(view, R.id.down, "field 'down'", ImageView.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'OnClickView'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'OnClickView'");
    // The search EditText also gets a click listener, so tapping the field is routed through
    // OnClickView like the buttons.
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // Bound by type only with no listener; views bound this way are read or changed by the
    // fragment but not clicked through this binding.
    target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.headline, "field 'headline' and method 'OnClickView'");
    target.headline = Utils.castView(view, R.id.headline, "field 'headline'", LinearLayout.class);
    headlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyOil, "field 'buyOil' and method 'OnClickView'");
    target.buyOil = Utils.castView(view, R.id.buyOil, "field 'buyOil'", LinearLayout.class);
    buyOilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics, "field 'logistics' and method 'OnClickView'");
    target.logistics = Utils.castView(view, R.id.logistics, "field 'logistics'", LinearLayout.class);
    logisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.demand, "field 'demand' and method 'OnClickView'");
    target.demand = Utils.castView(view, R.id.demand, "field 'demand'", LinearLayout.class);
    demandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.mSearch, "field 'search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mHot, "field 'mHot' and method 'OnClickView'");
    target.mHot = Utils.castView(view, R.id.mHot, "field 'mHot'", RelativeLayout.class);
    mHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // The three lists (hot, special, product) each pair with an empty-state TextView bound further
    // down.
    target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.mHotRecyclerView, "field 'mHotRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mSpecial, "field 'mSpecial' and method 'OnClickView'");
    target.mSpecial = Utils.castView(view, R.id.mSpecial, "field 'mSpecial'", LinearLayout.class);
    mSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.mSpecialRecyclerView = Utils.findRequiredViewAsType(source, R.id.mSpecialRecyclerView, "field 'mSpecialRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mProduct, "field 'mProduct' and method 'OnClickView'");
    target.mProduct = Utils.castView(view, R.id.mProduct, "field 'mProduct'", RelativeLayout.class);
    mProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.mProductRecyclerView, "field 'mProductRecyclerView'", RecyclerView.class);
    target.productEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_product_empty, "field 'productEmptyTv'", TextView.class);
    target.hotEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_hot_empty, "field 'hotEmptyTv'", TextView.class);
    target.specialEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_special_empty, "field 'specialEmptyTv'", TextView.class);
    // This run of TextViews and the market layout are bound without listeners; the field
    // descriptions only appear in the exception message if an id is missing.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvDiffNum = Utils.findRequiredViewAsType(source, R.id.tv_diff_num, "field 'tvDiffNum'", TextView.class);
    target.tvDiffRate = Utils.findRequiredViewAsType(source, R.id.tv_diff_rate, "field 'tvDiffRate'", TextView.class);
    target.tvTodayMax = Utils.findRequiredViewAsType(source, R.id.tv_today_max, "field 'tvTodayMax'", TextView.class);
    target.lastYestodayClosePrice = Utils.findRequiredViewAsType(source, R.id.last_yestoday_close_price, "field 'lastYestodayClosePrice'", TextView.class);
    target.nowTodayOpenPrice = Utils.findRequiredViewAsType(source, R.id.now_today_open_price, "field 'nowTodayOpenPrice'", TextView.class);
    target.marketLayout = Utils.findRequiredViewAsType(source, R.id.llayout_market, "field 'marketLayout'", LinearLayout.class);
    target.tvTodayMin = Utils.findRequiredViewAsType(source, R.id.tv_today_min, "field 'tvTodayMin'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    // Unlike the others, the news row calls onViewClicked() with no argument, so that handler
    // cannot see which view was tapped.
    view = Utils.findRequiredView(source, R.id.llayout_news, "field 'llayoutNews' and method 'onViewClicked'");
    target.llayoutNews = Utils.castView(view, R.id.llayout_news, "field 'llayoutNews'", LinearLayout.class);
    llayoutNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.newsTitle1 = Utils.findRequiredViewAsType(source, R.id.news_title1, "field 'newsTitle1'", TextView.class);
    target.newsTitle2 = Utils.findRequiredViewAsType(source, R.id.news_title2, "field 'newsTitle2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and cleared before any other work, so a second unbind hits the null check
    // and throws instead of running twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment's view fields are all null, so fragment code that runs after
    // unbind must check them before use.
    target.mStatusBar = null;
    target.mBanner = null;
    target.mSetting = null;
    target.address = null;
    target.down = null;
    target.imgSearch = null;
    target.etSearch = null;
    target.ivSearchClear = null;
    target.headline = null;
    target.buyOil = null;
    target.logistics = null;
    target.demand = null;
    target.search = null;
    target.mHot = null;
    target.mHotRecyclerView = null;
    target.mSpecial = null;
    target.mSpecialRecyclerView = null;
    target.mProduct = null;
    target.mProductRecyclerView = null;
    target.productEmptyTv = null;
    target.hotEmptyTv = null;
    target.specialEmptyTv = null;
    target.timeTv = null;
    target.tvNowPrice = null;
    target.tvDiffNum = null;
    target.tvDiffRate = null;
    target.tvTodayMax = null;
    target.lastYestodayClosePrice = null;
    target.nowTodayOpenPrice = null;
    target.marketLayout = null;
    target.tvTodayMin = null;
    target.mRefreshLayout = null;
    target.llayoutNews = null;
    target.newsTitle1 = null;
    target.newsTitle2 = null;

    // Listeners are removed through the saved private fields because the target's fields were
    // nulled above; each saved reference is then dropped as well.
    settingView.setOnClickListener(null);
    settingView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    downView.setOnClickListener(null);
    downView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    headlineView.setOnClickListener(null);
    headlineView = null;
    buyOilView.setOnClickListener(null);
    buyOilView = null;
    logisticsView.setOnClickListener(null);
    logisticsView = null;
    demandView.setOnClickListener(null);
    demandView = null;
    mHotView.setOnClickListener(null);
    mHotView = null;
    mSpecialView.setOnClickListener(null);
    mSpecialView = null;
    mProductView.setOnClickListener(null);
    mProductView = null;
    llayoutNewsView.setOnClickListener(null);
    llayoutNewsView = null;
  }
}
