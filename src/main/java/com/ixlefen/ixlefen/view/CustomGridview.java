package com.ixlefen.ixlefen.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The category grid of the IP type tabs: a grid as tall as all of its rows, like TTMyGridView.
 */
public class CustomGridview extends TTMyGridView {

    public CustomGridview(Context context) {
        super(context);
    }

    public CustomGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
