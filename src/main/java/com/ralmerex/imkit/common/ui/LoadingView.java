/*
 * Spinner view that draws a 270 degree arc and turns it by redrawing itself on each animation
 * frame while shown.
 */
package com.ralmerex.imkit.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈控件：一段圆弧在可见时不停旋转。
 */
public class LoadingView extends View {
    /**
     * At 60 frames per second this is 480 degrees per second, one full turn in 0.75 s.
     */
    private static final int DEGREES_PER_FRAME = 8;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int startAngle = 0;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#3F8CFF"));
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 36dp, e.g. 108 px at density 3, limited by the parent's spec
        // through resolveSize.
        int def = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // The arc sits in the largest square that fits inside the padding, centred along the
        // longer side.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Inset by half the stroke width so the stroke stays inside the square instead of being
        // clipped.
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, startAngle, SWEEP_ANGLE, false, paint);
        if (isShown()) {
            // Wraps to stay within 0 to 359, e.g. 352 + 8 = 360 becomes 0; while hidden, no
            // further frames are posted until the next draw.
            startAngle = (startAngle + DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }
}
