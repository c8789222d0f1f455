/*
 * Plays a local video file in a full-screen black frame with standard media controls. A missing
 * file or a playback error shows a short message and closes the screen. The player is paused in
 * onPause and stopped in onDestroy.
 */
package com.ralmerex.imkit.session.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralmerex.imkit.common.ToastHelper;

import java.io.File;

/**
 * Plays the local video file given in the "path" extra, full screen with the standard controls.
 */
public class WatchVideoActivity extends Activity {

    public static final String EXTRA_PATH = "path";

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // An empty path or a missing file closes the screen before any view is built, which leaves
        // videoView null.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastHelper.showToastDeafutl("视频不存在！");
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        // Full width with wrapped height, centered, so the video keeps its aspect ratio with black
        // bars above and below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(videoView, params);
        setContentView(root);

        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastHelper.showToastDeafutl("视频无法播放");
                finish();
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and does not report completion.
                return true;
            }
        });
        videoView.setVideoURI(Uri.fromFile(new File(path)));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView is null when onCreate finished early because the file was missing.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // stopPlayback releases the media player held by the view.
            videoView.stopPlayback();
        }
    }
}
