/*
 * Shows a search screen: past search terms appear as tags while the box is empty, and live results
 * appear in a list once it has text. On start it sets up the list, fetches history with
 * requestData(null) and attaches a text watcher. Each edit either calls getSearchData with the
 * trimmed text and shows the result list, or fetches history again and shows the tags. Deleting
 * history calls requestData("1"); its success handler then calls requestData(null) so the tags
 * show what the server now holds. Clicking a result opens product details using an id from mData,
 * which is the list the last search returned.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.SearchAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.DeleteSearchHistoryBean;
import com.ralvefen.interstellaroil.bean.SearchBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private final static String TAG = SearchActivity.class.getSimpleName();

    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.tv_background)
    TextView tvBackground;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_search_empty)
    TextView searchEmptyTv;
    @BindView(R.id.rv_common)
    RecyclerView rvCommon;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout tagFlowLayout; //历史记录
    @BindView(R.id.iv_delete_search_history)
    ImageView delHistoryIv;  //删除搜索历史
    @BindView(R.id.trl_refresh)
    TwinklingRefreshLayout trl_refresh;
    /**
     * Holds the same list that was last handed to searchAdapter, so a clicked position indexes the
     * right item. It stays null until the first search returns non-null data.
     */
    private List<SearchBean.DataBean> mData;
    private TagAdapter<String> tagAdapter;
    private SearchAdapter searchAdapter;
    /**
     * Updated after every edit, trimmed. btn_search sends this value, so it is null until the user
     * has typed.
     */
    private String searchWord;  //搜索的词

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        initRecycleView();
        // A null argument asks only for the stored history; "1" is passed by the delete-history
        // button.
        requestData(null);
        bindEvent();
    }

    /**
     * 请求接口数据
     */
    private void requestData(final String up) {
        ApiHelper.getInstance().getHomeSearchHistory(up).compose(bindToLifecycle())
                .subscribe(new NetObserver<DeleteSearchHistoryBean>() {
                    @Override
                    public void onNext(@NonNull DeleteSearchHistoryBean deleteSearchHistoryBean) {
                        if (null == deleteSearchHistoryBean) {

                            Log.e(TAG, "homeBean == null");
                        } else {
                            // A null list is replaced by an empty one so the tag layout is cleared
                            // rather than left showing old terms.
                            if (null != deleteSearchHistoryBean.data) {
                                initData(deleteSearchHistoryBean.data);
                            } else {
                                initData(new ArrayList<String>());
                            }
                            // After the delete call succeeds, a second call with null reloads the
                            // history. Passing null keeps this from repeating a second time.
                            if ("1".equals(up)) {
                                requestData(null);
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {

                        Log.e(TAG, "initData exception: " + ex.getDisplayMessage());
                        ToastUtil.show(SearchActivity.this, ex.getDisplayMessage());
                    }
                });
    }

    /**
     * 初始化搜索记录
     */
    private void initData(final List<String> list) {
        // The tag listener and adapter are rebuilt on every call, and the listener captures this
        // call's list, so tag positions match what is shown.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (null != list) {
                    // Setting the text fires afterTextChanged, so tapping a tag also runs a search
                    // for that term.
                    etCity.setText(list.get(position));
                }
                return true;
            }
        });
        tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_history,
                        tagFlowLayout, false);
                TextView searchTv = (TextView) view.findViewById(R.id.history_tv);
                searchTv.setText(s);
                return view;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagAdapter.notifyDataChanged();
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
            public void afterTextChanged(Editable s) {
                // The length is checked before trimming. For example, "  " has length 2, so
                // getSearchData("") is sent and the result list is shown instead of the tags.
                if (s.length() > 0) {
                    getSearchData(s.toString().trim());
                    trl_refresh.setVisibility(View.VISIBLE);
                    tagFlowLayout.setVisibility(View.GONE);
                } else {
                    requestData(null);
                    trl_refresh.setVisibility(View.GONE);
                    tagFlowLayout.setVisibility(View.VISIBLE);
                }
                // searchWord is stored after the request has been started, so the request uses the
                // local value, not this field.
                searchWord = s.toString().trim();
            }
        });
    }

    public void getSearchData(String keyword) {
        ApiHelper.getInstance().getHomeSearchData(keyword).compose(bindToLifecycle())
                .subscribe(new NetObserver<SearchBean>() {
                    @Override
                    public void onNext(@NonNull SearchBean searchBean) {
                        // A null body or null data hides the list and shows the empty label. In
                        // the null-data case mData keeps the previous results.
                        if (null == searchBean) {
                            rvCommon.setVisibility(View.GONE);
                            searchEmptyTv.setVisibility(View.VISIBLE);
                            LogUtils.e(TAG, "null == searchBean");
                        } else if (null != searchBean.data) {
                            rvCommon.setVisibility(View.VISIBLE);
                            searchEmptyTv.setVisibility(View.GONE);
                            // The adapter and mData get the same list at the same moment, which
                            // keeps click positions aligned.
                            searchAdapter.setNewData(searchBean.data);
                            mData = searchBean.data;
                        } else {
                            rvCommon.setVisibility(View.GONE);
                            searchEmptyTv.setVisibility(View.VISIBLE);
                            LogUtils.e(TAG, "null == searchBean.data");
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {

                        Log.e(TAG, "initData exception: " + ex.getDisplayMessage());
                        ToastUtil.show(SearchActivity.this, ex.getDisplayMessage());
                    }
                });
    }

    private void initRecycleView() {
        rvCommon.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this);
        rvCommon.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(SearchActivity.this, ProductDetailsActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP means that if a ProductDetailsActivity is already in the
                // task, the activities above it are finished and it receives this intent.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("buy_good_oil_id", mData.get(position).id);//给详情的ID
                startActivity(mIntent);
            }
        });

    }

    @OnClick({R.id.tv_cancle, R.id.btn_search, R.id.imagebtn_clean, R.id.iv_delete_search_history})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.btn_search:
                // Repeats the search for the last typed word without changing which of the list or
                // tags is visible.
                getSearchData(searchWord);
                break;

            case R.id.imagebtn_clean:
                // Clearing the box fires the watcher, which fetches history again and shows the
                // tags.
                etCity.setText("");
                break;

            case R.id.iv_delete_search_history:
                //删除搜索记录
                requestData("1");
                break;
        }
    }
}
