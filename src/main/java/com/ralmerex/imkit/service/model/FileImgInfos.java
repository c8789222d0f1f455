/*
 * Describes one attached file or image: a name, a numeric type, a server key, width and height, a
 * display length with a unit, a byte size, a duration and an optional inline base64 image. The
 * FILE_TYPE constants name the values that FileType takes.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;

//图片文件实体
public class FileImgInfos implements Serializable {
    /**
     * These match the FileType codes 1, 2 and 3, but nothing here checks that FileType holds one
     * of them.
     */
    public static final int FILE_TYPE_PIC =1;
    public static final int FILE_TYPE_FIL =2;
    public static final int FILE_TYPE_AUD =3;

    private String FileName ; //文件名字
    private int FileType; //文件类型   图片=1,文件=2,音频=3
    private String FileKey; //文件服务器key
    private int Width; //文件宽度
    private int Height;  //文件高度
    /**
     * FileLength is text to be read together with FileLengthUnit, while FileSize is a separate
     * long; setting one does not update the other.
     */
    private String FileLength;  //文件大小
    private String FileLengthUnit;  //  B,K,M,G
    /**
     * No unit is stated here for Duration; like Width and Height, it defaults to 0.
     */
    private int Duration;
    private String ImageBase64;
    private long FileSize;

    //是否是真实的图片，由本机处理的图片
    private boolean IsImage;


    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public String getFileKey() {
        return FileKey;
    }

    public void setFileKey(String fileKey) {
        FileKey = fileKey;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public String getFileLength() {
        return FileLength;
    }

    public void setFileLength(String fileLength) {
        FileLength = fileLength;
    }

    public String getFileLengthUnit() {
        return FileLengthUnit;
    }

    public void setFileLengthUnit(String fileLengthUnit) {
        FileLengthUnit = fileLengthUnit;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getImageBase64() {
        return ImageBase64;
    }

    public void setImageBase64(String imageBase64) {
        ImageBase64 = imageBase64;
    }

    /**
     * isImage and setImage map the IsImage flag, which defaults to false.
     */
    public boolean isImage() {
        return IsImage;
    }

    public void setImage(boolean image) {
        IsImage = image;
    }

    public long getFileSize() {
        return FileSize;
    }

    public void setFileSize(long fileSize) {
        FileSize = fileSize;
    }
}
