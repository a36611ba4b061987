package org.fenratia.huijian.hd.websocket.ui.util;

/**
 * 邀请会议
 */
public interface WsPushType {

    /**
     * 自动接听会议
     */
    int NVITE_MEETING_TOAUTO_ENTER_MEETING = 1;

    /**
     * 点击接听
     */
    int INVITE_MEETING_TO_ACCEPT = 2;

    /**
     * 点击拒绝
     */
    int INVITE_MEETING_TO_REJECT = 3;
}
