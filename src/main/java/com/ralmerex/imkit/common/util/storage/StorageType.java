/*
 * Lists the kinds of storage folder, each mapped to a subfolder name that StorageUtil appends to
 * its root path.
 */
package com.ralmerex.imkit.common.util.storage;

/**
 * 存储目录类型，各类型对应根目录下的一个子目录
 */
public enum StorageType {
    TYPE_LOG(DirectoryName.LOG_DIRECTORY_NAME);

    private String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }

    private static class DirectoryName {
        /**
         * The trailing slash lets callers append file names directly to the folder path.
         */
        private static final String LOG_DIRECTORY_NAME = "log/";
    }
}
