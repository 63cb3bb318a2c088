package com.ixlefen.ixlefen.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Endless pager over the given photo views: page p shows view p % count, so the pager can be
 * started far from 0 and swiped both ways. A single photo gives one page only.
 */
public class PreviewAdapter extends PagerAdapter {

    private final ImageView[] imageViews;

    public PreviewAdapter(ImageView[] imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        if (imageViews == null || imageViews.length == 0) {
            return 0;
        }
        return imageViews.length == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = imageViews[position % imageViews.length];
        // With few photos one view may still sit at another page: it moves to the new one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is moved, not removed, when instantiateItem needs it again; removing it here
        // could take it away from the page that now shows it.
        View view = (View) object;
        if (imageViews.length > 3 && view.getParent() == container) {
            container.removeView(view);
        }
    }
}
