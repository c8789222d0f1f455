/*
 * Holds a flight's day-flight id, flight number and notice text parsed from JSON, read only
 * through getters.
 */
package com.ch.smp.datamodule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 航班群置顶通知
 */
public class FlightTopNoticeBean {

    /**
     * Both ids stay plain strings; nothing here parses or checks them.
     */
    @Expose
    @SerializedName("dayFlightId")
    private String dayFlightId;

    @Expose
    @SerializedName("flightNo")
    private String flightNo;

    @Expose
    @SerializedName("content")
    private String content;

    public String getDayFlightId() {
        return dayFlightId;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getContent() {
        return content;
    }
}
