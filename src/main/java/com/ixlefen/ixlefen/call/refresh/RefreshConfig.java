/*
 * Gives a TwinklingRefreshLayout its pull-down header and load-more footer, and ends both
 * animations once loading is done.
 */
package com.ixlefen.ixlefen.call.refresh;

import android.content.Context;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.ixlefen.ixlefen.R;

public class RefreshConfig {

    public static TwinklingRefreshLayout configRefresh(Context context, TwinklingRefreshLayout refreshLayout){
        //刷新的head
        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        // The colour is ARGB: the leading ff makes the text fully opaque.
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);



        //刷新的底部
        LoadingView loadingView = new LoadingView(context);
        refreshLayout.setBottomView(loadingView);

        return refreshLayout;
    }

    public static void closeRefresh(TwinklingRefreshLayout refreshLayout ){
        // Both finish calls run, so the layout stops whichever of refresh or load-more was in
        // progress.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }
}
