/*
 * Local file helpers for the picker activities. newCaptureFile and outputUri prepare a file, and a
 * uri that a camera app can write to. toLocalPath turns a returned uri into a readable path, using
 * file uris in place and copying content uris into the picked directory.
 */
package com.ralmerex.imkit.common.imagepicker.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import com.ch.spim.R;
import com.ralmerex.imkit.service.config.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图/拍摄用到的本地文件：拍摄输出文件和从 content uri 复制出的文件都放在
 * Constant.AUDIO_CACHE_PATH 下的子目录中。
 */
class PickerFiles {
    private static final String CAPTURE_DIR = "capture/";
    private static final String PICKED_DIR = "picked/";

    /**
     * 新建一个拍摄输出文件路径，如 ".../capture/IMG_1700000000000.jpg"
     */
    static File newCaptureFile(String prefix, String suffix) {
        File dir = new File(Constant.AUDIO_CACHE_PATH + CAPTURE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    /**
     * 交给相机应用写入的 uri：API 24 起用应用的 FileProvider，并授予读写权限。
     */
    static Uri outputUri(Context context, Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus a string resource suffix and must match a
            // FileProvider declared for the app, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + context.getString(R.string.str_czyim_fileprovider), file);
            // The flags are set on the caller's intent so the receiving camera app may write to
            // the content uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri;
        }
        return Uri.fromFile(file);
    }

    /**
     * 把选中的图片/视频取成本地文件：file uri 直接用其路径，content uri 复制到 picked 目录。
     *
     * @return 本地文件路径，读取失败时为 null
     */
    static String toLocalPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            String path = uri.getPath();
            try {
                // A file uri inside this app's own data directory yields null unless it lies in
                // the capture directory; a path that cannot be resolved also yields null.
                if (path != null && isPrivatePath(context, new File(path))) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
            return path;
        }
        File dir = new File(Constant.AUDIO_CACHE_PATH + PICKED_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp prefix keeps copies apart even when display names are equal, e.g.
        // "1700000000000_photo.jpg".
        File out = new File(dir, System.currentTimeMillis() + "_" + displayName(context, uri));
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or write failure removes the partial copy before returning null; the
            // streams are closed in finally either way.
            out.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static boolean isPrivatePath(Context context, File file) throws IOException {
        String path = file.getCanonicalPath();
        // Canonical paths resolve symlinks and "..", and the trailing separator stops a sibling
        // such as "/data/app1" from matching "/data/app".
        String data = new File(context.getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
        if (!path.startsWith(data)) {
            return false;
        }
        String capture = new File(Constant.AUDIO_CACHE_PATH + CAPTURE_DIR).getCanonicalPath() + File.separator;
        // Example: with data dir "/data/user/0/pkg", "/data/user/0/pkg/files/a.jpg" is private,
        // while a file under the capture directory or outside the data dir is not.
        return !path.startsWith(capture);
    }

    private static String displayName(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            // Only the first row's DISPLAY_NAME is read; a failing query is swallowed and the
            // fallbacks below apply.
            cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Falls back to the uri's last path segment and then to "file", so the copy always gets a
        // non-empty name.
        if (name == null || name.length() == 0) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.length() == 0) {
            name = "file";
        }
        // Keep the name to one path segment.
        return name.replace('/', '_');
    }
}
