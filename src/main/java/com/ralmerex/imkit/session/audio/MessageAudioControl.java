/*
 * Schedules a voice clip to play on the main thread after a delay. The file path is asked of the
 * listener only when the delay ends. Start is reported through onAudioControllerReady; stop,
 * completion and a missing file all end in onEndPlay.
 */
package com.ralmerex.imkit.session.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralmerex.imkit.session.manager.AudioPlayManager;
import com.ralmerex.imkit.session.manager.IAudioPlayListener;

import java.io.File;

/**
 * Plays a voice file after a delay through the shared AudioPlayManager, so only one clip plays at
 * a time.
 */
public class MessageAudioControl {

    /**
     * The single instance lives for the whole process.
     */
    private static MessageAudioControl instance;

    private final Context context;
    /**
     * This is bound to the main looper, so play and the listener's callbacks run on the main
     * thread whichever thread calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MessageAudioControl(Context context) {
        // Only the application context is kept, so the static instance does not hold an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    /**
     * Each call posts its own task. Several calls made close together each play in turn when their
     * delay ends.
     */
    public void startPlayAudioDelay(long delayMillis, final AudioControlListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                play(listener);
            }
        }, delayMillis);
    }

    private void play(final AudioControlListener listener) {
        String path = listener.getPath();
        // A missing file still ends with onEndPlay, so the caller can leave its playing state.
        if (path == null || !new File(path).exists()) {
            listener.onEndPlay();
            return;
        }
        // Both stop and completion map to onEndPlay, so the listener cannot tell a clip that was
        // cut off from one that finished.
        AudioPlayManager.getInstance().startPlay(context, Uri.fromFile(new File(path)), new IAudioPlayListener() {
            @Override
            public void onStart(Uri uri) {
                listener.onAudioControllerReady();
            }

            @Override
            public void onStop(Uri uri) {
                listener.onEndPlay();
            }

            @Override
            public void onComplete(Uri uri) {
                listener.onEndPlay();
            }
        });
    }

    public interface AudioControlListener {
        // 开始播放
        void onAudioControllerReady();

        // 要播放的文件
        String getPath();

        // 播放结束或被停止
        void onEndPlay();
    }
}
