/*
 * Plays an image sequence on an ImageView by posting one Runnable to the view's message queue.
 * Each run shows the current frame, advances the index and reposts itself after the frame duration
 * until stopped.
 */
package com.ch.smp.ui.utils;

import android.widget.ImageView;

/**
 * 逐帧动画：按间隔依次显示图片资源
 */
public class FrameAnimation {

    private final ImageView mImageView;
    private final int[] mFrames;
    private final int mDuration;
    private final boolean mIsRepeat;
    private int mIndex;
    private boolean mRunning;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            // Lets a run that has already been dequeued stop once release has cleared the flag.
            if (!mRunning) {
                return;
            }
            mImageView.setImageResource(mFrames[mIndex]);
            mIndex++;
            // With three frames and 100 ms, frames show at 0, 100 and 200 ms. Without repeat it
            // stops there; with repeat the index returns to 0 and the first frame shows again at
            // 300 ms.
            if (mIndex >= mFrames.length) {
                if (!mIsRepeat) {
                    mRunning = false;
                    return;
                }
                mIndex = 0;
            }
            mImageView.postDelayed(this, mDuration);
        }
    };

    /**
     * @param iv       显示动画的ImageView
     * @param frames   帧图片资源
     * @param duration 每帧时长(毫秒)
     * @param isRepeat 是否循环
     */
    public FrameAnimation(ImageView iv, int[] frames, int duration, boolean isRepeat) {
        this.mImageView = iv;
        this.mFrames = frames;
        this.mDuration = duration;
        this.mIsRepeat = isRepeat;
    }

    /**
     * 从第一帧重新开始
     */
    public void restartAnimation() {
        // Clearing first keeps a second call from leaving two runnables queued.
        release();
        if (mImageView == null || mFrames == null || mFrames.length == 0) {
            return;
        }
        mIndex = 0;
        mRunning = true;
        mImageView.post(mNextFrame);
    }

    /**
     * 停止动画
     */
    public void release() {
        mRunning = false;
        if (mImageView != null) {
            mImageView.removeCallbacks(mNextFrame);
        }
    }
}
