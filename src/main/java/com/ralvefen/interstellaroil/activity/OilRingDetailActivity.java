/*
 * Shows one oil ring post with its author, text, date, picture strip and replies, and lets a
 * logged-in user post a reply. The post id comes from the launching intent and drives the detail
 * fetch, whose response refreshUI turns into views and two lists. Sending a reply posts the
 * trimmed text for the same id; on success the whole detail is fetched again, so counts and
 * replies are reloaded from the server, not edited locally.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.ReplyAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.BuyOilDetailBean;
import com.ralvefen.interstellaroil.bean.CommentBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.annotations.NonNull;

public class OilRingDetailActivity extends BaseActivity {

    private static final String TAG = OilRingDetailActivity.class.getSimpleName();
    @BindView(R.id.rv_reply)
    RecyclerView rv_reply;
    @BindView(R.id.comment_layout)
    LinearLayout comment_layout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_head_image)
    ImageView ivHeadImage;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_oil_item)
    RecyclerView rvOilItem;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.item_oil_ring)
    LinearLayout itemOilRing;
    @BindView(R.id.tv_total_reply)
    TextView totalReplyTv;
    @BindView(R.id.edt_comment)
    EditText commentEdt;
    @BindView(R.id.btn_send)
    Button sendBtn;
    private ReplyAdapter replyAdapter;
    /**
     * Post id from the "oilRing_id" extra, kept as a String: it is sent as is with a reply and
     * parsed to int only for the detail request.
     */
    private String artId;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_oil_ring_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both calls use the view fields, which must already be bound by this point.
        initData();
        bindEvent();
    }

    private void initData() {
        artId = getIntent().getStringExtra("oilRing_id");
        Log.e(TAG, "artId == " + artId);
        // The extra must be a decimal integer string such as "42"; Integer.valueOf throws
        // NumberFormatException for null or non-numeric text, before any request is made.
        ApiHelper.getInstance().getOilListDetail("circleDetail", Integer.valueOf(artId))
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<BuyOilDetailBean>() {
                    @Override
                    public void onNext(@NonNull BuyOilDetailBean buyOilDetailBean) {
                        // A null body or null data is only logged, so the views keep what they
                        // showed before, for example the old content after a posted reply.
                        if (buyOilDetailBean == null) {
                            Log.e(TAG, "buyOilDetailBean == null");
                            return;
                        }
                        if (buyOilDetailBean.data != null) {
                            refreshUI(buyOilDetailBean.data);
                        } else {
                            Log.e(TAG, "buyOilDetailBean data == null");
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtil.show(OilRingDetailActivity.this.getActivity(), ex.getDisplayMessage());
                        Log.e(TAG, ex.getMessage());
                    }
                });
    }

    /**
     * user_info must be non-null, since headimg and nickname are read without a check; comnum
     * feeds two differently formatted strings, so both counters show the same number.
     */
    private void refreshUI(BuyOilDetailBean.DataBean buyOilDetailBean) {
        tvTitle.setText(buyOilDetailBean.title);
        tvContent.setText(buyOilDetailBean.content);
        tvDate.setText(buyOilDetailBean.ctime);
        GlideUtil.loadCircleImg(this, buyOilDetailBean.user_info.headimg, ivHeadImage);
        tvNickName.setText(buyOilDetailBean.user_info.nickname);
        tvCommentCount.setText(getString(R.string.oil_ring_reply, buyOilDetailBean.comnum));
        totalReplyTv.setText(getString(R.string.oil_ring_reply_count, buyOilDetailBean.comnum));

        // New layout managers and adapters are built on every call; because initData runs again
        // after each posted reply, both lists are replaced with fresh data.
        rvOilItem.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        OilPicAdapter oilPicAdapter = new OilPicAdapter(mContext);
        rvOilItem.setAdapter(oilPicAdapter);
        oilPicAdapter.setNewData(buyOilDetailBean.pic);

        rv_reply.setLayoutManager(new LinearLayoutManager(this));
        replyAdapter = new ReplyAdapter(this);
        rv_reply.setAdapter(replyAdapter);
        replyAdapter.setNewData(buyOilDetailBean.comments);
    }

    private void bindEvent() {
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request goes out only when toLogin() returns false; text of only spaces is
                // sent as an empty string.
                if (!toLogin()) {
                    ApiHelper.getInstance().getCommentData(artId, commentEdt.getText().toString().trim())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new NetObserver<CommentBean>() {
                                @Override
                                public void onNext(@NonNull CommentBean commentBean) {
                                    if (commentBean == null) {
                                        LogUtils.e(TAG, "commentBean== null");
                                        return;
                                    }
                                    // Only non-null data counts as success: the input is cleared,
                                    // the server message shown and the detail refetched; otherwise
                                    // the typed text stays.
                                    if (commentBean.data != null) {
                                        commentEdt.setText("");
                                        ToastUtil.show(OilRingDetailActivity.this, commentBean.msg);
                                        initData();
                                    }
                                }

                                @Override
                                protected void onError(ApiException ex) {
                                    ToastUtil.show(OilRingDetailActivity.this.getActivity(), ex.getDisplayMessage());
                                    Log.e(TAG, ex.getMessage());
                                }
                            });
                }
            }
        });
    }

    /**
     * Each PicBean becomes one item_oil_pics row whose iv_oil_img is loaded from imgurl.
     */
    class OilPicAdapter extends BaseQuickAdapter<BuyOilDetailBean.DataBean.PicBean, BaseViewHolder> {

        public OilPicAdapter(Context mContext) {
            // Starts with no items; refreshUI supplies them through setNewData.
            super(R.layout.item_oil_pics, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, BuyOilDetailBean.DataBean.PicBean item) {
            GlideUtil.loadImg2(mContext, item.imgurl, (ImageView) helper.getView(R.id.iv_oil_img));
        }
    }
}
