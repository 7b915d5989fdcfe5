/*
 * Stand-in for the yjPlay video library (chuangyuan.ycj.videolibrary): playback events. The
 * stand-in player plays nothing, so it reports none.
 */
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VideoInfoListener {

    void onPlayStart();

    void onLoadingChanged();

    void onPlayerError(ExoPlaybackException error);

    void onPlayEnd();

    void onRepeatModeChanged(int repeatMode);

    void isPlaying(boolean playWhenReady);
}
