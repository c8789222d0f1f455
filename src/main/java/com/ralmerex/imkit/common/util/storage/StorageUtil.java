/*
 * Keeps one process-wide root folder, chosen and created by init, and builds each StorageType
 * folder as root plus the type's subfolder name, creating it on first request.
 */
package com.ralmerex.imkit.common.util.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 应用存储目录。init 给定根目录（为空时用应用的外部文件目录，不可用时用内部文件目录），
 * 各 StorageType 的子目录建在根目录下。
 */
public class StorageUtil {
    private static String sRootPath;

    public static void init(Context context, String rootPath) {
        if (TextUtils.isEmpty(rootPath)) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            rootPath = dir.getAbsolutePath();
        }
        // getDirectoryByDirType joins the root and the subfolder name with no separator, so the
        // root must end in a slash.
        if (!rootPath.endsWith("/")) {
            rootPath = rootPath + "/";
        }
        File root = new File(rootPath);
        if (!root.exists()) {
            root.mkdirs();
        }
        // The root is stored only after the trailing slash is added and the folder is created.
        sRootPath = rootPath;
    }

    /**
     * 取某类型的目录（以 "/" 结尾），目录不存在时创建。
     */
    public static String getDirectoryByDirType(StorageType fileType) {
        // init must have run first, because sRootPath stays null until then.
        String path = sRootPath + fileType.getStoragePath();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
