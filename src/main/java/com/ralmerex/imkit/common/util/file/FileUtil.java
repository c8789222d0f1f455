/*
 * String helpers for file names and for readable sizes in 1024-based units.
 */
package com.ralmerex.imkit.common.util.file;

import java.text.DecimalFormat;

/**
 * 文件名与文件大小工具
 */
public class FileUtil {

    /**
     * 取扩展名（不含点），如 "a/b.JPG" 得到 "JPG"；没有扩展名时返回 ""。
     */
    public static String getExtensionName(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            int sep = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
            // Only a dot after the last separator and before the last character counts: "a.b/c"
            // and "a." give "", while "dir/.b" gives "b".
            if (dot > -1 && dot > sep && dot < filename.length() - 1) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * 文件大小显示，如 512B、1.50KB、2.00MB、1.20GB
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            // DecimalFormat keeps two decimals: 1536 gives "1.50KB", while 1023 stays "1023B".
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
