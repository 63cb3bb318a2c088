/*
 * Stand-in for the TwinklingRefreshLayout library's listener adapter: the layout calls onRefresh
 * after a pull down and onLoadMore after a pull up; both do nothing unless overridden.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
