/*
 * One chosen image as a local file path; Serializable so a list of them fits in an Intent extra.
 */
package com.ralmerex.imkit.common.imagepicker.model;

import java.io.Serializable;

/**
 * 选图结果中的一张图片：本地文件路径
 */
public class GLImage implements Serializable {
    private String path;

    public GLImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
