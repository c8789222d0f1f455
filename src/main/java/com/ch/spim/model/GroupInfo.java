/*
 * Holds a group's id, name, notice, master id, type id and members. It also carries two transient
 * fields, a selection flag and a message count, that stay with this object only. getPerNum derives
 * the member count from the list.
 */
package com.ch.spim.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group as the server sends it; TypeId 2 marks the special groups listed apart.
 */
public class GroupInfo implements Serializable {
    private String Id;
    private String Name;
    private String Notice;
    private String MasterId;
    private int TypeId;
    private List<MemberInfo> Members;

    /**
     * These are transient, so Java serialization skips them, and they come back as false and 0
     * after deserialization.
     */
    private transient boolean select;
    private transient int messCout;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String masterId) {
        MasterId = masterId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public List<MemberInfo> getMembers() {
        return Members;
    }

    public void setMembers(List<MemberInfo> members) {
        Members = members;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * A null member list counts as 0. For example, a group with three members gives 3.
     */
    public int getPerNum() {
        return Members == null ? 0 : Members.size();
    }

    /**
     * messCout has only this getter in the class, so here it reads 0 unless something else has set
     * it.
     */
    public int getMessCout() {
        return messCout;
    }
}
