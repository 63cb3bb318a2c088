/*
 * Stand-in for the TwinklingRefreshLayout library's LoadingView: the bottom view, a spinner that
 * turns while more items load and a line of text while it is pulled.
 */
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Text shows while the view is pulled and the spinner while loading; onReset is onPull(0), so the
 * constructor leaves the pull prompt showing with the spinner hidden.
 */
public class LoadingView extends LinearLayout implements TwinklingRefreshLayout.PullView {

    private final ProgressBar progress;
    private final TextView text;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(64, 64));
        text = new TextView(context);
        addView(text);
        onReset();
    }

    @Override
    public void onPull(float fraction) {
        progress.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText(fraction >= 1 ? "释放加载" : "上拉加载");
    }

    @Override
    public void onLoading() {
        progress.setVisibility(View.VISIBLE);
        text.setVisibility(View.GONE);
    }

    @Override
    public void onReset() {
        onPull(0);
    }
}
