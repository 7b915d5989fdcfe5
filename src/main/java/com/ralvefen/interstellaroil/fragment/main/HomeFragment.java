/*
 * Runs the home screen: on creation it binds a location service to fill the city label, builds
 * three product lists, loads two headline titles once, and starts a pull-to-refresh that requests
 * home data and a market quote in parallel. The refresh spinner stops once both responses have
 * arrived, counted in count against TOTAL_COUNT, or as soon as either request fails. Home data
 * feeds the banner and the three list adapters through refreshUI, while the quote is shown with
 * sign-colored change values by showMarketData. Taps on tiles, rows and labels open other
 * activities, and the city picker's result replaces the city label. The service binding is
 * released on the first location fix or in onDestroy, whichever comes first.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.BuyGoodOilActivity;
import com.ralvefen.interstellaroil.activity.CitySelectActivity;
import com.ralvefen.interstellaroil.activity.DemandActivity;
import com.ralvefen.interstellaroil.activity.HeadlineActivity;
import com.ralvefen.interstellaroil.activity.InformActivity;
import com.ralvefen.interstellaroil.activity.LogisticsActivity;
import com.ralvefen.interstellaroil.activity.MarketDetailActivity;
import com.ralvefen.interstellaroil.activity.ProductActivity;
import com.ralvefen.interstellaroil.activity.ProductDetailsActivity;
import com.ralvefen.interstellaroil.activity.SearchActivity;
import com.ralvefen.interstellaroil.adapter.HomeFragmentAdapter;
import com.ralvefen.interstellaroil.adapter.ProductFragmentAdapter;
import com.ralvefen.interstellaroil.adapter.SpecialFragmentAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.HeadLineBean;
import com.ralvefen.interstellaroil.bean.HomeBean;
import com.ralvefen.interstellaroil.bean.MarketBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.service.LocationServer;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yyydjk.library.BannerLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    private final static String TAG = HomeFragment.class.getSimpleName();

    /**
     * Passed as the only argument of the market quote request in getMarketData.
     */
    private static final String CODE = "wti";

    @BindView(R.id.down)
    ImageView down;//定位小箭头
    @BindView(R.id.address)
    TextView address;//定位地址
    @BindView(R.id.setting)
    ImageView mSetting;//设置
    /**
     * Made unfocusable in onCreateView, so a tap reaches OnClickView and opens SearchActivity
     * instead of letting the user type here.
     */
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_search)
    ImageView imgSearch;//搜索图标
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.mSearch)
    LinearLayout search;
    @BindView(R.id.bl_image)
    BannerLayout mBanner;
    @BindView(R.id.mHot)
    RelativeLayout mHot;
    @BindView(R.id.mHotRecyclerView)
    RecyclerView mHotRecyclerView;
    @BindView(R.id.mSpecial)
    LinearLayout mSpecial;
    @BindView(R.id.mSpecialRecyclerView)
    RecyclerView mSpecialRecyclerView;
    @BindView(R.id.mProduct)
    RelativeLayout mProduct;
    @BindView(R.id.mProductRecyclerView)
    RecyclerView mProductRecyclerView;
    @BindView(R.id.demand)
    LinearLayout demand;//需求
    @BindView(R.id.buyOil)
    LinearLayout buyOil;//采买
    @BindView(R.id.logistics)
    LinearLayout logistics;//物流
    @BindView(R.id.headline)
    LinearLayout headline;//找头条
    @BindView(R.id.llayout_market)
     LinearLayout marketLayout;
    @BindView(R.id.mRefreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    // 定位服务
    private LocationServer locationServer;
    /**
     * Set in initLocation and nulled by whichever of CityListener.onSuccess or onDestroy unbinds
     * first, so onDestroy skips the unbind when a fix has already released the service.
     */
    private MyLocationConnection myConnection;
    /**
     * Detailed location text from the last successful fix; the city alone goes to the address
     * label.
     */
    private String startAddr;

    @BindView(R.id.status_bar)
    View mStatusBar;

    private HomeFragmentAdapter homeFragmentAdapter;
    private SpecialFragmentAdapter specialFragmentAdapter;
    private ProductFragmentAdapter productFragmentAdapter;

    /**
     * The three section lists are created lazily in refreshUI and cleared and refilled on every
     * refresh rather than replaced.
     */
    private List<HomeBean.DataBean.TodayExBean> homeList;
    private List<HomeBean.DataBean.TodaySaleBean> specialList;
    private List<HomeBean.DataBean.TodayRecommendBean> productList;
    private String id;
    /**
     * Customer phone from the home response, handed to all three adapters and to DemandActivity;
     * it stays null until the first home response arrives.
     */
    private String phone;
    private String token = null;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.time)
    TextView timeTv;
    @BindView(R.id.tv_diff_num)
    TextView tvDiffNum;
    @BindView(R.id.tv_diff_rate)
    TextView tvDiffRate;
    @BindView(R.id.tv_today_max)
    TextView tvTodayMax;
    @BindView(R.id.tv_today_min)
    TextView tvTodayMin;
    @BindView(R.id.news_title1)
    TextView newsTitle1;
    @BindView(R.id.news_title2)
    TextView newsTitle2;
    @BindView(R.id.last_yestoday_close_price)
    TextView lastYestodayClosePrice;
    @BindView(R.id.now_today_open_price)
    TextView nowTodayOpenPrice;
    /**
     * Number of refresh responses received in the current round; onRefresh resets it to 0 and each
     * onNext of initData and getMarketData adds one.
     */
    private int count = 0;
    /**
     * Each refresh issues two requests, so the spinner stops when count reaches 2. For example,
     * home data arrives first (count 1), then the quote (count 2), and only the second arrival
     * calls finishRefreshing.
     */
    private int TOTAL_COUNT = 2;

    /**
     * Empty-state labels shown by refreshUI when a section has no rows.
     */
    @BindView(R.id.tv_hot_empty)
    TextView hotEmptyTv;
    @BindView(R.id.tv_product_empty)
    TextView productEmptyTv;
    @BindView(R.id.tv_special_empty)
    TextView specialEmptyTv;
    @BindView(R.id.llayout_news)
    LinearLayout llayoutNews;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreateView() {
        // Pads the status bar placeholder view before anything else is laid out.
        tweakStatusBar(mStatusBar);
        etSearch.setFocusable(false);
        search.setFocusable(false);

        // 初始化定位
        initLocation();
        // Adapters must exist before the refresh below starts, because refreshUI updates a section
        // only when its adapter is non-null.
        InitRecyclerView();
        // Headlines load only here with page 1; a pull-to-refresh does not reload them and does
        // not count toward TOTAL_COUNT.
        getHeadlineData(1);
        // The refresh listener has to be registered before startRefresh, otherwise the automatic
        // first refresh would trigger no requests.
        bindEvent();
        mRefreshLayout.startRefresh();
    }

    private void bindEvent() {

        // Only pull-down refresh is used; the load-more callback below is left empty.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Starting a new round at 0 means the two responses of this refresh must both
                // arrive before the spinner stops.
                count = 0; // 刷新， 计数数据为0
                initData();
                getMarketData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
        // The market quote block opens the detail screen through a plain listener, not through the
        // @OnClick handler.
        marketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MarketDetailActivity.class));
            }
        });
    }

    /**
     * 服务连接
     */
    private class MyLocationConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder returned by LocationServer is its ServerBinder, which exposes the running
            // service instance.
            LocationServer.ServerBinder serverBinder = (LocationServer.ServerBinder) service;
            // 定位服务
            locationServer = serverBinder.getServer();

            // Registering the callback is what delivers the city; until this runs no location
            // result reaches the fragment.
            locationServer.setCityLocationCall(new CityListener());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; locationServer keeps its last reference and the callback is not
            // re-registered.
            LogUtils.d(TAG, "MyLocationConnection onServiceDisconnected =========");
        }
    }

    /**
     * 获取当前城市位置结果回调
     */
    private class CityListener implements LocationServer.LocationCall {
        @Override
        public void onSuccess(String city, double Lat, double Lng, String locationDetail) {
            // Keeps the detailed address in startAddr and shows only the city name in the header.
            startAddr = locationDetail;
            address.setText(city);
            // Unbinds after the first successful fix and nulls myConnection so onDestroy does not
            // unbind a second time.
            getActivity().unbindService(myConnection);
            myConnection = null;
        }

        @Override
        public void onFail(String error) {

        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // 开启服务
        Intent intent = new Intent(getActivity(), LocationServer.class);
        myConnection = new MyLocationConnection();
        // BIND_AUTO_CREATE starts LocationServer if it is not already running; the connection
        // callbacks above arrive asynchronously.
        getActivity().bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Fills the quote panel; changes at or above zero get a plus sign and red text, negative ones
     * green text.
     */
    private void showMarketData(MarketBean.DataBean data) {

        // nowPrice is not a String, so it is converted before display.
        tvNowPrice.setText(String.valueOf(data.nowPrice));
        timeTv.setText(data.time);

        // A null diff_num leaves the previous text and color in place.
        if (data.diff_num != null) {
            // Zero counts as a rise: "0" shows as "+0" in red, while "-1.2" shows unchanged in
            // green.
            if (Double.valueOf(data.diff_num) >= 0) {
                tvDiffNum.setText("+" + data.diff_num);
                tvDiffNum.setTextColor(getResources().getColor(R.color.color_red));
            } else {
                // negative values already carry their minus sign
                tvDiffNum.setText(data.diff_num);
                tvDiffNum.setTextColor(getResources().getColor(R.color.color_green));
            }
        }

        if (data.diff_rate != null) {
            // The last character is dropped before parsing and a percent sign added back, so
            // "1.25%" becomes "1.25", then "+1.25%" in red, and "-0.40%" becomes "-0.40%" in
            // green.
            String diffRate = data.diff_rate.substring(0, data.diff_rate.length() - 1);
            if (Double.valueOf(diffRate) >= 0) {
                tvDiffRate.setText("+" + diffRate + "%");
                tvDiffRate.setTextColor(getContext().getResources().getColor(R.color.color_red));
            } else {
                tvDiffRate.setText(diffRate + "%");
                tvDiffRate.setTextColor(getContext().getResources().getColor(R.color.color_green));
            }
        }

        tvTodayMax.setText(data.todayMax);
        tvTodayMin.setText(data.todayMin);

        LogUtils.e(TAG, "yestoday_closePrice == " + data.yestoday_closePrice + ",,,today_openPrice == " + data.today_openPrice);
        // Yesterday's close and today's open are shown as received, with no formatting.
        lastYestodayClosePrice.setText(data.yestoday_closePrice);
        nowTodayOpenPrice.setText(data.today_openPrice);
    }


    /**
     * One of the two refresh requests; the quote it returns goes to showMarketData.
     */
    private void getMarketData() {
        ApiHelper.getInstance().getMarketData(CODE)
                .compose(this.<MarketBean>bindToLifecycle())
                .subscribe(new NetObserver<MarketBean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull MarketBean marketBean) {
                        // Counted before the null checks, so even a response with no body or no
                        // data lets the spinner stop.
                        count ++;
                        if (count == TOTAL_COUNT) {
                            mRefreshLayout.finishRefreshing();
                        }

                        if (marketBean == null) {
                            LogUtils.e(TAG, "null == marketBean");
                            return;
                        }

                        if (marketBean.data != null) {
                            showMarketData(marketBean.data);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // A failure stops the spinner at once without touching count, and the
                        // message is shown as a toast.
                        mRefreshLayout.finishRefreshing();
                        Log.e(TAG, "getMarketData exception: " + ex.getDisplayMessage());
                        ToastUtil.show(mActivity, ex.getDisplayMessage());
                    }

                });
    }

    /**
     * Replaces the banner images with the given URLs, loaded through GlideImageLoder; item taps
     * have no action.
     */
    private void loadAdvertise(List<String> urls) {
        mBanner.setImageLoader(new GlideImageLoder());
        mBanner.setViewUrls(urls);
        mBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    private void initData() {
        // Reads the saved token, defaulting to an empty string when none is stored.
        token = PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "");
        // The second refresh request; its data drives the banner and the three product sections.
        ApiHelper.getInstance().getHomeData("home")
                .compose(this.<HomeBean>bindToLifecycle())
                .subscribe(new NetObserver<HomeBean>() {
                    @Override
                    public void onNext(@NonNull HomeBean homeBean) {
                        count ++;
                        if (count == TOTAL_COUNT) {
                            mRefreshLayout.finishRefreshing();
                        }

                        if (homeBean == null) {
                            Log.e(TAG, "homeBean == null");
                            return;
                        }

                        if (homeBean.data != null) {
                            // The banner URLs are copied into a new list before being handed to
                            // the banner.
                            List<String> figureList = new ArrayList<>();
                            List<String> figures = homeBean.data.figure;
                            figureList.clear();

                            for (int i = 0; i < figures.size(); i++) {
                                figureList.add(figures.get(i));
                            }

                            loadAdvertise(figureList);
                            // Runs after the banner so both are filled from the same response.
                            refreshUI(homeBean.data);
                        } else {
                            Log.e(TAG, "homeBean data == null");
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Same failure handling as the quote request: stop the spinner, log and
                        // toast.
                        mRefreshLayout.finishRefreshing();
                        Log.e(TAG, "initData exception: " + ex.getDisplayMessage());
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                    }

                });
    }

    /**
     *  头条
     */
    private void getHeadlineData(int currentPage) {

        // Requests page currentPage of the headline list; only the first two entries are used
        // below.
        ApiHelper.getInstance().getHeadlist("headline", currentPage, 10, 1, "")
                .compose(this.<HeadLineBean>bindToLifecycle())
                .subscribe(new NetObserver<HeadLineBean>() {
                    @Override
                    public void onNext(@NonNull HeadLineBean headLineBean) {
                        if (headLineBean == null) {
                            Log.e(TAG, "headLineBean == null");
                            return;
                        }

                        if (headLineBean.data != null && !headLineBean.data.isEmpty()) {
                            // Only the first two headlines are shown, one in each title view; with
                            // one headline the second view stays empty.
                            HeadLineBean.DataBean data = headLineBean.data.get(0);
                            HeadLineBean.DataBean data1 = headLineBean.data.size() > 1 ? headLineBean.data.get(1) : null;

                            newsTitle1.setText(data.title);
                            newsTitle2.setText(data1 != null ? data1.title : "");
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // A failed headline load shows a toast and leaves the title views as they
                        // were.
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                        Log.e(TAG, ex.getMessage());
                    }

                });
    }

    /**
     * Stores the customer phone, then refills the three sections from one home response.
     */
    private void refreshUI(HomeBean.DataBean data) {
        phone = data.custphone;

        if (homeList == null) {
            homeList = new ArrayList<>();
        }
        if (specialList == null) {
            specialList = new ArrayList<>();
        }
        if (productList == null) {
            productList = new ArrayList<>();
        }

        homeList.clear();
        // The hot section always holds exactly one entry, today_ex, so its size check below sees
        // 1.
        homeList.add(data.today_ex);

        if (homeFragmentAdapter != null) {
            if (homeList.size() > 0) {
                homeFragmentAdapter.setPhone(phone);
                homeFragmentAdapter.setNewData(homeList);
                homeFragmentAdapter.notifyDataSetChanged();
                hotEmptyTv.setVisibility(View.GONE);
            } else {
                hotEmptyTv.setVisibility(View.VISIBLE);
            }
        }

        specialList.clear();
        // Likewise the special section holds only today_sale.
        specialList.add(data.today_sale);

        if (specialFragmentAdapter != null) {
            if (specialList.size() > 0) {
                specialFragmentAdapter.setPhone(phone);
                specialFragmentAdapter.setNewData(specialList);
                specialFragmentAdapter.notifyDataSetChanged();
                specialEmptyTv.setVisibility(View.GONE);
            } else {
                specialEmptyTv.setVisibility(View.VISIBLE);
            }
        }

        // The product section uses the recommend list as received, so an empty list shows its
        // empty label.
        if (productFragmentAdapter != null) {
            if (data.recommend.size() > 0) {
                productFragmentAdapter.setPhone(phone);
                productFragmentAdapter.setNewData(data.recommend);
                productFragmentAdapter.notifyDataSetChanged();
                productEmptyTv.setVisibility(View.GONE);
            } else {
                productEmptyTv.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick({R.id.et_search, R.id.img_search, R.id.setting, R.id.headline, R.id.demand, R.id.buyOil, R.id.logistics,
            R.id.mHot, R.id.mSpecial, R.id.mProduct,R.id.down,R.id.address})
    public void OnClickView(View v) {
        // Shared intent for the branches that call setClass; the search and settings branches
        // build their own.
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.et_search:
            case R.id.img_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(getActivity(), InformActivity.class));
                break;
            case R.id.headline:
                mIntent.setClass(getActivity(), HeadlineActivity.class);
                startActivity(mIntent);
                break;
            case R.id.demand:
                // Passes the phone from the last home response, which is null before any response
                // has arrived.
                mIntent.putExtra("consult_service",phone);
                mIntent.setClass(getActivity(), DemandActivity.class);
                startActivity(mIntent);
                break;
            case R.id.buyOil:
                mIntent.setClass(getActivity(), BuyGoodOilActivity.class);
                startActivity(mIntent);
                break;
            case R.id.logistics:
                mIntent.setClass(getActivity(), LogisticsActivity.class);
                startActivity(mIntent);
                break;
            case R.id.down:
            case R.id.address:
                mIntent.setClass(getActivity(), CitySelectActivity.class);
                // Started for a result so that onActivityResult can put the picked city into the
                // header.
                startActivityForResult(mIntent, Constants.RESULT_CODE.REQUEST_CODE_LOCATION);
                break;
            case R.id.mHot:
                mIntent.setClass(getActivity(), ProductActivity.class);
                // The three product tiles open the same ProductActivity, told apart by title and
                // type "1", "2" or "3".
                mIntent.putExtra("product_title", "今日爆款");
                mIntent.putExtra("product_type", "1");
                startActivity(mIntent);
                break;
            case R.id.mSpecial:
                mIntent.setClass(getActivity(), ProductActivity.class);
                mIntent.putExtra("product_title", "今日特卖");
                mIntent.putExtra("product_type", "2");
                startActivity(mIntent);
                break;
            case R.id.mProduct:
                mIntent.setClass(getActivity(), ProductActivity.class);
                mIntent.putExtra("product_title", "产品");
                mIntent.putExtra("product_type", "3");
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "requestCode == " + requestCode + "  resultCode" + resultCode);
        // The label is updated only when both the request and result codes match and an intent
        // came back; a cancelled picker leaves it as is.
        if (requestCode == Constants.RESULT_CODE.REQUEST_CODE_LOCATION && resultCode == Constants.RESULT_CODE.RESULT_CODE_LOCATION && data != null) {
            address.setText(data.getStringExtra("city"));
        }
    }

    /**
     * Sets up the three product lists; a tap on any row opens ProductDetailsActivity with that
     * row's id under "buy_good_oil_id".
     */
    private void InitRecyclerView() {

        /**
         * 爆款
         * */
        homeFragmentAdapter = new HomeFragmentAdapter(getActivity());
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHotRecyclerView.setAdapter(homeFragmentAdapter);
        // Nested scrolling is off so each list scrolls with the page instead of by itself.
        mHotRecyclerView.setNestedScrollingEnabled(false);
        mHotRecyclerView.setHasFixedSize(true);
        homeFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent home = new Intent(getActivity(), ProductDetailsActivity.class);
                // The id comes from the adapter's current data, so it matches the row shown after
                // the latest refresh.
                home.putExtra("buy_good_oil_id", homeFragmentAdapter.getItem(position).id);
                startActivity(home);
            }
        });
        /**
         * 特卖
         * */
        specialFragmentAdapter = new SpecialFragmentAdapter(getActivity());
        mSpecialRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSpecialRecyclerView.setNestedScrollingEnabled(false);
        mSpecialRecyclerView.setHasFixedSize(true);
        mSpecialRecyclerView.setAdapter(specialFragmentAdapter);
        specialFragmentAdapter.notifyDataSetChanged();
        specialFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent home = new Intent(getActivity(), ProductDetailsActivity.class);
                home.putExtra("buy_good_oil_id", specialFragmentAdapter.getItem(position).id);
                startActivity(home);

            }
        });
        /**
         * 产品
         * */
        productFragmentAdapter = new ProductFragmentAdapter(getActivity());
        mProductRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mProductRecyclerView.setNestedScrollingEnabled(false);
        mProductRecyclerView.setHasFixedSize(true);
        mProductRecyclerView.setAdapter(productFragmentAdapter);
        productFragmentAdapter.notifyDataSetChanged();
        productFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent home = new Intent(getActivity(), ProductDetailsActivity.class);
                home.putExtra("buy_good_oil_id", productFragmentAdapter.getItem(position).id);
                startActivity(home);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds when no fix arrived first (CityListener.onSuccess unbinds and drops it then).
        if (null != myConnection) {
            getActivity().unbindService(myConnection);
            myConnection = null;
        }
    }

    /**
     * The news block opens the same headline screen as the headline tile.
     */
    @OnClick(R.id.llayout_news)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(),HeadlineActivity.class));
    }
}
