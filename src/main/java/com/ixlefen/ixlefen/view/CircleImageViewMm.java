/*
 * Clips the normal ImageView drawing to a circle centred in the padded content box, with a radius
 * of half the shorter side.
 */
package com.ixlefen.ixlefen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image shown in the largest circle that fits inside the view (avatars).
 */
public class CircleImageViewMm extends ImageView {

    /**
     * Reused on every draw so that no path is allocated per frame.
     */
    private final Path clip = new Path();

    public CircleImageViewMm(Context context) {
        super(context);
    }

    public CircleImageViewMm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageViewMm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100 by 80 view with 10 px padding all round gives an 80 by 60 box, centre
        // (50, 40), radius 30.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        clip.reset();
        clip.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        // Saving and restoring keeps the clip on super.onDraw alone, so later drawing on this
        // canvas is not cut.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
