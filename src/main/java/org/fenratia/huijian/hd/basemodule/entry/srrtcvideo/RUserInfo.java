/*
 * Describes one meeting participant: id and name, hand-raised, online and screen flags, audio and
 * video device states, a list of RDeviceInfo entries, terminal, user and device types, and a
 * department name. The object is serializable and cloneable. clone copies the device list entry by
 * entry, so the copy's list can be changed without touching the original. getDeptName replaces an
 * empty value with an empty string, while toString prints the raw field.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class RUserInfo implements Serializable, Cloneable {
    private int userId;
    private String userName;

    private boolean isHandup; //举手
    private boolean isOnLine; //在线
    private boolean isProScreen; //同屏

    private RConstants.eRDevSate audioState; //音频状态
    private RConstants.eRDevSate videoState; //视频状态

    /**
     * May be null. getListVideoInfo returns this same list, so callers who add to it change this
     * user directly.
     */
    private List<RDeviceInfo> listVideoInfo; //设备列表
    private RConstants.eRTermType termType; //终端类型
    private RConstants.eRUserType userType; //人员类型

    private RConstants.eRDevType deviceType;//是否网关
    private String deptName;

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

    public boolean isProScreen() {
        return isProScreen;
    }

    public void setProScreen(boolean isProScreen) {
        this.isProScreen = isProScreen;
    }

    public boolean isHandup() {
        return isHandup;
    }

    public void setHandup(boolean isHandup) {
        this.isHandup = isHandup;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean isOnLine) {
        this.isOnLine = isOnLine;
    }

    public RConstants.eRDevSate getAudioState() {
        return audioState;
    }

    public void setAudioState(RConstants.eRDevSate audioState) {
        this.audioState = audioState;
    }

    public RConstants.eRDevSate getVideoState() {
        return videoState;
    }

    public void setVideoState(RConstants.eRDevSate videoState) {
        this.videoState = videoState;
    }


    public List<RDeviceInfo> getListVideoInfo() {
        return listVideoInfo;
    }

    public void setListVideoInfo(List<RDeviceInfo> listVideoInfo) {
        this.listVideoInfo = listVideoInfo;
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

    /**
     * Returns "" whenever StringUtil.isEmptyOrNull accepts the stored value; otherwise it returns
     * the value itself.
     */
    public String getDeptName() {
        if (StringUtil.isEmptyOrNull(deptName)) {
            return "";
        }
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public RConstants.eRDevType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(RConstants.eRDevType deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, including the listVideoInfo reference, which
        // the following steps replace.
        RUserInfo o = (RUserInfo) super.clone();
        // A fresh list is always built, so a user whose list was null gets an empty, non-null list
        // in the copy.
        List<RDeviceInfo> listVideoInfo = new ArrayList<>();

        if (this.listVideoInfo != null) {
            for (int i = 0; i < this.listVideoInfo.size(); i++) {
                RDeviceInfo rDeviceInfo = this.listVideoInfo.get(i);
                // Null entries are skipped, so the copy can be shorter: a list of [a, null, b]
                // becomes [a', b'], with size 2 instead of 3.
                if (rDeviceInfo != null) {
                    // Each RDeviceInfo is cloned through its own clone method, so the copy's
                    // entries are separate objects. A CloneNotSupportedException raised there
                    // propagates out of this method.
                    RDeviceInfo clone = (RDeviceInfo) rDeviceInfo.clone();
                    listVideoInfo.add(clone);
                }
            }
        }

        o.listVideoInfo = listVideoInfo;
        return o;
    }

    @Override
    public String toString() {
        // Prints deptName directly rather than through getDeptName, so a null name shows as null
        // here.
        return "RUserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", isHandup=" + isHandup +
                ", isOnLine=" + isOnLine +
                ", isProScreen=" + isProScreen +
                ", audioState=" + audioState +
                ", videoState=" + videoState +
                ", listVideoInfo=" + listVideoInfo +
                ", termType=" + termType +
                ", userType=" + userType +
                ", deviceType=" + deviceType +
                ", deptName='" + deptName + '\'' +
                '}';
    }
}
