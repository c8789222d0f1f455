/*
 * Returns a file's bytes through FileUtils.getFileToBtye, and returns null for a null path without
 * calling it.
 */
package com.ralmerex.SocialNetwork.library.utils;

import com.ch.spim.utils.FileUtils;

/**
 * 图片工具
 */
public class PictureUtil {

    /**
     * 读取图片文件的字节；读取失败返回null
     */
    public static byte[] getByteArrayFromPath(String path) {
        return path == null ? null : FileUtils.getFileToBtye(path);
    }
}
