/*
 * Keeps a row of TextView tabs inside a horizontal scroll view in step with a ViewPager.
 * setViewPager must come first, because notifyDataSetChanged reads the pager's adapter. The page
 * listener it adds stores currentPosition and currentOffset for onDraw, which slides the indicator
 * between neighbouring tabs. On selection, the listener recolours the tabs and scrolls the chosen
 * tab toward the middle. Taps go through onTabTapped, which keeps the double-tap state in
 * lastTapTime.
 */
package com.ixlefen.ixlefen.common.ui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;

/**
 * Row of tabs over a ViewPager, one per page title, with a line under the current one. Tapping
 * another tab turns the pager to it; tapping the current tab reports a click to the click
 * listener, and a second tap on it within the double-tap time reports a double tap.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Milliseconds, compared against differences of SystemClock.uptimeMillis().
     */
    private static final long DOUBLE_TAP_TIMEOUT = 300;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    /**
     * The page on the left of a scroll in progress; currentOffset is the fraction from 0 to 1
     * moved toward the next page.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * 0 means there is no pending first tap to pair with.
     */
    private long lastTapTime;
    private OnTabClickListener onTabClickListener;
    private OnTabDoubleTapListener onTabDoubleTapListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width so the weight-1 tabs share it when they
        // fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.tab_strip_indicator));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                // Redraws on every scroll frame so the indicator follows the finger.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab. With a strip 1080 wide and a tab at left 900 and width 200,
                    // the target is 900 - (1080 - 200) / 2 = 460. The scroll view keeps the target
                    // within its scroll range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener listener) {
        this.onTabDoubleTapListener = listener;
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        // Old tabs are dropped first; a pager with no adapter ends with no tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int pad = getResources().getDimensionPixelSize(R.dimen.tab_strip_padding);
            tab.setPadding(pad, 0, pad, 0);
            // A final copy, so each listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabTapped(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the container.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Re-reads the pager's page so the styles and indicator match it after a rebuild.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void onTabTapped(int position) {
        // A tap on another tab only turns the pager, and onPageSelected then restyles the tabs.
        // The tap timer is reset so the next tap on the new tab counts as a single click.
        if (pager.getCurrentItem() != position) {
            lastTapTime = 0;
            pager.setCurrentItem(position);
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Trace: taps at 1000, 1200 and 1350 on the current tab. The first gives 1000 - 0 > 300,
        // so it is a click and the time is stored. The second gives 200 ≤ 300, so it is a double
        // tap and the timer resets. The third is a click again.
        if (now - lastTapTime <= DOUBLE_TAP_TIMEOUT) {
            lastTapTime = 0;
            if (onTabDoubleTapListener != null) {
                onTabDoubleTapListener.onCurrentTabDoubleTap(position);
            }
        } else {
            lastTapTime = now;
            if (onTabClickListener != null) {
                onTabClickListener.onCurrentTabClicked(position);
            }
        }
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The cast holds because notifyDataSetChanged is the only place that adds children,
            // and each one is a TextView.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    i == selected ? R.color.tab_strip_selected_text : R.color.tab_strip_text));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Interpolates toward the next tab. With the current tab at 0..200, the next at 200..400
        // and an offset of 0.25, the indicator spans 50..250.
        if (next != null && currentOffset > 0f) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        float height = getResources().getDimension(R.dimen.tab_strip_indicator_height);
        // Drawn as a bar across the bottom of the strip, as tall as the dimension resource.
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }

    /**
     * Called only for a single tap on the tab that is already current.
     */
    public interface OnTabClickListener {
        void onCurrentTabClicked(int position);
    }

    /**
     * Called for the second of two taps on the current tab within DOUBLE_TAP_TIMEOUT.
     */
    public interface OnTabDoubleTapListener {
        void onCurrentTabDoubleTap(int position);
    }
}
