/*
 * Holds one file package: a Guid, Index, Length and Size as longs, a String buffer and a FileTag.
 */
package com.ch.spim.model;

import java.io.Serializable;

public class FilePackageInfo implements Serializable {
    private String Guid;
    private long Index;
    private long Length;
    private String BufferBase64;
    private long Size;
    private FileTag Tag;

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public long getIndex() {
        return Index;
    }

    public void setIndex(long index) {
        Index = index;
    }

    public long getLength() {
        return Length;
    }

    public void setLength(long length) {
        Length = length;
    }

    /**
     * The buffer is kept as a String, and nothing here checks that Index, Length and Size agree
     * with it or with each other. Every value stays null or 0 until set.
     */
    public String getBufferBase64() {
        return BufferBase64;
    }

    public void setBufferBase64(String bufferBase64) {
        BufferBase64 = bufferBase64;
    }

    public long getSize() {
        return Size;
    }

    public void setSize(long size) {
        Size = size;
    }

    public FileTag getTag() {
        return Tag;
    }

    public void setTag(FileTag tag) {
        Tag = tag;
    }
}
