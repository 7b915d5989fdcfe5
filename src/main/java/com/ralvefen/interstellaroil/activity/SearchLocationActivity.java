/*
 * Runs a paged location search and returns the chosen location string to the caller. The intent's
 * "type" extra decides whether obtainData passes true or false as isStart to
 * getSearchLocationList. Each request also sends the current page, a fixed page size of 20 and the
 * trimmed text of the box. Text edits, pull-to-refresh and the search button all reset to page 1
 * in replace mode, while load-more moves to the next page and appends. locationData mirrors the
 * adapter's rows, so a clicked position maps to its string, which is returned as "location" with
 * RESULT_OK before the screen closes.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.LocationSearchAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.LocationSearchBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity {
    private final static String TAG = SearchLocationActivity.class.getSimpleName();

    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.tv_background)
    TextView tvBackground;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.rl_search_bar)
    RelativeLayout rlSearchBar;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;
    @BindView(R.id.tv_empty)
    TextView emptyTv;

    @BindView(R.id.imagebtn_clean)
    ImageButton imagebtnClean;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private LocationSearchAdapter locationSearchAdapter;
    /**
     * Page numbers start at 1. A failed load-more moves the page back one step.
     */
    private int currentPage = 1;
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * True means the response replaces the list, false means it appends. The flag also picks which
     * indicator finishRefreshed stops.
     */
    private boolean isRefresh = true;
    /**
     * Read from the intent in initView; it is -1 when the extra is absent, which makes obtainAddr
     * pass false.
     */
    private int type;
    /**
     * Kept in the same order as the adapter's rows so onItemClick can look up the clicked string
     * by position.
     */
    private List<String> locationData = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it reads type, which obtainAddr checks, and it creates the
        // adapter that obtainData uses.
        initView();
        obtainAddr();
        bindEvent();
    }

    private void obtainAddr() {
        // Only a type of exactly 1 yields true; any other value, including the default -1, yields
        // false.
        if (type == 1) {
            obtainData(true);
        } else {
            obtainData(false);
        }
    }

    /**
     * 搜索数据
     */
    private void obtainData(boolean isStart) {
        // The search text is read when the request is built, not when the triggering edit
        // happened.
        ApiHelper.getInstance().getSearchLocationList(currentPage, DEFAULT_PAGE_SIZE,
                etCity.getText().toString().trim(), isStart)
                .compose(bindToLifecycle()).subscribe(new NetObserver<LocationSearchBean>() {
            @Override
            public void onNext(@NonNull LocationSearchBean locationSearchBean) {
                // The indicator is stopped before the body is checked, so it also stops when the
                // body is null.
                finishRefreshed();
                if (null == locationSearchBean) {
                    emptyTv.setVisibility(View.VISIBLE);
                    LogUtils.e(TAG, "headLineBean == null");
                } else {
                    emptyTv.setVisibility(View.GONE);
                    if (null != locationSearchBean.data) {
                        rvLocation.setVisibility(View.VISIBLE);
                        // In replace mode the mirror is cleared and refilled with the same list
                        // given to replaceData, so both stay aligned.
                        if (isRefresh) {
                            locationData.clear();
                            locationData.addAll(locationSearchBean.data);
                            locationSearchAdapter.replaceData(locationSearchBean.data);
                        } else {
                            locationData.addAll(locationSearchBean.data);
                            locationSearchAdapter.addData(locationSearchBean.data);
                        }
                    } else {
                        // When data is null the list is emptied in both modes. For example, a
                        // load-more for page 3 that returns null data also clears the rows from
                        // pages 1 and 2.
                        locationData.clear();
                        locationSearchAdapter.replaceData(new ArrayList<>());
                        LogUtils.e(TAG, "headLineBean data == null");
                        showToast(R.string.str_search_no_data);
                    }
                }
            }

            @Override
            protected void onError(ApiException ex) {
                finishRefreshed();
                // Only a failed load-more rolls the page back. For example, if page 2 fails,
                // currentPage returns to 1 and the next load-more asks for page 2 again.
                if (!isRefresh) currentPage--;
                ToastUtil.show(getActivity(), ex.getDisplayMessage());
                LogUtils.e(TAG, ex.getMessage());
                emptyTv.setVisibility(View.VISIBLE);
            }
        });
        // The click listener is set again after every request; each time it reads the current
        // contents of locationData.
        locationSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen string goes back to the caller under the "location" key, and the
                // screen closes.
                setResult(RESULT_OK, new Intent().putExtra("location", locationData.get(position)));
                finish();
            }
        });
    }

    //结束刷新和加载
    private void finishRefreshed() {
        // Stops the indicator that matches the current mode: the pull-down indicator for a
        // refresh, the bottom one for load-more.
        if (isRefresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    private void initView() {
        type = getIntent().getIntExtra("type", -1);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        locationSearchAdapter = new LocationSearchAdapter(this);
        rvLocation.setAdapter(locationSearchAdapter);

    }

    private void bindEvent() {
        etCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts a new search from page 1 in replace mode.
                isRefresh = true;
                currentPage = 1;
                obtainAddr();
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                currentPage = 1;
                obtainAddr();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // The page is raised before the request; onError lowers it again if the load
                // fails.
                currentPage++;
                obtainAddr();
            }
        });
    }

    @OnClick({R.id.tv_cancle, R.id.btn_search, R.id.imagebtn_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.btn_search:
                isRefresh = true;
                currentPage = 1;
                obtainAddr();
                break;
            case R.id.imagebtn_clean:
                // Clearing the text fires the watcher, which starts a fresh page-1 search with
                // empty text.
                etCity.setText("");
                break;
        }
    }
}
