/*
 * Stand-in for the yjPlay video library (chuangyuan.ycj.videolibrary): the player's view. It plays
 * nothing: a black screen that shows the address it was given. Its replay and error layouts come
 * from the layout attributes app:player_replay_layout_id and app:player_error_layout_id (an empty
 * frame when absent) and stay hidden, as nothing ever ends or fails here.
 */
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoPlayerView extends FrameLayout {

    private final TextView screen;
    private final View replayLayout;
    private final View errorLayout;
    private final View playHintLayout;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        replayLayout = addHidden(layoutAttribute(attrs, "player_replay_layout_id"));
        errorLayout = addHidden(layoutAttribute(attrs, "player_error_layout_id"));
        playHintLayout = addHidden(0);
    }

    private static int layoutAttribute(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        return 0;
    }

    private View addHidden(int layoutId) {
        View view = layoutId != 0 ? LayoutInflater.from(getContext()).inflate(layoutId, this, false)
                : new FrameLayout(getContext());
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    /** Shows the address the player was given, in place of the video. */
    public void showUri(String uri) {
        screen.setText(uri);
    }

    public View getReplayLayout() {
        return replayLayout;
    }

    public View getErrorLayout() {
        return errorLayout;
    }

    public View getPlayHintLayout() {
        return playHintLayout;
    }
}
