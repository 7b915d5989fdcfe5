/*
 * Shows a live quote for one fixed market code: a header with price, change, daily range and
 * open/close, plus five chart pages chosen from a tab strip. onCreate builds the pager and the tab
 * strip, then makes a first quote request. While the screen is resumed, a Timer fires 2 s after
 * scheduling and then every 15 s. Its background task posts message 0 to a main-thread Handler,
 * which requests the quote again, and it also sends an "updateData" broadcast. onPause cancels the
 * current task, onResume schedules a new one on the same Timer, and onDestroy cancels the Timer
 * itself.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.MarketBean;
import com.ralvefen.interstellaroil.fragment.MarketShowFragment;
import com.ralvefen.interstellaroil.fragment.MarketTimeShareFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.utils.ZoomOutPageTransformer;
import com.ralvefen.interstellaroil.widget.NoScrollViewPager;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class MarketDetailActivity extends BaseActivity {

    @BindView(R.id.leftImage)
    TextView leftImage;
    @BindView(R.id.leftText)
    TextView leftText;

    @BindView(R.id.textView3)
    TextView textView3;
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
    @BindView(R.id.last_yestoday_close_price)
    TextView lastYestodayClosePrice;
    @BindView(R.id.now_today_open_price)
    TextView nowTodayOpenPrice;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;

    private static final String TAG = MarketDetailActivity.class.getSimpleName();
    /**
     * The market code sent with every quote request, both the first one and each timed refresh.
     */
    private static final String CODE = "wti";

    private MarketShowFragment marketShowFragment;
    private MarketTimeShareFragment marketTimeShareFragment;
    //请求时间间隔
    private static final int TIMER_INTERVAL = 15000;
    /**
     * Delay in milliseconds before the first timed refresh after each resume. The next refreshes
     * follow every TIMER_INTERVAL.
     */
    private static final int TIMER_AFTER = 2000;

    /**
     * The title order must match the positions in getItem: index 0 is the time-share page, and so
     * on through index 4.
     */
    private static final String[] titles = {"分时", "30分钟", "日K", "周K", "月K"};
    private List<String> mDataList = Arrays.asList(titles);
    /**
     * A Timer that has been cancelled rejects new tasks, so only onDestroy cancels it. onPause
     * cancels just the task.
     */
    private final Timer timer = new Timer();
    /**
     * The task scheduled by the latest onResume, and the one that onPause cancels.
     */
    private TimerTask task;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_market_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();

        initMagicIndicator();

        getMarketData();
    }

    @OnClick(R.id.leftText)
    public void onViewClicked() {
        finish();
    }


    public void timingTask() {
        // A new TimerTask is built on every resume because a TimerTask that was already scheduled
        // or cancelled cannot be scheduled again.
        task = new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer's own thread, so the request and its view updates are
                // handed to myHandler, which runs on the main thread.
                Message message = new Message();
                message.what = 0;
                myHandler.sendMessage(message);
                sendBroadcast(new Intent("updateData"));
            }
        };
        timer.schedule(task, TIMER_AFTER, TIMER_INTERVAL);
    }


    @Override
    protected void onResume() {
        super.onResume();
        timingTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The next onResume schedules a fresh task.
        task.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer's thread. Any task still queued is discarded.
        timer.cancel();
    }

    /**
     * Created when the activity is constructed, so the Handler attaches to the main thread's
     * looper.
     */
    private MyHandler myHandler = new MyHandler(this);

    class MyHandler extends Handler {
        /**
         * handleMessage reads this reference and drops the message once it has been cleared.
         */
        private WeakReference<MarketDetailActivity> mActivity;

        public MyHandler(MarketDetailActivity context) {
            mActivity = new WeakReference<MarketDetailActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MarketDetailActivity activity = mActivity.get();
            if (null != activity) {
                // Only message code 0, sent by the timer task, starts a refresh. Other codes are
                // ignored.
                switch (msg.what) {
                    case 0:
                        getMarketData();
                        break;
                }
            }
        }
    }

    private void getMarketData() {
        // bindToLifecycle ends the subscription at the matching lifecycle event, so a response
        // that arrives after teardown does not reach the views.
        ApiHelper.getInstance().getMarketData(CODE).compose(this.bindToLifecycle()).subscribe(new NetObserver<MarketBean>() {
            @Override
            public void onNext(@NonNull MarketBean marketBean) {
                // A null response is logged. A response with null data is ignored, and the header
                // keeps its previous values.
                if (null == marketBean) {
                    LogUtils.e(TAG, "null == marketBean");
                } else {
                    if (null != marketBean.data) {
                        showMarketData(marketBean.data);
                    }
                }
            }

            @Override
            protected void onError(ApiException ex) {
                Log.e(TAG, "getMarketData exception: " + ex.getDisplayMessage());
                ToastUtil.show(MarketDetailActivity.this, ex.getDisplayMessage());
            }
        });
    }

    private void initFragment() {
        // A limit equal to the title count (5) keeps every chart page alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                boolean isReturn = false;
                // Positions 0 and 1 set isReturn and produce a time-share fragment, and positions
                // 2 to 4 produce a show fragment. For example, position 1 stores market_type 6 and
                // market_type2 30 and returns a MarketTimeShareFragment.
                switch (position) {
                    case 0:
                        bundle.putInt("market_type", 1);
                        bundle.putInt("market_type2", 5);
                        isReturn = true;
                        break;
                    case 1:
                        bundle.putInt("market_type", 6);
                        bundle.putInt("market_type2", 30);
                        isReturn = true;
                        break;
                    case 2:
                        bundle.putInt("market_type", 9);
                        bundle.putInt("market_type2", 1);
                        break;
                    case 3:
                        bundle.putInt("market_type", 7);
                        bundle.putInt("market_type2", 1);
                        break;
                    case 4:
                        bundle.putInt("market_type", 8);
                        bundle.putInt("market_type2", 2);
                        break;
                }
                if (isReturn) {
                    // Each field keeps only the fragment of its kind that was created most
                    // recently, because getItem creates several of each kind.
                    marketTimeShareFragment = MarketTimeShareFragment.getInstance(bundle);
                    return marketTimeShareFragment;
                } else {
                    marketShowFragment = MarketShowFragment.getInstance(bundle);
                    return marketShowFragment;
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        // Page transformers take effect only from API 11, so the zoom-out transition is applied
        // only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        }
    }

    private void showMarketData(MarketBean.DataBean data) {
        // data.time must be non-null and contain a space. The text shown starts at the first
        // space, so "day 10:30:00" becomes " 10:30:00". With no space, indexOf returns -1 and
        // substring throws.
        tvNowPrice.setText(String.valueOf(data.nowPrice));
        timeTv.setText(data.time.substring(data.time.indexOf(" ")));
        timeTv.setText(getString(R.string.update_lastest, data.time.substring(data.time.indexOf(" "))));
        if (null != data.diff_num) {
            // diff_num must parse as a number. Zero and positive values get a leading "+", so
            // "0.52" shows as "+0.52".
            if (Double.valueOf(data.diff_num) >= 0) {
                tvDiffNum.setText("+" + data.diff_num);
            } else {
                // 负值自带负号
                tvDiffNum.setText(data.diff_num);
            }
        }
        if (null != data.diff_rate) {
            // The last character of diff_rate is dropped before parsing, and "%" is added back.
            // For example, "1.25%" becomes "1.25" and shows as "+1.25%". An empty diff_rate makes
            // substring throw.
            String diffRate = data.diff_rate.substring(0, data.diff_rate.length() - 1);
            if (Double.valueOf(diffRate) >= 0) {
                tvDiffRate.setText("+" + diffRate + "%");
            } else {
                tvDiffRate.setText(diffRate + "%");
            }
        }
        // The remaining fields are shown exactly as received, with no parsing or sign handling.
        tvTodayMax.setText(data.todayMax);
        tvTodayMin.setText(data.todayMin);
        lastYestodayClosePrice.setText(data.yestoday_closePrice);
        nowTodayOpenPrice.setText(data.today_openPrice);

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the five titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is wrapped in a badge container. Tapping it moves the pager to the
                // same index, which keeps the tab and the page in step.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray_small));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_market));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable made with no color draws nothing, so the divider only adds 15 dp of
        // space between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getActivity(), 15);
            }
        });

        // Binding the indicator to the pager makes page changes move the indicator line and switch
        // the selected title color.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
