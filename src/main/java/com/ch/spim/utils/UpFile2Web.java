/*
 * Connects WebView file-chooser callbacks to the system image picker. choosePhotoArray or
 * choosePhotoSingle first ends any pending callback with null, stores the new one and launches a
 * chooser under its own request code. The hosting activity must forward onActivityResult to
 * onUpfileResult, checking isUpFileResult first. onUpfileResult hands the chosen Uris, or null on
 * cancel, to the stored callback and clears it. At most one callback is pending at a time.
 */
package com.ch.spim.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * 网页选择图片上传：打开系统选择器，把选中的图片交回 WebView 的回调
 */
public class UpFile2Web {

    /**
     * Two request codes tell multi-select and single-select results apart; isUpFileResult checks
     * for either.
     */
    private static final int REQUEST_CHOOSE_SINGLE = 0x5501;
    private static final int REQUEST_CHOOSE_ARRAY = 0x5502;

    private final Activity activity;
    private ValueCallback<Uri> singleCallback;
    private ValueCallback<Uri[]> arrayCallback;

    public UpFile2Web(Activity activity) {
        this.activity = activity;
    }

    public static boolean isUpFileResult(int requestCode) {
        return requestCode == REQUEST_CHOOSE_SINGLE || requestCode == REQUEST_CHOOSE_ARRAY;
    }

    /**
     * 多选（WebChromeClient.onShowFileChooser）
     */
    public void choosePhotoArray(ValueCallback<Uri[]> callback) {
        cancelPending();
        arrayCallback = callback;
        Intent intent = pickIntent();
        // EXTRA_ALLOW_MULTIPLE lets the picker return several items through ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(intent, REQUEST_CHOOSE_ARRAY);
    }

    /**
     * 单选（旧版 WebView 的 openFileChooser）
     */
    public void choosePhotoSingle(ValueCallback<Uri> callback) {
        cancelPending();
        singleCallback = callback;
        start(pickIntent(), REQUEST_CHOOSE_SINGLE);
    }

    public void onUpfileResult(int requestCode, int resultCode, Intent data) {
        boolean ok = resultCode == Activity.RESULT_OK && data != null;
        if (requestCode == REQUEST_CHOOSE_ARRAY && arrayCallback != null) {
            Uri[] result = null;
            if (ok) {
                ClipData clip = data.getClipData();
                // Multiple picks arrive as ClipData, while a single pick may come only through
                // getData, so both are checked. Three images give a Uri[3], one image through
                // getData gives a Uri[1], and a cancel gives null.
                if (clip != null && clip.getItemCount() > 0) {
                    result = new Uri[clip.getItemCount()];
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        result[i] = clip.getItemAt(i).getUri();
                    }
                } else if (data.getData() != null) {
                    result = new Uri[]{data.getData()};
                }
            }
            arrayCallback.onReceiveValue(result);
            // Clearing the field answers the callback only once; a later result with the same code
            // finds null and does nothing.
            arrayCallback = null;
        } else if (requestCode == REQUEST_CHOOSE_SINGLE && singleCallback != null) {
            singleCallback.onReceiveValue(ok ? data.getData() : null);
            singleCallback = null;
        }
    }

    private Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    private void start(Intent intent, int requestCode) {
        try {
            // The chooser is created with a null title.
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
        } catch (Exception e) {
            // When launching throws, for example because no activity can handle the intent, a
            // cancel is reported so the stored callback still receives null and is cleared.
            onUpfileResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * WebView 每次只允许一个未完成的选择，旧的回调先以 null 结束
     */
    private void cancelPending() {
        if (arrayCallback != null) {
            arrayCallback.onReceiveValue(null);
            arrayCallback = null;
        }
        if (singleCallback != null) {
            singleCallback.onReceiveValue(null);
            singleCallback = null;
        }
    }
}
