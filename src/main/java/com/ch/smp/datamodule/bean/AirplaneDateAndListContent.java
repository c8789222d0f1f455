/*
 * Groups a date string and an address with the list of AirplaneInfo entries for that date, all
 * held as given and exposed through plain getters and setters.
 */
package com.ch.smp.datamodule.bean;

import java.util.ArrayList;

/**
 * 日期+当前日期的飞机数据
 */
public class AirplaneDateAndListContent {
    private String date;
    private ArrayList<AirplaneInfo> airplaneInfoList;
    private String address;

    /**
     * Keeps the passed ArrayList itself rather than a copy, so later edits by the caller change
     * what getAirplaneInfoList returns.
     */
    public AirplaneDateAndListContent(String date, ArrayList<AirplaneInfo> airplaneInfoList, String address) {
        this.date = date;
        this.airplaneInfoList = airplaneInfoList;
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<AirplaneInfo> getAirplaneInfoList() {
        return airplaneInfoList;
    }

    public void setAirplaneInfoList(ArrayList<AirplaneInfo> airplaneInfoList) {
        this.airplaneInfoList = airplaneInfoList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
