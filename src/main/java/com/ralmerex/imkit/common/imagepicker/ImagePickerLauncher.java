/*
 * Starts ImagePickerActivity for a result, either to pick from the gallery with the given options
 * or to take one photo; the result reaches the caller's onActivityResult under requestCode.
 */
package com.ralmerex.imkit.common.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.ralmerex.imkit.common.imagepicker.option.ImagePickerOption;
import com.ralmerex.imkit.common.imagepicker.ui.ImagePickerActivity;

/**
 * 选图/拍照入口。结果在调用方的 onActivityResult 中返回：RESULT_OK 时 Intent 的
 * "extra_result_items" 为 ArrayList&lt;GLImage&gt;；取消时没有 Intent。
 */
public class ImagePickerLauncher {

    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_MODE, ImagePickerActivity.MODE_SELECT);
        intent.putExtra(ImagePickerActivity.EXTRA_OPTION, option);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No option is sent, so ImagePickerActivity falls back to single selection with at most one
     * image.
     */
    public static void takePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_MODE, ImagePickerActivity.MODE_TAKE_PHOTO);
        activity.startActivityForResult(intent, requestCode);
    }
}
