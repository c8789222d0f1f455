/*
 * Screenless activity that hands the request to the system gallery or camera and turns what comes
 * back into local image files. onCreate reads the option, builds the pick or capture intent and
 * starts it once. Building a capture intent records capturePath, which is saved and restored so a
 * recreated activity still knows where the photo was written. onActivityResult gathers gallery
 * uris through collectPicked, falls back to the capture file, and finishes with either the list or
 * RESULT_CANCELED.
 */
package com.ralmerex.imkit.common.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ch.spim.R;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.imagepicker.model.GLImage;
import com.ralmerex.imkit.common.imagepicker.option.ImagePickerOption;

import java.io.File;
import java.util.ArrayList;

/**
 * 选图/拍照界面，本身没有界面：交给系统相册（ACTION_PICK，showCamera 时可改选相机）或相机
 * （ACTION_IMAGE_CAPTURE），把结果整理成本地文件列表返回。
 * RESULT_OK 时返回 Intent 的 "extra_result_items" 为 ArrayList&lt;GLImage&gt;，最多 selectMax 张；
 * 取消或没有取到图片时 RESULT_CANCELED 且没有 Intent。
 */
public class ImagePickerActivity extends Activity {
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_OPTION = "extra_option";
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int MODE_SELECT = 1;
    public static final int MODE_TAKE_PHOTO = 2;

    /**
     * One request code for whichever system screen was started; results for any other code are
     * ignored.
     */
    private static final int REQUEST_SYSTEM = 100;
    private static final String STATE_CAPTURE_PATH = "capture_path";

    private ImagePickerOption option;
    private String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (ImagePickerOption) getIntent().getSerializableExtra(EXTRA_OPTION);
        if (option == null) {
            // Without an option, as from ImagePickerLauncher.takePhoto, at most one image is
            // allowed.
            option = new ImagePickerOption().setMultiMode(false).setSelectMax(1);
        }
        if (savedInstanceState != null) {
            // Recreated while the system screen was open: its result is still on the way.
            capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
            return;
        }
        Intent intent;
        // Any mode other than MODE_TAKE_PHOTO, including a missing extra, opens the gallery.
        if (getIntent().getIntExtra(EXTRA_MODE, MODE_SELECT) == MODE_TAKE_PHOTO) {
            intent = captureIntent();
        } else {
            intent = pickIntent();
        }
        try {
            startActivityForResult(intent, REQUEST_SYSTEM);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastLong(this, R.string.picker_image_error);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture file path across recreation; it is null when no capture intent was
        // built.
        outState.putString(STATE_CAPTURE_PATH, capturePath);
    }

    private Intent pickIntent() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        // With the default option (multi, 9) this is true; with the fallback option (single, 1) it
        // is false.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.isMultiMode() && option.getSelectMax() > 1);
        if (!option.isShowCamera()) {
            return pick;
        }
        // The chooser adds the camera as an extra choice next to the gallery apps; building it
        // also sets capturePath.
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent()});
        return chooser;
    }

    private Intent captureIntent() {
        File file = PickerFiles.newCaptureFile("IMG_", ".jpg");
        capturePath = file.getAbsolutePath();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = PickerFiles.outputUri(this, capture, file);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The output uri also goes into ClipData so the grant flags set by outputUri reach the
        // camera app, since grants cover the intent's data and ClipData but not extras.
        capture.setClipData(ClipData.newRawUri("output", uri));
        return capture;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        ArrayList<GLImage> images = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            collectPicked(data, images);
            // Gallery results take precedence; the capture file is used only when nothing usable
            // was picked, and a missing or empty file counts as no photo.
            if (images.isEmpty() && capturePath != null) {
                File photo = new File(capturePath);
                if (photo.exists() && photo.length() > 0) {
                    images.add(new GLImage(photo.getAbsolutePath()));
                }
            }
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRA_RESULT_ITEMS, images);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * 相册返回的图片：多选在 ClipData 中，单选在 data uri 中。相机返回时两者都没有（或只有输出 uri
     * 本身），照片由 capturePath 取。
     */
    private void collectPicked(Intent data, ArrayList<GLImage> images) {
        if (data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        // ClipData is read first, and the single data uri is used only when ClipData gave nothing,
        // so one image is not added twice.
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        // Cap on results: multiMode with selectMax 9 keeps at most 9; single mode keeps 1 whatever
        // selectMax says.
        int max = option.isMultiMode() ? option.getSelectMax() : 1;
        for (Uri uri : uris) {
            if (images.size() >= max) {
                break;
            }
            // The camera's own output uri is skipped here so the photo is read from capturePath
            // instead of being copied; uris that give no local path take no slot.
            if (isCaptureOutput(uri)) {
                continue;
            }
            String path = PickerFiles.toLocalPath(this, uri);
            if (path != null) {
                images.add(new GLImage(path));
            }
        }
    }

    /**
     * Matches by file name: with capturePath ".../capture/IMG_1700000000000.jpg", a uri whose last
     * segment is "IMG_1700000000000.jpg" matches; a null capturePath or null last segment never
     * does.
     */
    private boolean isCaptureOutput(Uri uri) {
        return capturePath != null && uri.getLastPathSegment() != null
                && capturePath.endsWith("/" + uri.getLastPathSegment());
    }
}
