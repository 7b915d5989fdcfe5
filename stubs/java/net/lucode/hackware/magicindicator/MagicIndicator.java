// Replacement for the unserved library MagicIndicator (net.lucode.hackware.magicindicator): only the
// members this app calls.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Holds one navigator (the row of titles) and passes the pager's scroll and selection to it.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;
    private int selectedPosition;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the navigator's titles, marking the page selected so far. */
    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.onAttachToMagicIndicator();
        navigator.onPageSelected(selectedPosition);
        navigator.onPageScrolled(selectedPosition, 0f);
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        selectedPosition = position;
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
