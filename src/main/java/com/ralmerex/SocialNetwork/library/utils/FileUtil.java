/*
 * File helpers for Android: checking that external storage is mounted, copying an InputStream into
 * a file, asking for access to a storage directory, and adding an image to the gallery.
 */
package com.ralmerex.SocialNetwork.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;

import com.ralmerex.SocialNetwork.library.log.LogDelegate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Determines whether external storage is currently mounted for us to be able to
     * read/write files.
     *
     * @return true if external storage is currently mounted, false otherwise.
     */
    public static boolean isSDCardValid() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        String extState = Environment.getExternalStorageState();
        return (extState.equals(Environment.MEDIA_MOUNTED));
    }

    public static void write(InputStream inputStream, String path) {
        File file = new File(path);
        write(inputStream, file);
    }



    /**
     * Copies in 2048-byte chunks into a new or truncated file. An IOException is only logged, so a
     * caller can't tell a partial copy from a complete one. Both streams are closed in finally
     * either way, so the caller must not reuse inputStream.
     */
    public static void write(InputStream inputStream, File file) {
        if (file.isDirectory()) {
            throw new IllegalArgumentException("Path must be file ");
        }
        FileOutputStream fos = null;
        byte[] b = new byte[2048];
        int len;
        try {
            fos = new FileOutputStream(file);
            while ((len = inputStream.read(b)) != -1) {
                fos.write(b, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            LogDelegate.e(TAG, e.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 6.0不需要申请也可以访问
     * @param file
     */
    @Deprecated
    public static void requestFilePermission(Activity context, File file, int requestCode) {
        // Runs only on API 24 and later, where StorageVolume.createAccessIntent exists. It asks
        // for the file's parent directory name, and the result comes back to onActivityResult with
        // requestCode.
        if (Build.VERSION.SDK_INT > 23) {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume sv = sm.getStorageVolume(file);
            File parent = file.getParentFile();
            Intent intent = sv.createAccessIntent(parent != null ? parent.getName() : null);
            // createAccessIntent returns null when the directory is not accepted, and then nothing
            // is started.
            if (intent != null) {
                context.startActivityForResult(intent, requestCode);
            }
        }
    }

    public static void galleryAddPic(Context context, String path) {
        try {
            // Inserts a copy into MediaStore with an empty title and description, then broadcasts
            // a media scan of the original path; a missing file is only printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, "", "");
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(path);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
