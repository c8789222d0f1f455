/*
 * Holds one flight's summary as read from JSON by Gson, with many of the same fields as the detail
 * record plus English airport names, the zw and qdTime values and two status strings. Most fields
 * pin their JSON key with @SerializedName, which keeps the mapping fixed even if the Gson instance
 * uses a field naming policy. ensureStatus and flightStatus have no such annotation, so their keys
 * follow that policy. All values are strings stored unparsed, and the getters and setters only
 * read and assign them.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirplaneInfo {

    @Expose
    @SerializedName("qdTime")
    private String qdTime;
    @Expose
    @SerializedName("zw")
    private String zw;
    @Expose
    @SerializedName("dayflightid")
    private String dayflightid;
    @Expose
    @SerializedName("daylinedate")
    private String daylinedate;
    @Expose
    @SerializedName("flightno")
    private String flightno;
    @Expose
    @SerializedName("oriairport")
    private String oriairport;
    @Expose
    @SerializedName("arrairport")
    private String arrairport;
    @Expose
    @SerializedName("actype")
    private String actype;
    @Expose
    @SerializedName("acno")
    private String acno;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("pOrastd")
    private String pOrastd;
    @Expose
    @SerializedName("pArrsta")
    private String pArrsta;
    @Expose
    @SerializedName("fStd")
    private String fStd;
    @Expose
    @SerializedName("fSta")
    private String fSta;
    @Expose
    @SerializedName("yjSTime")
    private String yjSTime;
    @Expose
    @SerializedName("yjETime")
    private String yjETime;
    /**
     * aport and oport are stored alongside arrairport and oriairport with no link checked between
     * them.
     */
    @Expose
    @SerializedName("aport")
    private String aport;
    @Expose
    @SerializedName("oport")
    private String oport;
    /**
     * The English names sit beside the plain airport fields, and nothing here falls back from one
     * to the other when one is missing.
     */
    @Expose
    @SerializedName("oriairportEnName")
    private String oriairportEnName;
    @Expose
    @SerializedName("arrairportEnName")
    private String arrairportEnName;
    @Expose
    private String ensureStatus;
    @Expose
    private String flightStatus;
    /**
     * arrairports and oriairports are distinct keys from the singular arrairport and oriairport.
     * Each has its own getter, and nothing copies one into the other.
     */
    @Expose
    @SerializedName("arrairports")
    private String arrairports;
    @Expose
    @SerializedName("oriairports")
    private String oriairports;

    /**
     * The accessors are declared in a different order from the fields, which does not affect Gson
     * because it binds through the fields, not the accessors.
     */
    public String getDayflightid() {
        return dayflightid;
    }

    public void setDayflightid(String dayflightid) {
        this.dayflightid = dayflightid;
    }

    public String getDaylinedate() {
        return daylinedate;
    }

    public void setDaylinedate(String daylinedate) {
        this.daylinedate = daylinedate;
    }

    public String getFlightno() {
        return flightno;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAcno() {
        return acno;
    }

    public void setAcno(String acno) {
        this.acno = acno;
    }

    public String getOriairport() {
        return oriairport;
    }

    public void setOriairport(String oriairport) {
        this.oriairport = oriairport;
    }

    public String getArrairport() {
        return arrairport;
    }

    public void setArrairport(String arrairport) {
        this.arrairport = arrairport;
    }

    public String getArrairports() {
        return arrairports;
    }

    public void setArrairports(String arrairports) {
        this.arrairports = arrairports;
    }

    public String getOriairports() {
        return oriairports;
    }

    public void setOriairports(String oriairports) {
        this.oriairports = oriairports;
    }

    public String getActype() {
        return actype;
    }

    public void setActype(String actype) {
        this.actype = actype;
    }

    public String getZw() {
        return zw;
    }

    public void setZw(String zw) {
        this.zw = zw;
    }

    public String getQdTime() {
        return qdTime;
    }

    public void setQdTime(String qdTime) {
        this.qdTime = qdTime;
    }

    /**
     * Accessor names such as getpOrastd and getfStd keep the field's lowercase first letter, so
     * reflection-based tools must use these exact spellings.
     */
    public String getpOrastd() {
        return pOrastd;
    }

    public void setpOrastd(String pOrastd) {
        this.pOrastd = pOrastd;
    }

    public String getpArrsta() {
        return pArrsta;
    }

    public void setpArrsta(String pArrsta) {
        this.pArrsta = pArrsta;
    }

    public String getfStd() {
        return fStd;
    }

    public void setfStd(String fStd) {
        this.fStd = fStd;
    }

    public String getfSta() {
        return fSta;
    }

    public void setfSta(String fSta) {
        this.fSta = fSta;
    }

    public String getYjSTime() {
        return yjSTime;
    }

    public void setYjSTime(String yjSTime) {
        this.yjSTime = yjSTime;
    }

    public String getYjETime() {
        return yjETime;
    }

    public void setYjETime(String yjETime) {
        this.yjETime = yjETime;
    }

    public String getOport() {
        return oport;
    }

    public void setOport(String oport) {
        this.oport = oport;
    }

    public String getAport() {
        return aport;
    }

    public void setAport(String aport) {
        this.aport = aport;
    }

    public String getOriairportEnName() {
        return oriairportEnName;
    }

    public void setOriairportEnName(String oriairportEnName) {
        this.oriairportEnName = oriairportEnName;
    }

    public String getArrairportEnName() {
        return arrairportEnName;
    }

    public void setArrairportEnName(String arrairportEnName) {
        this.arrairportEnName = arrairportEnName;
    }

    public String getEnsureStatus() {
        return ensureStatus;
    }

    public void setEnsureStatus(String ensureStatus) {
        this.ensureStatus = ensureStatus;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }
}
