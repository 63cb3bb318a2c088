package com.ixlefen.ixlefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Row holding the feature tags: a touch anywhere on it, the tag grid inside included, is taken by
 * the row itself, so tapping a tag acts as a click on the row.
 */
public class LinFeatrueTag extends LinearLayout {

    public LinFeatrueTag(Context context) {
        super(context);
    }

    public LinFeatrueTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinFeatrueTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
