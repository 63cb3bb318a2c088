/*
 * The list is its own scroll listener: the constructor registers it through super, and the
 * overridden setOnScrollListener only stores the outside listener, which both scroll callbacks
 * forward to after the load-more check. The header zoom works by rewriting the container's
 * layout-params height, first in onTouchEvent and then through a ValueAnimator on release.
 * setHeaderViewSize must be given a positive height before zooming can happen, and setHeaderView
 * puts the container into the list.
 */
package com.ixlefen.ixlefen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * List with a stretchable header: pulled down at its top, the header container grows with the
 * finger and springs back on release; a pull past a quarter of the header's height asks the
 * listener to reload. Reaching the last row asks the listener for more once, until setLoadFinish.
 */
public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Created in the constructor; callers put their header content into it through
     * getHeaderContainer.
     */
    private final FrameLayout mHeaderContainer;
    /**
     * The resting height; zooming only runs while it is positive, so -1 or -2 turn zooming off.
     */
    private int mHeaderHeight;
    /**
     * -1 means no earlier finger position is known, so the next move starts from zero travel.
     */
    private float mLastY = -1;
    /**
     * True while the header is stretched past rest, so that a move upward keeps shrinking the
     * header rather than scrolling the list.
     */
    private boolean mZooming;
    /**
     * Blocks further onLoadMore calls until setLoadFinish(true) clears it.
     */
    private boolean mLoading;
    private ValueAnimator mResetAnimator;
    private PullToZoomListViewListener mListener;
    private OnScrollListener mOnScrollListener;

    public PullToZoomListView(Context context) {
        this(context, null);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToZoomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeaderContainer = new FrameLayout(context);
        // Goes through super because this class's own setOnScrollListener would only store the
        // list as the outside listener.
        super.setOnScrollListener(this);
    }

    public FrameLayout getHeaderContainer() {
        return mHeaderContainer;
    }

    /** Size of the header at rest; -1 (match_parent) or -2 (wrap_content) as in layout params. */
    public void setHeaderViewSize(int width, int height) {
        mHeaderHeight = height;
        mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(width, height));
    }

    /** Puts the header container at the top of the list. */
    public void setHeaderView() {
        addHeaderView(mHeaderContainer);
    }

    public void setLoadFinish(boolean finish) {
        // Passing false also blocks loading more, just as a request in progress does.
        mLoading = !finish;
    }

    public void setPullToZoomListViewListener(PullToZoomListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY < 0) {
                    mLastY = ev.getY();
                }
                // dy is positive when the finger moves down.
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (mHeaderHeight > 0 && isHeaderFullyShown() && (dy > 0 || mZooming)) {
                    // The header grows by half of the finger's travel: at a rest height of 300 px,
                    // a 40 px pull gives 320.
                    int height = currentHeaderHeight() + (int) (dy / 2);
                    // At or below rest the header is pinned to rest and zooming ends, and the
                    // event falls through so the list scrolls as usual.
                    if (height <= mHeaderHeight) {
                        setHeaderHeight(mHeaderHeight);
                        mZooming = false;
                    } else {
                        if (mResetAnimator != null) {
                            mResetAnimator.cancel();
                        }
                        // The stretch stops at twice the rest height, for example 600 for 300.
                        setHeaderHeight(Math.min(height, mHeaderHeight * 2));
                        mZooming = true;
                        // Consuming the move stops the list from scrolling while the header
                        // stretches.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mZooming) {
                    mZooming = false;
                    // With a rest height of 300 the cut is 300 / 4 = 75, so a release above 375 px
                    // reloads.
                    if (currentHeaderHeight() - mHeaderHeight > mHeaderHeight / 4 && mListener != null) {
                        mListener.onReload();
                    }
                    // The header springs back whether or not a reload was asked for.
                    springBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * True only when the list is at its first row and the container is attached with its top not
     * scrolled off.
     */
    private boolean isHeaderFullyShown() {
        return getFirstVisiblePosition() == 0 && mHeaderContainer.getParent() == this
                && mHeaderContainer.getTop() >= 0;
    }

    private int currentHeaderHeight() {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        // Uses the params height once it is positive, otherwise the laid-out height.
        return lp != null && lp.height > 0 ? lp.height : mHeaderContainer.getHeight();
    }

    /**
     * Does nothing while the container has no layout params, that is before setHeaderViewSize.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            mHeaderContainer.setLayoutParams(lp);
        }
    }

    private void springBack() {
        // Runs in 200 ms from the current height to rest; a new pull cancels it in ACTION_MOVE.
        mResetAnimator = ValueAnimator.ofInt(currentHeaderHeight(), mHeaderHeight);
        mResetAnimator.setDuration(200);
        mResetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mResetAnimator.start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Needs more items than fit on screen, so a list that shows everything never loads more;
        // example: with 20 items and 8 shown from index 12, 12 + 8 >= 20 fires.
        if (!mLoading && mListener != null && totalItemCount > visibleItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mListener.onLoadMore();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface PullToZoomListViewListener {
        void onReload();

        void onLoadMore();
    }
}
