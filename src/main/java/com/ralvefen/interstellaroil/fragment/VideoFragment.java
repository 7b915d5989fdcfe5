/*
 * Shows a paged, searchable list of video headlines of one type, and opens a detail activity for a
 * tapped item, passing along the shared player's playback position. Pull-to-refresh, a change to
 * the search text and the search button all reload page 1 and replace the rows, while load-more
 * fetches the next page and appends it. The isRefresh flag, set before each request, tells the
 * shared response and error handlers which of the two to do and which spinner to stop. The list in
 * data is kept in step with the adapter so that click positions can be looked up in it. The single
 * VideoPlayerManager player follows the fragment's pause, resume and destroy, is paused before the
 * detail screen opens and is moved to the position that screen reports back.
 */
package com.ralvefen.interstellaroil.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.MainListInfoCustomActivity;
import com.ralvefen.interstellaroil.adapter.VideoAdapter;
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

public class VideoFragment extends BaseFragment {

    private static final String TAG = VideoFragment.class.getSimpleName();

    /**
     * Intent extra key under which the tapped item's id is sent to the detail activity.
     */
    public static final String KEY_HEADLINE_ID = "headline_id";

    /**
     * Rows asked for per request; sent with every headline query.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;


    /**
     * Page last requested. Refresh and search set it back to FIRST_PAGE, load-more raises it by
     * one, and a failed load-more lowers it again.
     */
    private int currentPage = FIRST_PAGE;
    private static final int FIRST_PAGE = 1;


    @BindView(R.id.swipeRefreshLayout_headline)
    TwinklingRefreshLayout headlineSRLayout;

    @BindView(R.id.rv_head)
    RecyclerView rv_head;
    @BindView(R.id.img_search)
    ImageView searchIv;

    @BindView(R.id.et_search)
    EditText searchEdt;

    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;

    @BindView(R.id.tv_empty)
    TextView emptyTv;


    private List<HeadLineBean.DataBean> dataBeanList = new ArrayList<>();

    private VideoAdapter videoAdapter;

    /**
     * True when the pending request should replace the rows and stop the refresh spinner, false
     * when it should append them and stop the load-more spinner.
     */
    private boolean isRefresh;

    /**
     * Trimmed search text from the last edit, reused by refresh and load-more so later pages keep
     * the same filter; empty until the user types.
     */
    private String mSearch = "";
    private LinearLayoutManager linearLayoutManager;

    /**
     * Sent as the type argument on every request; callers set it through setType.
     */
    private int type;//类型

    /**
     * Mirror of the adapter's rows: replaced on a refreshed page and appended on a further page,
     * so a click position picks the same item here.
     */
    private List<HeadLineBean.DataBean> data = new ArrayList<>();

    private ManualPlayer manualPlayer;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_headline;
    }


    @Override
    public void onCreateView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_head.setLayoutManager(linearLayoutManager);
        videoAdapter = new VideoAdapter(getActivity());
        rv_head.setAdapter(videoAdapter);

        // Draws a 1-pixel divider in color_999 between rows.
        rv_head.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .size(1)
                .color(getResources().getColor(R.color.color_999))
                .build());

        // Opens the list with the refresh animation; the loading of page 1 is done by the
        // onRefresh handler registered in bindEvent.
        headlineSRLayout.startRefresh();

        bindEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the fragment's pause on to the shared player manager; onResume and onDestroy
        // below do the same for their events.
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().onDestroy();
    }

    /**
     * Opens the detail activity for one item. If a shared player exists, it is paused first and
     * its position is read so the detail screen can continue from there; with no player the
     * position sent is 0. The result comes back to onActivityResult under request code 0x000A.
     */
    private void start(HeadLineBean.DataBean data) {

        long currPosition = 0;
        manualPlayer = VideoPlayerManager.getInstance().getVideoPlayer();
        if (manualPlayer != null) {
            manualPlayer.setStartOrPause(false);
            currPosition = manualPlayer.getCurrentPosition();
        }

        Intent intent = new Intent(getActivity(), MainListInfoCustomActivity.class);
        intent.putExtra("currPosition", currPosition);
        intent.putExtra(KEY_HEADLINE_ID, data.id);
        startActivityForResult(intent, 0x000A);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result that carries data. When the video there did not reach its end
        // (isEnd false), the shared player is moved to the reported position so playback here
        // continues from it; a missing position reads as 0.
        if (requestCode == 0x000A && resultCode == Activity.RESULT_OK && data != null) {
            boolean isEnd = data.getBooleanExtra("isEnd", false);
            if (!isEnd) {
                long currPosition = data.getLongExtra("currPosition", 0);
                ManualPlayer manualPlayer = VideoPlayerManager.getInstance().getVideoPlayer();
                if (manualPlayer != null) {
                    manualPlayer.setPosition(currPosition);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Each handler sets isRefresh and currentPage before calling getVideoData, because the
     * response and error handlers read them later to choose between replacing and appending.
     */
    private void bindEvent() {
        headlineSRLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                dataBeanList.clear();
                currentPage = FIRST_PAGE;
                getVideoData(currentPage, mSearch);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // The page goes up before the request. If that request fails, onError takes it
                // back down, e.g. 2 to 3 and back to 2, so the next load-more asks for 3 again.
                currentPage++;
                getVideoData(currentPage, mSearch);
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
                // Fires on every edit, including the clear button's setText(""). Each edit keeps
                // the trimmed text for later pages, reloads page 1 with it and replaces the list.
                isRefresh = true;
                currentPage = FIRST_PAGE;
                mSearch = searchEdt.getText().toString().trim();
                getVideoData(currentPage, mSearch);
            }
        });

        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter and is looked up in data, so data must hold
                // the same rows in the same order; with an empty list the click is ignored.
                if (data.size() > 0) {
                    start(data.get(position));
                }
            }
        });


    }


    /**
     * Stops whichever spinner the last request started, chosen by isRefresh.
     */
    private void finishRefreshed() {
        if (isRefresh)
            headlineSRLayout.finishRefreshing();
        else
            headlineSRLayout.finishLoadmore();
    }


    private void getVideoData(int currentPage, String search) {
        LogUtils.d(TAG, "video getType 111111 ===" + getType());
        // Asks for one page of "headline" items of this fragment's type that match the search
        // text, passed through the base fragment's bindToLifecycle before subscribing.
        ApiHelper.getInstance().getHeadlist("headline", currentPage, DEFAULT_PAGE_SIZE, getType(), search)
                .compose(this.<HeadLineBean>bindToLifecycle())
                .subscribe(new NetObserver<HeadLineBean>() {
                    @Override
                    public void onNext(@NonNull HeadLineBean headLineBean) {

                        finishRefreshed();

                        // A null body only shows the empty view; the rows and data stay as they
                        // were.
                        if (headLineBean == null) {
                            emptyTv.setVisibility(View.VISIBLE);
                            LogUtils.e(TAG, "headLineBean == null");
                        } else if (headLineBean.data != null) {
                            rv_head.setVisibility(View.VISIBLE);
                            emptyTv.setVisibility(View.GONE);
                            // keep the click list in step with what the adapter shows
                            if (isRefresh) {
                                // On refresh, data takes the response list itself, so the next
                                // load-more appends to that list.
                                data = headLineBean.data;
                            } else {
                                data.addAll(headLineBean.data);
                            }
                            if (isRefresh) {
                                videoAdapter.replaceData(headLineBean.data);
                            } else {
                                videoAdapter.addData(headLineBean.data);
                            }
                        } else {
                            // A body without a data list empties the adapter and shows the query
                            // toast.
                            videoAdapter.replaceData(new ArrayList<HeadLineBean.DataBean>());
                            LogUtils.e(TAG, "headLineBean data == null");
                            showToast(R.string.str_query_data);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // On error the rows are kept, and the empty view is shown over them. A
                        // failed load-more puts its page back.
                        finishRefreshed();
                        if (!isRefresh) {
                            // The parameter currentPage shadows the field, hence the qualified
                            // name; the field goes back to one less than the page that failed.
                            VideoFragment.this.currentPage = currentPage - 1;
                        }
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getMessage());
                        emptyTv.setVisibility(View.VISIBLE);
                    }
                });
    }


    @OnClick({R.id.img_search, R.id.iv_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                isRefresh = true;
                currentPage = FIRST_PAGE;
                // The search button reloads page 1 with the text now in the box and replaces the
                // rows.
                getVideoData(FIRST_PAGE, searchEdt.getText().toString().trim());
                break;
            case R.id.iv_search_clear:
                // Clearing the box fires afterTextChanged, which reloads page 1 with an empty
                // search.
                searchEdt.setText("");
                break;
        }
    }


}
