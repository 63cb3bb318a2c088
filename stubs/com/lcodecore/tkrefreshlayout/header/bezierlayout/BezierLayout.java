/*
 * Stand-in for the TwinklingRefreshLayout library's BezierLayout: a refresh header drawn as a
 * coloured band whose lower edge bends into a curve as it is pulled, with a ball in the middle
 * while refreshing.
 */
package com.lcodecore.tkrefreshlayout.header.bezierlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * onPull caps the fraction at 1.5 and redraws; onDraw bends the band's edge, set at 0.6 of the
 * height, toward a control point 0.4 times height times fraction lower, which is the bottom at
 * fraction 1.
 */
public class BezierLayout extends View implements TwinklingRefreshLayout.PullView {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float fraction;
    private boolean loading;

    public BezierLayout(Context context) {
        this(context, null);
    }

    public BezierLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff0c2c5a);
        wavePaint.setColor(0xff1e5aa8);
        ballPaint.setColor(0xffffffff);
    }

    @Override
    public void onPull(float fraction) {
        this.fraction = Math.min(fraction, 1.5f);
        loading = false;
        invalidate();
    }

    @Override
    public void onLoading() {
        loading = true;
        invalidate();
    }

    @Override
    public void onReset() {
        onPull(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float edge = h * 0.6f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, edge);
        path.quadTo(w / 2, edge + h * 0.4f * fraction, 0, edge);
        path.close();
        canvas.drawPath(path, wavePaint);
        if (loading) {
            canvas.drawCircle(w / 2, h / 2, h / 6, ballPaint);
        }
    }
}
