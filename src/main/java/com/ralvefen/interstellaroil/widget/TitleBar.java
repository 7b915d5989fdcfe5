/*
 * Builds the bar in code from three children added to this RelativeLayout: a back image pinned
 * left, a single-line title centred, and a text pinned right. Their sizes come from dp and sp
 * values. When attributes are supplied, they set the title, the right text and whether the back
 * image shows. The default back behaviour is attached by unwrapping the context to find an
 * Activity. leftImage and rightText are public so callers can change their content and listeners.
 */
package com.ralvefen.interstellaroil.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;

/**
 * 标题栏：左侧返回、居中标题、右侧文字。Title and texts come from the tb_* attributes; the back
 * arrow finishes the host activity unless a caller sets its own listener.
 */
public class TitleBar extends RelativeLayout {

    public ImageView leftImage;     // 左侧返回
    public TextView rightText;      // 右侧文字
    private TextView mTitle;        // 标题

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.WHITE);
        // 12dp in pixels, used as the left and right padding of both side views.
        int padding = dp(12);

        leftImage = new ImageView(context);
        leftImage.setImageResource(R.mipmap.ic_title_back);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        leftImage.setPadding(padding, 0, padding, 0);
        // With MATCH_PARENT height the back image is as tall as the bar, and the CENTER scale type
        // keeps the icon unscaled in its middle.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, leftParams);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);

        rightText = new TextView(context);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, rightParams);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            mTitle.setText(typedArray.getString(R.styleable.TitleBar_tb_title));
            rightText.setText(typedArray.getString(R.styleable.TitleBar_tb_right_text));
            // The attribute defaults to true, so the back image shows unless the layout sets it to
            // false. GONE also removes it from the layout.
            boolean leftVisible = typedArray.getBoolean(R.styleable.TitleBar_tb_left_visible, true);
            leftImage.setVisibility(leftVisible ? VISIBLE : GONE);
            // The TypedArray has to be recycled once it has been read.
            typedArray.recycle();
        }

        // Without a caller's own listener, back closes the activity that shows this bar.
        Activity host = findActivity(context);
        // When no Activity is found, no listener is set, and tapping the back image does nothing.
        if (host != null) {
            leftExit(host);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 点击返回关闭 activity
     */
    public void leftExit(final Activity activity) {
        // Replaces any listener already on leftImage. init calls this first, so a listener set
        // later by a caller overrides the default one.
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Walks the chain of base contexts until it meets an Activity. Returns null once it reaches a
     * context that is not a ContextWrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Converts dp to pixels using the display density and truncates the result. At density 2.625,
     * 12dp is 31.5 and becomes 31.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
