/*
 * Turns a picker result into one callback per picked image whose file exists. For each image,
 * makeThumbnail decodes the file twice: first for its size only, to choose a power-of-two sample
 * size, then for pixels. It scales the result so its longest edge is at most SEND_PIC_MAXPIXEL and
 * writes it as a new JPEG in the cache folder. If any step fails, the original file is passed as
 * both files.
 */
package com.ralmerex.imkit.session.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.imagepicker.model.GLImage;
import com.ralmerex.imkit.service.config.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Turns the picker's result into (original, thumbnail) file pairs. The thumbnail is a small JPEG
 * (longest edge SEND_PIC_MAXPIXEL, quality SEND_PIC_QUALITY) written to the cache folder; it is
 * what travels inside the picture message.
 */
public class SendImageHelper {

    private static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    public interface Callback {
        void sendImage(File file, File thumbFile, boolean isOrig);
    }

    @SuppressWarnings("unchecked")
    public static void sendImageAfterSelfImagePicker(Activity activity, Intent data, Callback callback) {
        ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra(EXTRA_RESULT_ITEMS);
        if (images == null) {
            return;
        }
        for (GLImage image : images) {
            // Entries without a path, or whose file is gone, are skipped without notice, so the
            // callback can fire fewer times than images were picked.
            if (image == null || image.getPath() == null) {
                continue;
            }
            File orig = new File(image.getPath());
            if (!orig.exists()) {
                continue;
            }
            File thumb = makeThumbnail(orig);
            callback.sendImage(orig, thumb != null ? thumb : orig, true);
        }
    }

    private static File makeThumbnail(File orig) {
        int maxEdge = CzyimUIKit.getOptions().SEND_PIC_MAXPIXEL;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(orig.getAbsolutePath(), options);
        // Non-positive sizes mean the bounds-only decode found no image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while one more halving still leaves the longest edge at or above
        // maxEdge. With maxEdge 1280 and a 4000-pixel edge, 4000/2 = 2000 passes and 4000/4 = 1000
        // stops, so the sample is 2 and the decode is 2000 pixels.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxEdge) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(orig.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Finishes the size exactly: in the example, 1280/2000 = 0.64 gives a 1280-pixel edge. A
        // bitmap that is already small enough keeps scale 1 and is not copied.
        float scale = Math.min(1f, (float) maxEdge / Math.max(w, h));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true) : bitmap;
        File thumb = new File(Constant.AUDIO_CACHE_PATH + "thumb_" + CommonUtil.guid() + ".jpg");
        thumb.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(thumb);
            scaled.compress(Bitmap.CompressFormat.JPEG, CzyimUIKit.getOptions().SEND_PIC_QUALITY, out);
        } catch (Exception e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // ignore
                }
            }
            // Runs after a failed write too; the scaled copy is recycled only when it is a
            // separate bitmap.
            if (scaled != bitmap) {
                scaled.recycle();
            }
            bitmap.recycle();
        }
        return thumb;
    }
}
