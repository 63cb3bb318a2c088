package com.ixlefen.ixlefen.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows a TabLayout's indicator: every tab gets the given left and right margins (in dp), so the
 * indicator under it is as wide as the tab less the margins.
 */
public class TabUtils {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs.getChildCount() == 0) {
            return;
        }
        // The TabLayout's only child is the strip holding one view per tab.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = DensityUtil.dp2px(tabs.getContext(), leftDip);
        int right = DensityUtil.dp2px(tabs.getContext(), rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
