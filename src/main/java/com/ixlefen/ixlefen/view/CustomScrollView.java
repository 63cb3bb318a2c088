/*
 * Forwards every scroll change to one optional listener after the ScrollView has done its own
 * handling.
 */
package com.ixlefen.ixlefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view that reports each change of its scroll position to a listener.
 */
public class CustomScrollView extends ScrollView {

    /**
     * Stays null until setOnScrollChanged is called, and while null no one is told of scrolls.
     */
    private OnScrollChanged mOnScrollChanged;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.mOnScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so that the view's own scroll work is done before the listener hears of
        // it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChanged != null) {
            // Passes the new left and top offsets, then the previous ones, in pixels.
            mOnScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
