/*
 * Stand-in for the yjPlay video library (chuangyuan.ycj.videolibrary): the player. It plays
 * nothing and never goes full screen: it hands the address it is given to its view, keeps the
 * position it is given (nothing plays, so it does not advance) and reports no events.
 */
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.res.Configuration;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;
import chuangyuan.ycj.videolibrary.listener.LoadModelType;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class GestureVideoPlayer {

    private final VideoPlayerView playerView;
    private long position;

    public GestureVideoPlayer(Activity activity, VideoPlayerView playerView, DataSourceListener dataSourceListener) {
        this.playerView = playerView;
    }

    public void setPlayUri(String uri) {
        playerView.showUri(uri);
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void setLoadModel(LoadModelType loadModelType) {
    }

    public void setVideoInfoListener(VideoInfoListener videoInfoListener) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** True: never full screen, so Back is the screen's to handle. */
    public boolean onBackPressed() {
        return true;
    }
}
