/*
 * Bundles a selected group node with the ids that place it in the hierarchy, a code for which
 * screen passed it, and two counters. The constructor fills the node, ids and screen code; the
 * counters start at 0 and change only through their setters, so callers must set them after
 * construction.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class SAllGroup {

    private int mFromType;//是否是组织管理页面传参:0-组织管理 1-选择员工 2-会议地址 3-选择终端
    private int selectNum = 0; //点击勾选员工数量
    private int total = 0; //选择了多少个数量
    /**
     * The group node this object reports on; the reference is stored, not copied, so changes to
     * the node are visible here.
     */
    private Node<GroupBean, MemberBean> selectGroup;
    private int id;
    private int parentGroupId;
    private int parentId;

    public SAllGroup(int fromType, Node<GroupBean, MemberBean> selectGroup, int id, int parentGroupId, int parentId) {
        mFromType = fromType;
        this.selectGroup = selectGroup;
        this.id = id;
        this.parentGroupId = parentGroupId;
        this.parentId = parentId;
    }

    public int getmFromType() {
        return mFromType;
    }

    public void setmFromType(int mFromType) {
        this.mFromType = mFromType;
    }

    public Node<GroupBean, MemberBean> getSelectGroup() {
        return selectGroup;
    }

    public void setSelectGroup(Node<GroupBean, MemberBean> selectGroup) {
        this.selectGroup = selectGroup;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
