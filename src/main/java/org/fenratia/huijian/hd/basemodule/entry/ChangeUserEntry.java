/*
 * Holds a change message and a numeric change type that marks which way a user switches between
 * room mode and audience mode, through plain getters and setters.
 */
package org.fenratia.huijian.hd.basemodule.entry;

public class ChangeUserEntry {
    private String changeMsg;
    /**
     * 1:为撤回申请，同意房间模式
     * 变为观众模式
     * 2:为切换观众模式变为撤回申请，同意
     * 房间模式
     */
    private int changeType;

    public String getChangeMsg() {
        return changeMsg;
    }

    public void setChangeMsg(String changeMsg) {
        this.changeMsg = changeMsg;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }
}
