/*
 * Draws mCount concentric stroked circles at the view centre that grow and fade in a staggered
 * loop. createAnimations builds two infinite ValueAnimators per circle, one for radius and one for
 * alpha. Their update listeners are kept in a map and attached only when the animation starts.
 * startAnimation just sets a flag and invalidates, and the next draw attaches the listeners and
 * starts every animator. stopAnimation detaches the listeners, ends the animators and resets the
 * circles, and visibility changes and detaching call these, with a running view resuming on its
 * next draw.
 */
package com.ch.smp.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.ch.smp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiCircleRippleView extends View {
    private Paint mPaint;//画笔

    /**
     * Current radius of each circle, indexed like the animator pairs and written by the radius
     * listeners.
     */
    private int[] mRadiusWidths;
    /**
     * Current alpha of each circle, from 0 to 255, written by the alpha listeners and read in
     * drawCircle.
     */
    private int[] mAlphas;
    /**
     * Number of circles; it also fixes the sizes of both arrays in init.
     */
    private int mCount;
    private int mRadiusWidth;//初始半径
    private int mStrokeWidth;
    private int mColor;//颜色
    private int mAnimDuring;//动画执行时间
    private int mAnimDelay;//每次圆开始的间隔

    /**
     * Set by startAnimation, or restored after detach, and consumed once by the next drawTrack.
     */
    private boolean mShouldStartAnimation = false;

    private List<ValueAnimator> animators;

    /**
     * Keeps each animator's listener while it is detached, so a later start can reattach the same
     * one.
     */
    private Map<Animator, AnimatorUpdateListener> listeners = new HashMap<>();

    public MultiCircleRippleView(Context context) {
        this(context, null);
    }

    public MultiCircleRippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiCircleRippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiCircleRippleView);
        // Defaults are a 25 px radius, a 2 px stroke, 1000 ms duration, 200 ms between circles, 3
        // circles and white.
        mRadiusWidth = a.getDimensionPixelSize(R.styleable.MultiCircleRippleView_radiusWidth, 25);
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.MultiCircleRippleView_strokeWidth, 2);
        mAnimDuring = a.getInt(R.styleable.MultiCircleRippleView_animDuring, 1000);
        mAnimDelay = a.getInt(R.styleable.MultiCircleRippleView_animDelay, 200);
        mCount = a.getInt(R.styleable.MultiCircleRippleView_count, 3);
        mColor = a.getColor(R.styleable.MultiCircleRippleView_paintColor, Color.WHITE);
        a.recycle();

        init();
    }

    private void init() {
        // Both arrays start at zero, so circles have radius 0 and alpha 0 until an animator
        // updates them or stopAnimation resets them.
        mRadiusWidths = new int[mCount];
        mAlphas = new int[mCount];
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);

        createAnimations();
    }

    private void createAnimations() {
        animators = new ArrayList<>();
        for (int i = 0; i < mCount; i++) {
            // The radius runs from the initial radius to five times it; with the 25 px default
            // that is 25 to 125 px per cycle.
            ValueAnimator scaleAnimation = ValueAnimator.ofInt(mRadiusWidth, 5 * mRadiusWidth);
            scaleAnimation.setDuration(mAnimDuring);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setRepeatCount(ValueAnimator.INFINITE);
            // Circle i starts i delays later. With the defaults that is 0, 200 and 400 ms, and
            // equal durations keep that offset on every repeat.
            scaleAnimation.setStartDelay(mAnimDelay * i);
            final int index = i;
            // The listener is only stored here; drawTrack adds it to the animator when starting.
            addAnimatorListener(scaleAnimation, new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // index is captured per circle, so both animators of a pair write the same
                    // slot.
                    mRadiusWidths[index] = (Integer) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnimation);

            // Alpha falls from 255 to 0 with the same duration, interpolator and delay as the
            // radius, so each circle fades as it grows.
            ValueAnimator alphaAnimation = ValueAnimator.ofInt(255, 0);
            alphaAnimation.setDuration(mAnimDuring);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimation.setStartDelay(mAnimDelay * i);

            addAnimatorListener(alphaAnimation, new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAlphas[index] = (Integer) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(alphaAnimation);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
    }

    private void drawTrack(Canvas canvas) {
        // 加上这个基本上就不会绘制溢出
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        drawCircle(canvas);
        canvas.restoreToCount(saveCount);

        // Animators start from the draw pass rather than from startAnimation. Clearing the flag
        // makes each request start them only once.
        if (this.mShouldStartAnimation) {
            for (ValueAnimator animator : animators) {
                AnimatorUpdateListener animatorUpdateListener = listeners.get(animator);
                if (animatorUpdateListener != null) {
                    animator.addUpdateListener(animatorUpdateListener);
                    animator.start();
                }
            }
            this.mShouldStartAnimation = false;
        }
    }


    private void drawCircle(Canvas canvas) {
        for (int i = 0; i < this.mCount; i++) {
            mPaint.setAlpha(mAlphas[i]);
            // The centre is the middle of the full view size, shifted by the padding translation
            // from drawTrack.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadiusWidths[i], mPaint);
        }

    }

    /**
     * Does nothing unless the view is VISIBLE. Because the flag is read only on the next draw, a
     * view that never draws never starts.
     */
    public void startAnimation() {
        if (getVisibility() == View.VISIBLE) {
            this.mShouldStartAnimation = true;
            postInvalidate();
        }
    }

    public void stopAnimation() {
        this.mShouldStartAnimation = false;
        for (ValueAnimator animator : animators) {
            // Removing every listener stops ended animators from writing into the arrays. It also
            // prevents a listener from being added twice when drawTrack starts them again.
            animator.removeAllUpdateListeners();
            animator.end();
        }
        // After the reset every circle is fully opaque at the initial radius, so a stopped view
        // shows static rings.
        for (int i = 0; i < mAlphas.length; i++) {
            mAlphas[i] = 255;
        }
        for (int i = 0; i < mRadiusWidths.length; i++) {
            mRadiusWidths[i] = mRadiusWidth;
        }
        postInvalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a real change acts: VISIBLE calls startAnimation, while GONE or INVISIBLE calls
        // stopAnimation.
        int old = getVisibility();
        if (old != visibility) {
            super.setVisibility(visibility);
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                stopAnimation();
            } else {
                startAnimation();
            }
        }
    }

    private void addAnimatorListener(ValueAnimator animator, AnimatorUpdateListener listener) {
        listeners.put(animator, listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Records whether a start was pending or any animator had started, so the flag cleared by
        // stopAnimation can be put back.
        boolean running = mShouldStartAnimation;
        for (ValueAnimator animator : animators) {
            running |= animator.isStarted();
        }
        stopAnimation();
        // Restart on the next draw pass if the view is attached again.
        mShouldStartAnimation = running;
    }
}
