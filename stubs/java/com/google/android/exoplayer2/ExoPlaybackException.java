/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2): a playback error. The stand-in player
 * plays nothing, so none is ever raised.
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
