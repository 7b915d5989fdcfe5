// Replacement for the unserved library MagicIndicator (net.lucode.hackware.magicindicator): only the
// members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a CommonNavigator.
 */
public interface IPagerTitleView {

    void onSelected();

    void onDeselected();

    /** While the pager scrolls: how much (0 to 1) of this title's page is shown. */
    void onScrollFraction(float fraction);
}
