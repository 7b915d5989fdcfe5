// Replacement for the unserved library tkrefreshlayout (com.lcodecore.tkrefreshlayout): only the
// members this app calls.
package com.lcodecore.tkrefreshlayout;

/**
 * Callbacks of {@link TwinklingRefreshLayout}; both do nothing unless overridden.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
