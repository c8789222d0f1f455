package com.ch.spim.greendao.dao;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 部门信息
 */
@Entity(nameInDb = "department")
public class DepartMent implements Serializable{
    static final long serialVersionUID = 201904111206L;
    @Id
    private String TimeStamp;

    private String Class3DepartmentCode;

    private String Class1DepartmentCode;

    private boolean IsValidDrp;

    private String DepName;

    private String CompanyCode;

    private String ParentDepCode;

    private String Class2DepartmentCode;

    private String DepCode;

    private int DepClass;

    @Generated(hash = 277321904)
    public DepartMent(String TimeStamp, String Class3DepartmentCode,
            String Class1DepartmentCode, boolean IsValidDrp, String DepName,
            String CompanyCode, String ParentDepCode,
            String Class2DepartmentCode, String DepCode, int DepClass) {
        this.TimeStamp = TimeStamp;
        this.Class3DepartmentCode = Class3DepartmentCode;
        this.Class1DepartmentCode = Class1DepartmentCode;
        this.IsValidDrp = IsValidDrp;
        this.DepName = DepName;
        this.CompanyCode = CompanyCode;
        this.ParentDepCode = ParentDepCode;
        this.Class2DepartmentCode = Class2DepartmentCode;
        this.DepCode = DepCode;
        this.DepClass = DepClass;
    }

    @Generated(hash = 1948067583)
    public DepartMent() {
    }

    

    public String getTimeStamp() {
        return this.TimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }

    public String getClass3DepartmentCode() {
        return this.Class3DepartmentCode;
    }

    public void setClass3DepartmentCode(String Class3DepartmentCode) {
        this.Class3DepartmentCode = Class3DepartmentCode;
    }

    public String getClass1DepartmentCode() {
        return this.Class1DepartmentCode;
    }

    public void setClass1DepartmentCode(String Class1DepartmentCode) {
        this.Class1DepartmentCode = Class1DepartmentCode;
    }

    public boolean getIsValidDrp() {
        return this.IsValidDrp;
    }

    public void setValidDrp(boolean IsValidDrp) {
        this.IsValidDrp = IsValidDrp;
    }

    public String getDepName() {
        return this.DepName;
    }

    public void setDepName(String DepName) {
        this.DepName = DepName;
    }

    public String getCompanyCode() {
        return this.CompanyCode;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public String getParentDepCode() {
        return this.ParentDepCode;
    }

    public void setParentDepCode(String ParentDepCode) {
        this.ParentDepCode = ParentDepCode;
    }

    public String getClass2DepartmentCode() {
        return this.Class2DepartmentCode;
    }

    public void setClass2DepartmentCode(String Class2DepartmentCode) {
        this.Class2DepartmentCode = Class2DepartmentCode;
    }

    public String getDepCode() {
        return this.DepCode;
    }

    public void setDepCode(String DepCode) {
        this.DepCode = DepCode;
    }

    public int getDepClass() {
        return this.DepClass;
    }

    public void setDepClass(int DepClass) {
        this.DepClass = DepClass;
    }

    public boolean isValidDrp() {
        return IsValidDrp;
    }

    public void setIsValidDrp(boolean isValidDrp) {
        IsValidDrp = isValidDrp;
    }

    @Override
    public int hashCode() {
        return DepCode.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DepartMent)) {
            return false;
        }
        return DepCode.equals(((DepartMent) obj).getDepCode());
    }

}
