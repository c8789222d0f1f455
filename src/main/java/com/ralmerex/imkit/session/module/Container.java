package com.ralmerex.imkit.session.module;

import android.app.Activity;

import com.ch.spim.model.GroupSendInfo;

import java.util.ArrayList;

/**
 * What the panels and actions of one chat screen share: the screen, the signed-in account, the
 * conversation and the proxy back to the screen.
 */
public class Container {

    public final Activity activity;

    public final String account;

    public final SessionType sessionType;

    public final ModuleProxy proxy;

    private String targetId;

    /**
     * Recipients of a group send; null on an ordinary chat screen.
     */
    private ArrayList<GroupSendInfo.GroupSend.Person> persons;

    public Container(Activity activity, String account, SessionType sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public ArrayList<GroupSendInfo.GroupSend.Person> getPersons() {
        return persons;
    }

    public void setPersons(ArrayList<GroupSendInfo.GroupSend.Person> persons) {
        this.persons = persons;
    }
}
