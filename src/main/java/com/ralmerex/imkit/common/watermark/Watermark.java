/*
 * Lays a tiled, rotated text watermark over a layout's background. A shared singleton holds the
 * color, size and angle. Each show call builds a new drawable from these and stacks it on top of
 * whatever background the layout already has.
 */
package com.ralmerex.imkit.common.watermark;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;

/**
 * 水印：在指定布局的背景上平铺斜向文字。
 */
public class Watermark {
    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a
     * half-built instance.
     */
    private static volatile Watermark sInstance;

    /**
     * The high byte 0x1A is the alpha, so the text is a very faint black.
     */
    private int mTextColor = 0x1A000000;
    private float mTextSizeSp = 16;
    private float mRotation = -25;

    private Watermark() {
    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            synchronized (Watermark.class) {
                if (sInstance == null) {
                    sInstance = new Watermark();
                }
            }
        }
        return sInstance;
    }

    /**
     * 把水印叠加在 layout 原有背景之上
     *
     * @param activity 当前界面，用于换算文字大小
     * @param text     水印文字
     * @param layout   要加水印的布局
     */
    public void show(Activity activity, String text, ViewGroup layout) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.mText = text;
        drawable.mTextColor = mTextColor;
        // The size is kept in sp and turned into pixels for the given activity's display, so the
        // text follows the user's font scale.
        drawable.mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp,
                activity.getResources().getDisplayMetrics());
        drawable.mRotation = mRotation;
        Drawable background = layout.getBackground();
        // The old background stays as the bottom layer. Calling show again on the same layout
        // wraps the existing layers, so an earlier watermark stays under the new one.
        layout.setBackground(background == null ? drawable
                : new LayerDrawable(new Drawable[]{background, drawable}));
    }

    /**
     * Draws the text in rows across its bounds. The values are copied in by show before the
     * drawable is set as a background.
     */
    private static class WatermarkDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private String mText;
        private int mTextColor;
        private float mTextSize;
        private float mRotation;

        @Override
        public void draw(Canvas canvas) {
            // With no text, nothing is drawn.
            if (mText == null || mText.length() == 0) {
                return;
            }
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            float textWidth = mPaint.measureText(mText);
            // Columns are spaced one text width plus four text heights apart, and rows six text
            // heights apart.
            float stepX = textWidth + mTextSize * 4;
            float stepY = mTextSize * 6;
            // After rotation about the center, the bounds fit inside a square whose side is the
            // diagonal. Covering that square leaves no bare corners at any angle.
            int diagonal = (int) Math.sqrt(width * width + height * height);

            canvas.save();
            // Drawing is moved to the bounds' corner so all coordinates below are relative to the
            // bounds.
            canvas.translate(bounds.left, bounds.top);
            canvas.rotate(mRotation, width / 2f, height / 2f);
            int row = 0;
            // Rows run from half a diagonal above the center to half a diagonal below it.
            for (float y = (height - diagonal) / 2f; y <= (height + diagonal) / 2f; y += stepY) {
                // Odd rows are shifted left by half a column step, which gives a staggered pattern
                // instead of aligned columns.
                float offset = (row++ % 2) * stepX / 2;
                for (float x = (width - diagonal) / 2f - offset; x <= (width + diagonal) / 2f; x += stepX) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            // This undoes the translate and rotate so later layers draw unrotated.
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The text never fills the bounds, so the layers beneath must still be drawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
