/*
 * Holds four boolean flags, each false until set.
 */
package com.ch.spim.model;

import java.io.Serializable;

public class HaveRightInfo implements Serializable {
    /**
     * Accessor names drop the Is prefix: IsMobileTextCopy is read by isMobileTextCopy and written
     * by setMobileTextCopy, and IsPCLoginAable and IsMobileLoginAable follow the same pattern,
     * while YozoPreview keeps its name.
     */
    private boolean IsMobileTextCopy;
    private boolean YozoPreview;
    private boolean IsPCLoginAable;
    private boolean IsMobileLoginAable;

    public boolean isYozoPreview() {
        return YozoPreview;
    }

    public void setYozoPreview(boolean yozoPreview) {
        YozoPreview = yozoPreview;
    }

    public boolean isPCLoginAable() {
        return IsPCLoginAable;
    }

    public void setPCLoginAable(boolean PCLoginAable) {
        IsPCLoginAable = PCLoginAable;
    }

    public boolean isMobileLoginAable() {
        return IsMobileLoginAable;
    }

    public void setMobileLoginAable(boolean mobileLoginAable) {
        IsMobileLoginAable = mobileLoginAable;
    }

    public boolean isMobileTextCopy() {
        return IsMobileTextCopy;
    }

    public void setMobileTextCopy(boolean mobileTextCopy) {
        IsMobileTextCopy = mobileTextCopy;
    }
}
