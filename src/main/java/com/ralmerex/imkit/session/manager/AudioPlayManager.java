/*
 * Keeps one MediaPlayer together with the listener and uri of the clip it plays. startPlay first
 * stops any current clip, then prepares synchronously and starts. Completion calls release and
 * then onComplete, while errors, failed starts and explicit stops go through stopPlay, which calls
 * release and then onStop. release clears the player, the listener and the uri together.
 */
package com.ralmerex.imkit.session.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * Plays one voice clip at a time. Starting a clip stops the one playing, whose listener then gets
 * onStop.
 */
public class AudioPlayManager {

    private static final String TAG = "AudioPlayManager";

    private static AudioPlayManager instance;

    private MediaPlayer mediaPlayer;
    private IAudioPlayListener playListener;
    private Uri playingUri;

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    public boolean isPlaying() {
        try {
            // A released or broken player can throw here; that counts as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public Uri getPlayingUri() {
        return isPlaying() ? playingUri : null;
    }

    public void startPlay(Context context, final Uri uri, IAudioPlayListener listener) {
        stopPlay();
        playListener = listener;
        playingUri = uri;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(context.getApplicationContext(), uri);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The listener is read before release clears it, so onComplete still reaches
                    // the caller. A clip that plays to the end gets onComplete and not onStop.
                    IAudioPlayListener done = playListener;
                    release();
                    if (done != null) {
                        done.onComplete(uri);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlay();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            player.prepare();
            player.start();
            if (listener != null) {
                listener.onStart(uri);
            }
        } catch (Exception e) {
            Log.e(TAG, "startPlay " + uri, e);
            // mediaPlayer is already set at this point, so stopPlay sends onStop to the new
            // listener even when the clip never started.
            stopPlay();
        }
    }

    public void stopPlay() {
        // The listener and uri are read before release clears them, so onStop gets the uri that
        // was playing.
        IAudioPlayListener stopped = playListener;
        Uri uri = playingUri;
        boolean had = mediaPlayer != null;
        if (had) {
            try {
                // stop throws IllegalStateException on a player that was never prepared or
                // started; the release that follows runs either way.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started
            }
        }
        release();
        if (had && stopped != null) {
            stopped.onStop(uri);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playListener = null;
        playingUri = null;
    }
}
