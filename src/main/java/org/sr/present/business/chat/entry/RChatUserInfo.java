/*
 * Serializable record for one chat participant: identity, department, read flag, last chat time,
 * online state, user and terminal type, and a sort position. Its natural ordering looks only at
 * the nullable order field, and that ordering is what Collections.sort uses when the model
 * reorders participants.
 */
package org.sr.present.business.chat.entry;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class RChatUserInfo implements Serializable,Comparable<RChatUserInfo> {
    private String DeptName;
    private int userId;
    private String userName;
    /**
     * Starts as false for every new entry until a caller sets it.
     */
    private boolean isRead = false;
    private String chatTime;
    /**
     * Boxed, so an unset position stays null and is kept apart from position 0, which the model
     * gives to the id-0 all-members entry.
     */
    private Integer order;
    private RConstants.eRUserType userType;
    private RConstants.eRTermType termType;
    private boolean isOnLine;

    public String getDeptName() {
        // Both null and empty names come back as an empty string, so callers can concatenate or
        // display the result without a null check.
        if(StringUtil.isEmptyOrNull(DeptName)){
            return "";
        }
        return DeptName;
    }

    public void setDeptName(String deptName) {
        this.DeptName = deptName;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public RConstants.eRTermType getTermType() {
        return termType;
    }

    public void setTermType(RConstants.eRTermType termType) {
        this.termType = termType;
    }

    public RConstants.eRUserType getUserType() {
        return userType;
    }

    public void setUserType(RConstants.eRUserType userType) {
        this.userType = userType;
    }

    @Override
    public int compareTo( RChatUserInfo o) {
        // Returns a tie when the other side is null or both orders are null. An entry without an
        // order sorts after one with an order.
        if(o != null){
            if(this.getOrder()== null){
                return o.getOrder() == null ? 0 : 1;
            }else {
                if(o.getOrder() == null){
                    return  -1;
                }
                // Compares the two positions as numbers. For example, orders 1 and 3 give a
                // negative result, so the entry with order 1 sorts first.
                return this.getOrder().compareTo(o.getOrder());
            }
        }
        return 0;
    }
}
