// Replacement for the unserved library MagicIndicator (net.lucode.hackware.magicindicator): only the
// members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * A title whose colour blends from normal to selected as the pager scrolls its page in.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onDeselected() {
    }

    @Override
    public void onScrollFraction(float fraction) {
        setTextColor((Integer) argbEvaluator.evaluate(fraction, mNormalColor, mSelectedColor));
    }
}
