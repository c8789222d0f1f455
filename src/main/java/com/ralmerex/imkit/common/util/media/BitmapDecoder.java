/*
 * Reads an image file's pixel size by asking BitmapFactory for bounds only, so no bitmap memory is
 * used.
 */
package com.ralmerex.imkit.common.util.media;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片解码工具
 */
public class BitmapDecoder {

    /**
     * 只读取图片尺寸，不解码像素。
     *
     * @return {宽, 高}；文件不是可读的图片时为 {-1, -1}
     */
    public static int[] decodeBound(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and fills only outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
