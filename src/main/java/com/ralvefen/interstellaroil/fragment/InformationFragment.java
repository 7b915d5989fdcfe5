/*
 * Shows a paged, searchable list of headline items fetched through ApiHelper, each opening a
 * detail screen when tapped. Pull-to-refresh, load-more, typing in the search box and the search
 * button all go through getHeadlineData, which asks for one page of DEFAULT_PAGE_SIZE items for
 * the type and search word. The fields currentPage, mSearch and isRefresh are shared by those
 * triggers and by the answer handlers. They decide whether an answer replaces or extends the list,
 * which spinner stops and whether a late answer is dropped. setType picks the type, and
 * HeadlineFragment calls it before adding the page.
 */
package com.ralvefen.interstellaroil.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.HeadlineItemDetailActivity;
import com.ralvefen.interstellaroil.adapter.NewsAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.HeadLineBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能简述:要闻头条
 */
public class InformationFragment extends BaseFragment {

    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Intent extra key under which a tapped item's id goes to the detail screen.
     */
    public static final String KEY_HEADLINE_ID = "headline_id";
    private static final String TAG = InformationFragment.class.getSimpleName();
    /**
     * Pages count from 1; a refresh and every new search go back to it.
     */
    private static final int FIRST_PAGE = 1;

    @BindView(R.id.rv_head)
    RecyclerView rv_head;
    @BindView(R.id.swipeRefreshLayout_headline)
    TwinklingRefreshLayout headlineSRLayout;
    @BindView(R.id.tv_empty)
    TextView emptyTv;
    @BindView(R.id.et_search)
    EditText searchEdt;
    @BindView(R.id.img_search)
    ImageView searchIv;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.search)
    LinearLayout search;

    /**
     * Created in onCreateView; bindEvent and the answer handlers use it, so onCreateView must have
     * run before they do.
     */
    private NewsAdapter newsAdapter;
    // 是否是下拉刷新
    private boolean isRefresh;
    // 当前页
    private int currentPage = FIRST_PAGE;
    /**
     * Sent as the type argument of getHeadlist. HeadlineFragment sets 1 or 2; it is 0 if setType
     * never ran. setType also keeps it in the arguments, so a fragment that the system recreates
     * asks for the same type.
     */
    private int type;
    private List<HeadLineBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * A public no-argument constructor lets the system recreate the fragment, and the type then
     * comes back through getArguments.
     */
    public InformationFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_headline;
    }

    @Override
    public void onCreateView() {
        // init
        rv_head.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter(getActivity());
        rv_head.setAdapter(newsAdapter);
        rv_head.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).size(1).color(getResources().getColor(R.color.color_background)).build());
        // 加载数据
        headlineSRLayout.startRefresh();

        bindEvent();
    }

    // combine listener
    private void bindEvent() {
        headlineSRLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Marks what follows as a refresh, so the answer replaces the list and stops the
                // pull spinner.
                isRefresh = true;
                dataBeanList.clear();
                currentPage = FIRST_PAGE;
                // The search word is kept, so a pull reloads the current search from page 1.
                getHeadlineData(currentPage,mSearch);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // The page count advances before the request (a failure gives it back). mSearch
                // is reused, so load-more stays within the same search.
                currentPage++;
                getHeadlineData(currentPage,mSearch);
            }
        });
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(getActivity(),HeadlineItemDetailActivity.class);
                // With no rows the detail screen still opens, only without the KEY_HEADLINE_ID
                // extra.
                if (newsAdapter.getData() != null && newsAdapter.getData().size()>0) {
                    HeadLineBean.DataBean mDataBean = newsAdapter.getData().get(position);
                    mIntent.putExtra(KEY_HEADLINE_ID,mDataBean.id);
                }
                startActivity(mIntent);
            }
        });

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change starts a new page-1 request with the trimmed text. Typing "ab"
                // sends "a" and then "ab", and once mSearch is "ab" the check in onNext drops the
                // answer for "a".
                isRefresh = true;
                // 记住搜索词, 加载更多时沿用
                mSearch = s.toString().trim();
                currentPage = FIRST_PAGE;
                getHeadlineData(FIRST_PAGE,s.toString().trim());
            }
        });

    }

    // 完成刷新
    private void finishRefreshed() {
        // Reads isRefresh when the answer arrives, so it stops the spinner of the latest trigger.
        if (isRefresh) {
            headlineSRLayout.finishRefreshing();
        } else {
            headlineSRLayout.finishLoadmore();
        }
    }

    // 设置 "要闻头条" 和 "视频直播" type
    public void setType(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    // 获取 type
    public int getType() {
        // Prefers the arguments, so after a recreate the value comes from the Bundle; if arguments
        // exist without a "type" key, getInt gives 0.
        return getArguments() == null ? type : getArguments().getInt("type");
    }

    /**
     * Search word of the latest trigger; load-more and pull refresh reuse it, and onNext compares
     * each answer's word with it.
     */
    private String mSearch = "";

    /**
     * The currentPage parameter shadows the field: inside the observer the bare name is the page
     * this request asked for, while InformationFragment.this.currentPage is the latest page.
     */
    private void getHeadlineData(final int currentPage, String search) {
        LogUtils.d(TAG, "information getType 111111 ===" + getType());
        LogUtils.e(TAG,"search word == " + search);
        // bindToLifecycle ties the subscription to the fragment's lifecycle, so the request is
        // dropped when that lifecycle ends.
        ApiHelper.getInstance().getHeadlist("headline", currentPage, DEFAULT_PAGE_SIZE, getType(),search)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<HeadLineBean>() {
                    @Override
                    public void onNext(@NonNull HeadLineBean headLineBean) {
                        // The spinner stops before the staleness check, so even a dropped answer
                        // ends the current animation.
                        finishRefreshed();
                        // An answer overtaken by a newer search, refresh or load-more is dropped,
                        // so it neither replaces newer rows nor puts a load-more page in their place.
                        if (currentPage != InformationFragment.this.currentPage || !search.equals(mSearch)) {
                            return;
                        }
                        // A null body shows the empty label but leaves the list unchanged.
                        if (headLineBean == null) {
                            emptyTv.setVisibility(View.VISIBLE);
                            Log.e(TAG, "headLineBean == null");
                            return;
                        }

                        if (headLineBean.data != null) {
                            rv_head.setVisibility(View.VISIBLE);
                            emptyTv.setVisibility(View.GONE);
                            // A refresh or new search replaces the rows; a load-more appends its
                            // page after them.
                            if (isRefresh) {
                                newsAdapter.replaceData(headLineBean.data);
                            } else {
                                newsAdapter.addData(headLineBean.data);
                            }
                        } else {
                            // Null data clears the list on refresh (a load-more keeps the rows
                            // loaded) and shows a toast. emptyTv is left as it was.
                            if (isRefresh) {
                                newsAdapter.replaceData(new ArrayList<HeadLineBean.DataBean>());
                            }
                            showToast(R.string.str_query_data);
                            Log.e(TAG, "headLineBean data == null");
                        }

                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the spinner stops and the empty label shows, but rows already
                        // loaded stay in the list. A failed load-more that is still the last page
                        // asked gives its page back, so the next load-more asks for it again.
                        finishRefreshed();
                        // Example: a load-more moved the field from 2 to 3 and page 3 fails, so
                        // the field goes back to 2. If a refresh had reset it to 1 first, 3 does
                        // not match and nothing changes. Page 1 is never given back.
                        if (currentPage > FIRST_PAGE && currentPage == InformationFragment.this.currentPage) {
                            InformationFragment.this.currentPage--;
                        }
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                        Log.e(TAG, ex.getMessage());
                        emptyTv.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick({R.id.img_search, R.id.iv_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search://搜索
                isRefresh = true;
                // The button sends the text as typed, without the trim the text watcher applies.
                mSearch = searchEdt.getText().toString();
                currentPage = FIRST_PAGE;
                getHeadlineData(FIRST_PAGE,searchEdt.getText().toString());
                break;
            case R.id.iv_search_clear://清空
                // Clearing the box fires afterTextChanged, which reloads page 1 with an empty
                // search word.
                searchEdt.setText("");
                break;
        }
    }
}
