/*
 * Video detail screen built on GestureVideoPlayer with a custom layout. It starts from a playback
 * position passed by the caller and fetches the headline detail for the given "headline_id" to
 * fill the title, hit count and video address. Lifecycle and configuration events are forwarded to
 * the player. On back it returns the current position and whether playback reached the end, under
 * keys matching the ones it reads.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.LoadModelType;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.GestureVideoPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.HeadlineDetailBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.DataSource;
import com.google.android.exoplayer2.ExoPlaybackException;

import io.reactivex.annotations.NonNull;

/**
 * 自定义UI exoPlayer 例子
 */
public class MainListInfoCustomActivity extends BaseActivity {

    private static final String TAG = "MainDetailedActivity";

    /**
     * Shared-element transitions pair views by transition name, so this string must be the one
     * used on the other side of the transition.
     */
    public static final String VIEW_NAME_HEADER_IMAGE = "123";

    private VideoPlayerView videoPlayerView;

    private GestureVideoPlayer exoPlayerManager;

    /**
     * Starting position handed to the player, read from the "currPosition" extra; it is 0 when the
     * extra is absent.
     */
    private long currPosition = 0L;

    /**
     * Set when playback ends and never cleared in this class, so after that it stays true for the
     * rest of this screen.
     */
    private boolean isEnd;
    private String url = "";
    private String title = "";
    private String hits = "";
    private TextView titleTv;
    private TextView hitTv;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_coutom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Round trip: the caller passes "currPosition" here and onBackPressed sends the player's
        // current position back under the same key. For example, opened with 30000, the player is
        // positioned at 30000.
        currPosition = getIntent().getLongExtra("currPosition", 0);
        initView();
        initData2();
        videoPlayerView = (VideoPlayerView) findViewById(R.id.exo_play_context_id);
        ViewCompat.setTransitionName(videoPlayerView, VIEW_NAME_HEADER_IMAGE);

        //自定义UI GestureVideoPlayer
        exoPlayerManager = new GestureVideoPlayer(this, videoPlayerView, new DataSource(this));
        // The player is configured here; its address arrives later, through the request started in
        // initData2.
        exoPlayerManager.setPosition(currPosition);//设置播放位置
        exoPlayerManager.setLoadModel(LoadModelType.SPEED); //快速加载模式
        bindEvent();

    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        hitTv = (TextView) findViewById(R.id.tv_hits);
    }

    private void initData2() {
        String id = getIntent().getStringExtra("headline_id");
        ApiHelper.getInstance().getHeadlistDetail("headlineDetail", id).compose(bindToLifecycle())
                .subscribe(new NetObserver<HeadlineDetailBean>() {
                    @Override
                    public void onNext(@NonNull HeadlineDetailBean headlineDetailBean) {
                        if (headlineDetailBean == null) {
                            Log.e(TAG, "headlineDetailBean == null");
                            return;
                        } else {
                            // With data present, the title and hits are always shown, but playback
                            // is set up only for a non-empty video address; an empty one shows a
                            // toast instead.
                            if (headlineDetailBean.data != null) {
                                url = headlineDetailBean.data.video;
                                title = headlineDetailBean.data.title;
                                hits = headlineDetailBean.data.hits;
                                titleTv.setText(title);
                                // String.valueOf turns a null hits into the text "null" instead of
                                // throwing.
                                hitTv.setText(String.valueOf(hits));
                                if (!TextUtils.isEmpty(url)) {
                                    exoPlayerManager.setPlayUri(url);//设置播放地址
                                } else showToast("播放的视频地址为空");
                            }

                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    private void bindEvent() {
        //自定义事件
        videoPlayerView.getReplayLayout().findViewById(R.id.replay_btn_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        videoPlayerView.getErrorLayout().findViewById(R.id.exo_player_error_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //对应错误Layout
            }
        });

        videoPlayerView.getPlayHintLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //视频监听类
        exoPlayerManager.setVideoInfoListener(new VideoInfoListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onLoadingChanged() {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPlayEnd() {
                // This is the only place isEnd changes; its value is returned in the back-press
                // result.
                isEnd = true;
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void isPlaying(boolean playWhenReady) {

            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //onConfigChanged
        exoPlayerManager.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume ==================  ");
        exoPlayerManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ============ ");
        exoPlayerManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass tears down the activity.
        exoPlayerManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player decides first. When it returns false, the press ends here without calling
        // super, so the activity stays open. When it returns true, the result carries "isEnd" and
        // "currPosition" with RESULT_OK, and finishAfterTransition plays any shared-element exit
        // before finishing.
        if (exoPlayerManager.onBackPressed()) {
            Intent intent = new Intent();
            intent.putExtra("isEnd", isEnd);
            intent.putExtra("currPosition", exoPlayerManager.getCurrentPosition());
            setResult(RESULT_OK, intent);
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
