/*
 * Stand-in for the yjPlay video library (chuangyuan.ycj.videolibrary): keeps the player that is
 * playing in a list. Nothing plays in this stand-in, so there is never one.
 */
package chuangyuan.ycj.videolibrary.video;

public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** The player playing now; null, as none ever plays. */
    public ManualPlayer getVideoPlayer() {
        return null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
