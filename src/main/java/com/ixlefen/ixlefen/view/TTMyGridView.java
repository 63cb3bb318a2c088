package com.ixlefen.ixlefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that is as tall as all of its rows, for use inside a scroll view or a list row: the outer
 * view scrolls, this one never does.
 */
public class TTMyGridView extends GridView {

    public TTMyGridView(Context context) {
        super(context);
    }

    public TTMyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTMyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
