package com.ixlefen.ixlefen.common.ui.viewpager;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Alpha is 1 at position 0 and falls linearly to 0 at -1 and 1, so both -0.75 and 0.75 give 0.25.
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    @SuppressLint("NewApi")
    public void transformPage(View page, float position) {

        if (position < -1) { // [-Infinity,-1), it is off screen to left
            page.setAlpha(0);
        } else if (position < 0) { // [-1,0), it is from (left) fully-in screen to (center) just left off-screen
            page.setAlpha(position + 1);
        } else if (position < 1) { // [0,1), it is from (center) fully-in screen to (right) just right off-screen
            page.setAlpha(1 - position);
        } else { // [1, +Infinity), it is off screen to right
            page.setAlpha(0);
        }
    }
}
