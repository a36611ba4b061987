/*
 * Describes one organisation group as a tree node: it keeps its own id, parent ids, counters and
 * name, plus child groups in subGroup and members in submembers, so a whole hierarchy is built by
 * nesting instances. Selection and expansion are plain flags on each instance, and nothing here
 * keeps them in step with the children or with the counters.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.io.Serializable;
import java.util.List;

public class GroupBean extends BaseGroup implements Serializable {

    private int id;
    private int parentGroupId; //父id
    private int parentId; //父组织id
    private int status;
    private int total;
    private int visibility;
    private int invisibleAmount;
    private String name;
    private boolean isSelected;
    /**
     * Child groups of the same type; null until set, since neither constructor assigns it.
     */
    private List<GroupBean> subGroup;
    private List<MemberBean> submembers;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<GroupBean> getSubGroup() {
        return subGroup;
    }

    /**
     * Keeps the list reference itself, so later changes to the caller's list show through
     * getSubGroup and the other way round.
     */
    public void setSubGroup(List<GroupBean> subGroup) {
        this.subGroup = subGroup;
    }

    public List<MemberBean> getSubmembers() {
        return submembers;
    }

    public void setSubmembers(List<MemberBean> submembers) {
        this.submembers = submembers;
    }

    /**
     * Short form for a group known only by id and name: the parent ids, status, counters and
     * visibility stay 0, the flag stays false, and both lists stay null.
     */
    public GroupBean(int id, String name){
        this.id = id;
        this.name = name;
    }

    /**
     * Full form for when every scalar field is known; the child lists still start null and must be
     * set separately.
     */
    public GroupBean(int id, int parentGroupId, int parentId, int status, int total, int visibility, int invisibleAmount, String name,boolean isSelected) {
        this.id = id;
        this.parentGroupId = parentGroupId;
        this.parentId = parentId;
        this.status = status;
        this.total = total;
        this.visibility = visibility;
        this.invisibleAmount = invisibleAmount;
        this.name = name;
        this.isSelected = isSelected;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getInvisibleAmount() {
        return invisibleAmount;
    }

    public void setInvisibleAmount(int invisibleAmount) {
        this.invisibleAmount = invisibleAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private boolean expand;

    public boolean isExpand() {
        return expand;
    }
}
