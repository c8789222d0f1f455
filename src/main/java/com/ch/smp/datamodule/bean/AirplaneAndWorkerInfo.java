/*
 * Pairs one AirplaneInfo with a list of AirplaneWorkerInfo entries, set together through the
 * constructor and replaceable later through the setters.
 */
package com.ch.smp.datamodule.bean;

import java.util.List;

public class AirplaneAndWorkerInfo {

    private AirplaneInfo airplaneInfo;
    private List<AirplaneWorkerInfo> airplaneWorkerInfos;

    /**
     * Both references are stored as given and the list is not copied, so later changes the caller
     * makes to that list show through getAirplaneWorkerInfos.
     */
    public AirplaneAndWorkerInfo(AirplaneInfo airplaneInfo, List<AirplaneWorkerInfo> airplaneWorkerInfos) {
        this.airplaneInfo = airplaneInfo;
        this.airplaneWorkerInfos = airplaneWorkerInfos;
    }

    public AirplaneInfo getAirplaneInfo() {
        return airplaneInfo;
    }

    public void setAirplaneInfo(AirplaneInfo airplaneInfo) {
        this.airplaneInfo = airplaneInfo;
    }

    public List<AirplaneWorkerInfo> getAirplaneWorkerInfos() {
        return airplaneWorkerInfos;
    }

    public void setAirplaneWorkerInfos(List<AirplaneWorkerInfo> airplaneWorkerInfos) {
        this.airplaneWorkerInfos = airplaneWorkerInfos;
    }
}
