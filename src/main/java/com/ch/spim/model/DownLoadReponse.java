/*
 * Response carrying one FilePackageInfo as its Data, next to the shared status fields.
 */
package com.ch.spim.model;

public class DownLoadReponse extends BaseReponse {
    private FilePackageInfo Data;

    public FilePackageInfo getData() {
        return Data;
    }

    public void setData(FilePackageInfo data) {
        Data = data;
    }
}
