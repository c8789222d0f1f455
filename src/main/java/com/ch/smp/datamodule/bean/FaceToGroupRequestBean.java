/*
 * Request body built through setters; Gson writes staffId and code, and by default omits any field
 * left null.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 面对面建群查询请求
 */
public class FaceToGroupRequestBean {

    @Expose
    @SerializedName("staffId")
    private String staffId;
    @Expose
    @SerializedName("code")
    private String code;

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
