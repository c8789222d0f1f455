/*
 * Screenless activity that records one video through the system camera into a file from
 * PickerFiles.newCaptureFile. onCreate starts the camera once and records videoPath, which
 * onSaveInstanceState keeps so a recreated activity can still find the recording. onActivityResult
 * returns that file if it holds data, otherwise a local copy of the uri the camera returned.
 */
package com.ralmerex.imkit.common.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.ToastHelper;

import java.io.File;

/**
 * 拍摄视频，本身没有界面：交给系统相机（ACTION_VIDEO_CAPTURE）录制到本地文件。
 * RESULT_OK 时返回 Intent 的 "path" 为视频文件路径；取消或失败时 RESULT_CANCELED 且没有 Intent。
 */
public class VideoTakeActivity extends Activity {
    public static final String EXTRA_PATH = "path";

    private static final int REQUEST_CAPTURE = 100;
    private static final String STATE_VIDEO_PATH = "video_path";

    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera was open: the path is restored and no second recording is
            // started, because the camera's result still arrives.
            videoPath = savedInstanceState.getString(STATE_VIDEO_PATH);
            return;
        }
        File file = PickerFiles.newCaptureFile("VID_", ".mp4");
        videoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri uri = PickerFiles.outputUri(this, intent, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Putting the uri in ClipData lets the grant flags from outputUri apply to it, since
        // grants cover data and ClipData but not extras.
        intent.setClipData(ClipData.newRawUri("output", uri));
        // Recordings above the kit's video limit could not be sent anyway.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, CzyimUIKit.getOptions().videoMaxSize);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // No camera app: the user is told, and the activity finishes cancelled so the caller
            // still gets a result.
            ToastHelper.showToast(this, "无法打开相机");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_VIDEO_PATH, videoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            File file = videoPath != null ? new File(videoPath) : null;
            // A missing or empty output file is treated as not written, so the uri the camera
            // returned is tried instead.
            if (file != null && file.exists() && file.length() > 0) {
                path = file.getAbsolutePath();
            } else if (data != null && data.getData() != null) {
                // Some camera apps ignore EXTRA_OUTPUT and hand back their own uri.
                path = PickerFiles.toLocalPath(this, data.getData());
            }
        }
        // Covers a cancel, an empty recording with no usable uri, and a failed copy.
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRA_PATH, path);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
