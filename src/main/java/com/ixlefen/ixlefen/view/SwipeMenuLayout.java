/*
 * The content child takes the row's full width, and the menu children take the content's height
 * and sit beside it outside the visible area. Opening is done by scrolling the whole layout by the
 * total menu width, which is positive for a left swipe and negative for a right swipe.
 * dispatchTouchEvent handles the one-open-row rule, onInterceptTouchEvent decides when a
 * horizontal drag begins, and onTouchEvent scrolls and then snaps open or shut on release. The
 * static sOpened is shared by every instance.
 */
package com.ixlefen.ixlefen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Row whose first child is the content and whose other children are menu buttons hidden beside
 * it: a horizontal swipe (to the left, or to the right when left swipe is off) reveals the
 * buttons, and a swipe back or a tap on the content hides them. In iOS mode only one row is open
 * at a time: touching another row first closes the open one.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Points at the row whose menu is open or opening; it is cleared on close, on quickClose and
     * on detach.
     */
    private static SwipeMenuLayout sOpened;

    /**
     * The distance in pixels a finger must move before a drag starts.
     */
    private final int mTouchSlop;
    private boolean mIos = true;
    private boolean mLeftSwipe = true;
    /**
     * The sum of the measured widths of the visible menu children, recomputed on each measure; it
     * bounds the scroll range.
     */
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Set once the horizontal travel passes the slop; only a drag can snap the menu open on
     * release.
     */
    private boolean mDragging;
    /**
     * Set on ACTION_DOWN when this touch only closes another row, and it then swallows the whole
     * gesture up to release.
     */
    private boolean mBlocked;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuLayout setIos(boolean ios) {
        mIos = ios;
        return this;
    }

    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        // Switching sides moves the buttons to the other edge, so the menu closes at once and the
        // row is laid out again.
        if (mLeftSwipe != leftSwipe) {
            mLeftSwipe = leftSwipe;
            quickClose();
            requestLayout();
        }
        return this;
    }

    /** Hides the menu at once, without animation. */
    public void quickClose() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Scroll 0 means the content is fully shown and the menu hidden.
        scrollTo(0, 0);
        if (sOpened == this) {
            sOpened = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is measured at the full row width, which pushes the menu past the
            // visible edge.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        // The menu buttons are made exactly as tall as the content.
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // A positive layout width is used as it stands; otherwise the button takes its own
            // width, and buttons of 80 and 120 px give mMenuWidth 200.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeight);
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int width = r - l;
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        // The content fills the row, and the children after it lie outside the row's bounds until
        // it scrolls.
        content.layout(0, top, width, top + content.getMeasuredHeight());
        int right = 0;
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // For a left swipe in a 400 px row, buttons of 80 and 120 px go at 400 to 480 and 480
            // to 600, which a scroll of 200 reveals. For a right swipe they go at -80 to 0 and
            // -200 to -80.
            if (mLeftSwipe) {
                menu.layout(left, top, left + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
                left += menu.getMeasuredWidth();
            } else {
                menu.layout(right - menu.getMeasuredWidth(), top, right, top + menu.getMeasuredHeight());
                right -= menu.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mBlocked = false;
            if (mIos && sOpened != null && sOpened != this) {
                // Another row is open: this touch only closes it.
                sOpened.smoothClose();
                mBlocked = true;
            }
        }
        if (mBlocked) {
            // Returning true without calling super keeps the children, and this row's own
            // handlers, away from the rest of the gesture.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // An open row takes a touch on its content, to close on release.
                return getScrollX() != 0 && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // The horizontal travel must beat the vertical travel, so vertical scrolls stay
                // with the parent list.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Keeps the parent from taking back the gesture once the row drags.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // Claiming ACTION_DOWN ensures the later events of the gesture reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // A finger moving left raises scrollX: from lastX 300 to 280 adds 20.
                    int target = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(clamp(target), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200 px menu, a drag past 60 px opens it; a tap, or a shorter drag, closes
                // it.
                if (mDragging && Math.abs(getScrollX()) > mMenuWidth * 0.3f) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnContent(float x) {
        int scrolled = getScrollX();
        // For a left swipe with scroll s, the content covers x from 0 to width - s (400 and 200
        // give x < 200); for a right swipe it covers x > -scrollX.
        return mLeftSwipe ? x < getWidth() - scrolled : x > -scrolled;
    }

    private int clamp(int scrollX) {
        // Keeps the scroll within 0 to mMenuWidth for a left swipe, or -mMenuWidth to 0 for a
        // right swipe.
        return mLeftSwipe ? Math.max(0, Math.min(scrollX, mMenuWidth))
                : Math.min(0, Math.max(scrollX, -mMenuWidth));
    }

    private void smoothExpand() {
        // Any other open row snaps shut without animation, in iOS mode or not, so only one row
        // stays open.
        if (sOpened != null && sOpened != this) {
            sOpened.quickClose();
        }
        sOpened = this;
        animateTo(mLeftSwipe ? mMenuWidth : -mMenuWidth);
    }

    private void smoothClose() {
        if (sOpened == this) {
            sOpened = null;
        }
        animateTo(0);
    }

    /**
     * Cancelling the running animation first keeps two animations from fighting over scrollX; the
     * new one runs for 200 ms from the current offset.
     */
    private void animateTo(int scrollX) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), scrollX);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the static reference so that it does not keep a detached row.
        if (sOpened == this) {
            quickClose();
        }
        super.onDetachedFromWindow();
    }
}
