/*
 * Carries the detailed record of one flight as parsed by Gson: its date, flight number and id,
 * several time fields, neighbouring flight ids and numbers, airports, aircraft, sales counts and
 * status fields. Every field is a String, so times and counts arrive as text and any arithmetic or
 * comparison needs parsing by the caller. No field has @SerializedName, so each JSON key must
 * equal the field name exactly, case included, unless the Gson instance applies a naming policy.
 * @Expose marks every field, so all of them still take part when Gson is built to skip fields
 * without it.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;

public class AirplaneDetailInfo {

    /**
     * Held as raw text in whatever format the server sends, since nothing here parses it as a
     * date.
     */
    @Expose
    private String daylinedate;
    @Expose
    private String flightno;
    @Expose
    private String dayflightid;
    @Expose
    private String pOrastd;
    /**
     * The key is pOrastd with a lowercase p, and the getter getpOrastd keeps that case, as do
     * getpArrsta, getfStd and getfSta. Tools that derive property names from accessors must use
     * these exact spellings.
     */
    @Expose
    private String pArrsta;
    @Expose
    private String fStd;
    @Expose
    private String fSta;
    @Expose
    private String yjSTime;
    @Expose
    private String yjETime;
    /**
     * beforeFlightId and nextFlightId are only stored strings; nothing here resolves them to other
     * AirplaneDetailInfo objects, so following them needs a separate lookup.
     */
    @Expose
    private String beforeFlightId;
    @Expose
    private String nextFlightId;
    @Expose
    private String oriairport;
    @Expose
    private String arrairport;
    @Expose
    private String otcode;
    @Expose
    private String atcode;
    @Expose
    private String actype;
    @Expose
    private String acno;
    /**
     * saleCount, saleAdult, saleChild and saleBaby are separate strings, and nothing checks that
     * the three parts add up to saleCount. A null or empty value must be handled before
     * Integer.parseInt, which would throw on it.
     */
    @Expose
    private String saleCount;
    @Expose
    private String oport;
    @Expose
    private String aport;
    @Expose
    private String saleAdult;
    @Expose
    private String saleChild;
    @Expose
    private String saleBaby;
    /**
     * beforeDayFlightNo and afterDayFlightNo are flight-number strings distinct from the id fields
     * above, stored without any cross-check.
     */
    @Expose
    private String beforeDayFlightNo;
    @Expose
    private String afterDayFlightNo;
    /**
     * status and flightStatus are two separate keys, each stored on its own with no link enforced
     * between them.
     */
    @Expose
    private String status;
    @Expose
    private String vipNum;
    @Expose
    private String flightStatus;
    /**
     * Held as a string rather than a boolean, so callers compare its text; a missing key leaves it
     * null.
     */
    @Expose
    private String isDisplaySaleCount;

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

    public String getDayflightid() {
        return dayflightid;
    }

    public void setDayflightid(String dayflightid) {
        this.dayflightid = dayflightid;
    }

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

    public String getBeforeFlightId() {
        return beforeFlightId;
    }

    public void setBeforeFlightId(String beforeFlightId) {
        this.beforeFlightId = beforeFlightId;
    }

    public String getNextFlightId() {
        return nextFlightId;
    }

    public void setNextFlightId(String nextFlightId) {
        this.nextFlightId = nextFlightId;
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

    public String getOtcode() {
        return otcode;
    }

    public void setOtcode(String otcode) {
        this.otcode = otcode;
    }

    public String getAtcode() {
        return atcode;
    }

    public void setAtcode(String atcode) {
        this.atcode = atcode;
    }

    public String getActype() {
        return actype;
    }

    public void setActype(String actype) {
        this.actype = actype;
    }

    public String getAcno() {
        return acno;
    }

    public void setAcno(String acno) {
        this.acno = acno;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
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

    public String getSaleAdult() {
        return saleAdult;
    }

    public void setSaleAdult(String saleAdult) {
        this.saleAdult = saleAdult;
    }

    public String getSaleChild() {
        return saleChild;
    }

    public void setSaleChild(String saleChild) {
        this.saleChild = saleChild;
    }

    public String getSaleBaby() {
        return saleBaby;
    }

    public void setSaleBaby(String saleBaby) {
        this.saleBaby = saleBaby;
    }

    public String getBeforeDayFlightNo() {
        return beforeDayFlightNo;
    }

    public void setBeforeDayFlightNo(String beforeDayFlightNo) {
        this.beforeDayFlightNo = beforeDayFlightNo;
    }

    public String getAfterDayFlightNo() {
        return afterDayFlightNo;
    }

    public void setAfterDayFlightNo(String afterDayFlightNo) {
        this.afterDayFlightNo = afterDayFlightNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVipNum() {
        return vipNum;
    }

    public void setVipNum(String vipNum) {
        this.vipNum = vipNum;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public String getIsDisplaySaleCount() {
        return isDisplaySaleCount;
    }

    public void setIsDisplaySaleCount(String isDisplaySaleCount) {
        this.isDisplaySaleCount = isDisplaySaleCount;
    }
}
