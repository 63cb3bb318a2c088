/*
 * Interpolates a point along a cubic Bezier curve from the start value to the end value, bent by
 * two fixed control points, for use as an animator's TypeEvaluator.
 */
package com.ixlefen.ixlefen.live.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Function: 贝塞尔曲线
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;


    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {

        float fR = 1-time;
        PointF pointFResult = new PointF();

        // Cubic Bernstein weights: at time 0.5, fR is 0.5 and the four weights are 0.125, 0.375,
        // 0.375 and 0.125; time 0 gives exactly the start value and time 1 the end value.
        pointFResult.x = fR * fR * fR * startValue.x + 3 * fR * fR * time * pointF1.x +
                3 * fR * time * time * pointF2.x + time * time * time * endValue.x;
        pointFResult.y = fR * fR * fR * startValue.y + 3 * fR * fR * time * pointF1.y +
                3 * fR * time * time * pointF2.y + time * time * time * endValue.y;

        return pointFResult;
    }
}
