/*
 * Supplies pager pages built in code: each page is a centre-cropped ImageView filling the pager,
 * loaded by Glide from the URL at its position. The page is added to the container and removed
 * again when the pager drops it.
 */
package com.ixlefen.ixlefen.home.fragment.homepager.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Banner pages of a RollPagerView: one full-size picture per image URL of the caller's list.
 */
public class TestNormalAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imgs;

    public TestNormalAdapter(Context context, List<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object handed to the pager is the ImageView itself, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(imgs.get(position)).into(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem.
        container.removeView((View) object);
    }
}
