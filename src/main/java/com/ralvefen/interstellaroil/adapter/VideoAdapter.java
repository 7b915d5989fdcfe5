/*
 * Lists headline videos in a quick-adapter list, showing each item's title, hit count and a
 * thumbnail loaded through GlideUtil. The private start method pauses whatever player
 * VideoPlayerManager holds and records its playback position. It then opens
 * MainListInfoCustomActivity with the video address, title, hits and that position, using request
 * code 10.
 */
package com.ralvefen.interstellaroil.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.MainListInfoCustomActivity;
import com.ralvefen.interstellaroil.bean.HeadLineBean;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class VideoAdapter extends BaseQuickAdapter<HeadLineBean.DataBean, BaseViewHolder> {

    private static final String TAG = VideoAdapter.class.getSimpleName();

    private Context mContext;

    /**
     * The null data list means the items are supplied to the adapter later.
     */
    public VideoAdapter(Context context) {
        super(R.layout.item_video, null);
        mContext = context;
        LogUtils.e("TAG", "item video url == ");
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HeadLineBean.DataBean item) {
        helper.setText(R.id.news_title, item.title);
        helper.setText(R.id.news_hits, item.hits);
        final ImageView videoIv = helper.getView(R.id.iv_video);
        GlideUtil.loadImg2(mContext, item.pic, videoIv);
        videoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Takes the position from the shared player so the opened screen can resume where playback
     * stopped, for example at 45000 ms rather than from the start.
     */
    private void start(final HeadLineBean.DataBean item) {
        final long currPosition;
        final ManualPlayer videoPlayer = VideoPlayerManager.getInstance().getVideoPlayer();
        // With no player registered, playback is treated as starting at 0.
        if (videoPlayer != null) {
            videoPlayer.setStartOrPause(true);
            currPosition = videoPlayer.getCurrentPosition();
        } else {
            currPosition = 0;
        }
        Intent intent = new Intent(mContext, MainListInfoCustomActivity.class);
        intent.putExtra("currPosition", currPosition);
        intent.putExtra("uri", item.video);
        intent.putExtra("title", item.title);
        intent.putExtra("hit", item.hits);
        // mContext must be an Activity or this cast throws ClassCastException; the result for
        // request code 10 goes back to that Activity.
        ActivityCompat.startActivityForResult((Activity) mContext, intent, 10, null);
    }

}
