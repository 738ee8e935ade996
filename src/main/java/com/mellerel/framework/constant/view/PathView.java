/*
 * Custom view that draws a stroked 270-degree arc sized to its current bounds on every draw.
 */
package com.mellerel.framework.constant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A waiting spinner: three quarters of a ring.
 */
public class PathView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PathView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xfff5a623);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is an eighth of the width but at least 2 px; e.g. a width of 64 gives 8.
        float stroke = Math.max(2, getWidth() / 8f);
        mPaint.setStrokeWidth(stroke);
        // The oval is inset by the full stroke, so the thick line stays inside the view.
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(mOval, -90, 270, false, mPaint);
    }
}
