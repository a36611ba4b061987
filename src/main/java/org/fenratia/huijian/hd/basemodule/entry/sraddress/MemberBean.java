/*
 * An address-book member extending BaseMember: IM user id, id, name, account, phone, email, duty,
 * group id, selection flags and two status numbers. Only selected, mustSelected, invisible and
 * mStatus can be written; the rest are read-only here.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class MemberBean extends BaseMember {
    private String imuserid;
    private String id;
    private String name;
    private String account;
    private String phone;
    private String email;
    /**
     * selected and mustSelected are separate flags; setting mustSelected does not change selected.
     */
    private boolean selected;
    private int invisible;
    private int status;
    private boolean mustSelected;
    private int groupId;
    private String duty;
    /**
     * Kept apart from status: setmStatus writes only this field, and getStatus returns status, not
     * mStatus.
     */
    private int mStatus;

    public String getImuserid() {
        return imuserid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getInvisible() {
        return invisible;
    }

    public int getStatus() {
        return status;
    }

    public boolean isMustSelected() {
        return mustSelected;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getDuty() {
        return duty;
    }

    public void setMustSelected(boolean mustSelected) {
        this.mustSelected = mustSelected;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
