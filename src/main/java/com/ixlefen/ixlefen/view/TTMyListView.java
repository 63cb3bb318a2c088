package com.ixlefen.ixlefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List that is as tall as all of its rows, for use inside a scroll view or another list: the
 * outer view scrolls, this one never does.
 */
public class TTMyListView extends ListView {

    public TTMyListView(Context context) {
        super(context);
    }

    public TTMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTMyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
