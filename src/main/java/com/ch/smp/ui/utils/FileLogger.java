/*
 * Appends timestamped lines to a per-user, per-day text file under the app's files directory, in
 * the form log/<staffCode>/<yyyy-MM-dd>.txt. log writes on a shared pool of five threads, while
 * innerLog writes on the calling thread. Both do nothing when no user is signed in, and both
 * swallow errors. getCurDayLogPath finds or creates today's file for the current user, and
 * uploadLog sends that file through DataManager, relaying each stage to an optional callback.
 */
package com.ch.smp.ui.utils;

import android.text.TextUtils;
import android.util.Log;

import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.manager.DataManager;
import com.ch.smp.datamodule.manager.UserManager;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description 文件日志类
 */
public class FileLogger {

    private static final String TAG = "FileLogger";

    /**
     * Shared for the life of the process and never shut down.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5);

    /**
     * 记录日志到文件中
     */
    public static void innerLog(String info) {
        // Runs synchronously on the caller's thread. Any exception, including from the user
        // lookup, is swallowed.
        try {
            BaseUserInfo user = UserManager.getInstance().getUser();
            if (user != null) {
                saveInfoFile(info, user.getStaffCode());
            }
        } catch (Exception e) {
        }
    }

    public static void log(final String info) {
        // Returns at once. The user is looked up when the task runs, not when log is called.
        executorService.execute(() -> {
            try {
                BaseUserInfo user = UserManager.getInstance().getUser();
                if (user != null) {
                    saveInfoFile(info, user.getStaffCode());
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Each line starts with a "yyyy-MM-dd HH:mm:ss" timestamp and a space. Write errors are logged
     * to logcat and give a null return.
     */
    private static String saveInfoFile(String info, String folder) throws Exception {
        StringBuffer sb = new StringBuffer();
        String fileNamePath = null;
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            sb.append(date + " ");
            sb.append(info);
            fileNamePath = writeFile(sb.toString(), folder);
        } catch (Exception ex) {
            Log.e(TAG, "an error occured while writing file...", ex);
        }
        return fileNamePath;
    }

    // 写文件
    private static String writeFile(String info, String folder) throws Exception {
        // The file name holds only the date, so every call on the same day appends to one file,
        // and a new file starts after midnight.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = sDateFormat.format(new Date());
        String fileName = time + ".txt";

        String path = getGlobalpath(folder);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }

        File file = new File(path + fileName);
        try (FileOutputStream fos = new FileOutputStream(file, true)) {
            // Append mode plus an explicit CRLF keeps each entry on its own line. The bytes use
            // the platform default charset.
            fos.write((info + "\r\n").getBytes());
            fos.flush();
        }
        return fileName;
    }

    //日志目录名
    public static String getGlobalpath(String folderName) {
        // An empty folder name leaves the path at the root "log" directory. Either way the
        // directory is created if missing, and the returned path always ends with a separator.
        File documentDirectory = new File(ContextManager.getApplicationContext().getFilesDir()
                .getAbsolutePath(), "log");
        if (!documentDirectory.exists()) {
            documentDirectory.mkdirs();
        }

        if (!TextUtils.isEmpty(folderName)) {
            String path = documentDirectory.getAbsolutePath() + File.separator + folderName + File.separator;
            documentDirectory = new File(path);
        }

        if (!documentDirectory.exists()) {
            documentDirectory.mkdirs();
        }

        String filePath = documentDirectory.getAbsolutePath();
        if (!filePath.endsWith(File.separator)) {
            filePath += File.separator;
        }

        return filePath;
    }

    /**
     * 获取当天的日志文件
     */
    public static String getCurDayLogPath() {
        // Creates an empty file if today's file is missing, so an upload right after a new day
        // still has a path. Returns "" with no user or on any error.
        try {
            BaseUserInfo user = UserManager.getInstance().getUser();
            if (user != null) {
                String filePath = getGlobalpath(user.getStaffCode());
                if (!filePath.endsWith(File.separator)) {
                    filePath += File.separator;
                }

                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String time = sDateFormat.format(new Date());
                String fileName = time + ".txt";
                File file = new File(filePath + fileName);
                if (!file.exists()) file.createNewFile();

                return file.getAbsolutePath();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Stages of one upload: start, then exactly one of success, server failure or network error.
     */
    public interface UploadLogCallback {
        void onStartUploadLog();

        void onUploadLogSuccess(Object data);

        void onUploadLogFail(BaseResponseWrapper info);

        void onUploadLogNetworkError(Throwable e);
    }

    /**
     * 上传日志
     */
    public static void uploadLog(final UploadLogCallback uploadLogCallback) {
        try {
            if (uploadLogCallback != null) {
                // The start callback fires before the upload request is made.
                uploadLogCallback.onStartUploadLog();
            }

            // Each upload callback is forwarded only when a callback was supplied. Exceptions
            // thrown while starting the upload are swallowed.
            DataManager.uploadLog(getCurDayLogPath(), new Callback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    if (uploadLogCallback != null) {
                        uploadLogCallback.onUploadLogSuccess(data);
                    }
                }

                @Override
                public void onFail(BaseResponseWrapper info) {
                    if (uploadLogCallback != null) {
                        uploadLogCallback.onUploadLogFail(info);
                    }
                }

                @Override
                public void onNetworkError(Throwable e) {
                    if (uploadLogCallback != null) {
                        uploadLogCallback.onUploadLogNetworkError(e);
                    }
                }
            });

        } catch (Exception e) {

        }
    }
}
