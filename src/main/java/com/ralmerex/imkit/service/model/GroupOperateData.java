/*
 * Payload of a group operation: the group id and name, the operator code, a numeric operation type
 * and the member codes it affects.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 群操作消息
 */
public class GroupOperateData implements Serializable {
    private String GroupId;
    private String GroupName; //群名
    private String Operator; //操作代码
    /**
     * Stored as a plain int with no range check, so codes outside the listed 1 to 10 pass through
     * unchanged.
     */
    private int OperateType;  //1创建2解散3添加成员4移除部分成员5修改组名6成员主动退出7移交管理权（即转让群）8（端预留）将普通用户设置为管理员9撤销用户的管理员权限10（端预留）
    /**
     * The member list is stored as given, without copying.
     */
    private List<String> RelatedMembers;//具体操作成员 编码数组

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public int getOperateType() {
        return OperateType;
    }

    public void setOperateType(int operateType) {
        OperateType = operateType;
    }

    public List<String> getRelatedMembers() {
        return RelatedMembers;
    }

    public void setRelatedMembers(List<String> relatedMembers) {
        RelatedMembers = relatedMembers;
    }
}
