/*
 * Stand-in for the TwinklingRefreshLayout library's SinaRefreshView: a refresh header with an
 * arrow and a line of text that tells whether to keep pulling, to release, or that it is
 * refreshing.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * At a fraction of 1 or more, onPull turns the arrow 180 degrees and shows the release prompt;
 * onLoading hides the arrow; onReset, also run by the constructor, is onPull(0).
 */
public class SinaRefreshView extends LinearLayout implements TwinklingRefreshLayout.PullView {

    private final ImageView arrow;
    private final TextView text;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        addView(arrow);
        text = new TextView(context);
        text.setPadding(16, 0, 0, 0);
        addView(text);
        onReset();
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    @Override
    public void onPull(float fraction) {
        arrow.setVisibility(View.VISIBLE);
        arrow.setRotation(fraction >= 1 ? 180 : 0);
        text.setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onLoading() {
        arrow.setVisibility(View.GONE);
        text.setText("正在刷新...");
    }

    @Override
    public void onReset() {
        onPull(0);
    }
}
