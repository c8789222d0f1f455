// Stands in for the speech recognition sample's recognizer (com.baidu.android.voicedemo.control); no microphone is used.
package com.baidu.android.voicedemo.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import com.baidu.android.voicedemo.recognization.StatusRecogListener;

import java.util.Map;

/**
 * As there is no speech engine, the words "spoken" are the ones given to setSpokenText. start()
 * reports ready and then, on the main thread, the spoken text as the result, or a no-match error
 * when none was given.
 */
public class MyRecognizer {

    public static MyRecognizer instance;

    private static volatile String sSpokenText;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private StatusRecogListener mListener;
    private Runnable mPending;

    public MyRecognizer(Context context, StatusRecogListener listener) {
        mListener = listener;
    }

    /**
     * The text the next start() recognises; null or empty for none.
     */
    public static void setSpokenText(String text) {
        sSpokenText = text;
    }

    public void registerListener(StatusRecogListener listener) {
        mListener = listener;
    }

    public void start(Map<String, Object> params) {
        cancel();
        final StatusRecogListener listener = mListener;
        if (listener == null) {
            return;
        }
        listener.onAsrReady();
        final String text = sSpokenText;
        mPending = new Runnable() {
            @Override
            public void run() {
                mPending = null;
                if (text != null && text.length() > 0) {
                    listener.onAsrFinalResult(text);
                } else {
                    listener.onAsrFinishError(SpeechRecognizer.ERROR_NO_MATCH, "no speech recognised");
                }
            }
        };
        mHandler.post(mPending);
    }

    /**
     * Stops listening; what was heard so far is still recognised.
     */
    public void stop() {
    }

    /**
     * Drops the recognition under way without a result.
     */
    public void cancel() {
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }

    public void release() {
        cancel();
        mListener = null;
    }
}
