/*
 * Stand-in for the yjPlay video library (chuangyuan.ycj.videolibrary): the player started by hand.
 * Plays nothing; see GestureVideoPlayer.
 */
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class ManualPlayer extends GestureVideoPlayer {

    public ManualPlayer(Activity activity, VideoPlayerView playerView) {
        super(activity, playerView, null);
    }

    public void setStartOrPause(boolean start) {
    }

    public void reset() {
    }
}
