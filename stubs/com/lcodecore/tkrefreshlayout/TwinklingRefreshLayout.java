/*
 * Stand-in for the TwinklingRefreshLayout library: a FrameLayout around one scrolling child (a
 * ListView, GridView, ScrollView...). Pulling the child down while it is at its top shows the
 * header view and, released far enough, calls the listener's onRefresh; pulling it up at its end
 * shows the bottom view and calls onLoadMore. finishRefreshing/finishLoadmore end those states.
 */
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    /** Implemented by header and bottom views that follow the pull. */
    public interface PullView {
        /** fraction is the pull distance over the view's height; 1 or more means release to act. */
        void onPull(float fraction);

        void onLoading();

        void onReset();
    }

    private static final int NONE = 0, DOWN = 1, UP = 2;

    private final float density = getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private View headerView;
    private View bottomView;
    private int headHeight = dp(60);
    private int maxHeadHeight = dp(120);
    private int bottomHeight = dp(50);
    private boolean enableLoadmore = true;
    private boolean overScrollBottomShow = true;
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean loading;
    private int pulling = NONE;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Replaces the view shown above the child while it is pulled down. */
    public void setHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.TOP));
        applyOffset(offset);
    }

    /** Replaces the view shown below the child while it is pulled up. */
    public void setBottomView(View view) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight, Gravity.BOTTOM));
        applyOffset(offset);
    }

    /** The farthest the child follows a pull down, in dp. */
    public void setMaxHeadHeight(float maxHeightDp) {
        maxHeadHeight = Math.max(headHeight, (int) (maxHeightDp * density));
    }

    /**
     * Whether the bottom view may show past the end of the child. When it may not, a pull up still
     * loads more but the child does not move.
     */
    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void finishRefreshing() {
        if (refreshing) {
            refreshing = false;
            animateTo(0);
        }
    }

    public void finishLoadmore() {
        if (loading) {
            loading = false;
            animateTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = pullDirection(ev.getY() - downY);
                break;
        }
        return pulling != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pulling == NONE) {
                    pulling = pullDirection(dy);
                }
                if (pulling == DOWN) {
                    applyOffset(Math.min(maxHeadHeight, Math.max(0, dy / 2)));
                } else if (pulling == UP) {
                    applyOffset(-Math.min(2 * bottomHeight, Math.max(0, -dy / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getY() - downY);
                pulling = NONE;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private int pullDirection(float dy) {
        View child = contentView();
        if (child == null || refreshing || loading) {
            return NONE;
        }
        if (dy > touchSlop && !child.canScrollVertically(-1)) {
            return DOWN;
        }
        if (dy < -touchSlop && enableLoadmore && !child.canScrollVertically(1)) {
            return UP;
        }
        return NONE;
    }

    private void release(float dy) {
        if (pulling == DOWN && Math.min(maxHeadHeight, dy / 2) >= headHeight) {
            refreshing = true;
            animateTo(headHeight);
            if (headerView instanceof PullView) {
                ((PullView) headerView).onLoading();
            }
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (pulling == UP && -dy / 2 >= bottomHeight) {
            loading = true;
            animateTo(overScrollBottomShow ? -bottomHeight : 0);
            if (bottomView instanceof PullView) {
                ((PullView) bottomView).onLoading();
            }
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            animateTo(0);
        }
    }

    /** The child from the layout: the one that is neither the header nor the bottom view. */
    private View contentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Moves the child by offset (down when positive) and the header or bottom view with it. */
    private void applyOffset(float value) {
        if (value < 0 && !overScrollBottomShow) {
            value = 0;
        }
        offset = value;
        View child = contentView();
        if (child != null) {
            child.setTranslationY(value);
        }
        if (headerView != null) {
            headerView.setTranslationY(Math.max(value, 0) - headHeight);
            if (headerView instanceof PullView) {
                if (value <= 0 && !refreshing) {
                    ((PullView) headerView).onReset();
                } else if (!refreshing) {
                    ((PullView) headerView).onPull(value / headHeight);
                }
            }
        }
        if (bottomView != null) {
            bottomView.setTranslationY(bottomHeight + Math.min(value, 0));
            if (bottomView instanceof PullView) {
                if (value >= 0 && !loading) {
                    ((PullView) bottomView).onReset();
                } else if (!loading) {
                    ((PullView) bottomView).onPull(-value / bottomHeight);
                }
            }
        }
    }

    private int dp(int value) {
        return (int) (value * density);
    }
}
