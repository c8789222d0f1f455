/*
 * Request pairing an ApiName string with one FilePackageInfo. The capitalized ApiName field sits
 * beside the lower-case filePackage field, and both stay null until set.
 */
package com.ch.spim.model;

import java.io.Serializable;

public class UpFileRequest implements Serializable {
    private String ApiName;
    private FilePackageInfo filePackage;


    public String getApiName() {
        return ApiName;
    }

    public void setApiName(String apiName) {
        ApiName = apiName;
    }

    public FilePackageInfo getFilePackage() {
        return filePackage;
    }

    public void setFilePackage(FilePackageInfo filePackage) {
        this.filePackage = filePackage;
    }
}
