// Replacement for the unserved library MagicIndicator (net.lucode.hackware.magicindicator): only the
// members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A frame around an inner title (room for a badge); selection is passed to the inner title.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView innerPagerTitleView;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        this.innerPagerTitleView = innerPagerTitleView;
        removeAllViews();
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSelected() {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected();
        }
    }

    @Override
    public void onDeselected() {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected();
        }
    }

    @Override
    public void onScrollFraction(float fraction) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onScrollFraction(fraction);
        }
    }
}
