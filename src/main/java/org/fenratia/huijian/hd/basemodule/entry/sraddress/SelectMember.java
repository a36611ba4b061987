/*
 * Records one chosen member together with the group it belongs to: the group's id and parent ids,
 * the group's total and a selection count. All six values come from the constructor and each can
 * be replaced by its setter; nothing here computes or checks the counts against each other.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class SelectMember {

    public MemberBean getMemberBean() {
        return memberBean;
    }

    public void setMemberBean(MemberBean memberBean) {
        this.memberBean = memberBean;
    }

    private int parentGroupId;
    private int parentId;
    private int groupId;
    private int groupTotal;
    private int selectNum;
    /**
     * May be null, since the constructor accepts whatever is passed; the getter returns the same
     * instance.
     */
    private MemberBean memberBean;

    public SelectMember(int parentGroupId, int parentId, int groupId, int groupTotal, int selectNum, MemberBean memberBean) {
        this.parentGroupId = parentGroupId;
        this.parentId = parentId;
        this.groupId = groupId;
        this.groupTotal = groupTotal;
        this.selectNum = selectNum;
        this.memberBean = memberBean;
    }

    public int getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(int parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupTotal() {
        return groupTotal;
    }

    public void setGroupTotal(int groupTotal) {
        this.groupTotal = groupTotal;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
