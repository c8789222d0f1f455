/*
 * Request body for creating a group: the operator's id, the group name, the notice, and the member
 * list. It only has plain accessors and, unlike the other models here, does not implement
 * Serializable.
 */
package com.ch.spim.model;

import java.util.List;

/**
 * Body of api/Group/Create.
 */
public class CreatGroupRquest {
    private String OperatorId;
    private String Name;
    private String Notice;
    /**
     * The setter stores the list it is given by reference, so later changes the caller makes to
     * that list show up here.
     */
    private List<MemberInfo> Members;

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String operatorId) {
        OperatorId = operatorId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public List<MemberInfo> getMembers() {
        return Members;
    }

    public void setMembers(List<MemberInfo> members) {
        Members = members;
    }
}
