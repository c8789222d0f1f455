// Stands in for the app distribution SDK's description of a new version (com.pgyersdk.update.javabean).
package com.pgyersdk.update.javabean;

public class AppBean {

    private final String downloadURL;
    private final String releaseNote;

    public AppBean(String downloadURL, String releaseNote) {
        this.downloadURL = downloadURL;
        this.releaseNote = releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getReleaseNote() {
        return releaseNote;
    }
}
