/*
 * Describes how one user's device video is rendered: the user and device ids, the FrameLayout that
 * hosts it, a z-order and a profile type from RConstants. Setters store values without checking
 * them. The ids start at 0, and layout and profileType stay null until they are set.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo;

import android.widget.FrameLayout;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class VideoRenderInfo implements Cloneable, Serializable {
    private int userId = 0;
    private int deviceId = 0;
    private FrameLayout layout;
    /**
     * Has no initializer, so it starts at 0. Its accessors are spelled with a capital Z.
     */
    private int zOrder;
    /**
     * Null until setProfileType is called, so readers must handle the unset case.
     */
    private RConstants.eRVideoProfileType profileType;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public FrameLayout getLayout() {
        return layout;
    }

    public void setLayout(FrameLayout layout) {
        this.layout = layout;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public RConstants.eRVideoProfileType getProfileType() {
        return profileType;
    }

    public void setProfileType(RConstants.eRVideoProfileType profileType) {
        this.profileType = profileType;
    }
}
