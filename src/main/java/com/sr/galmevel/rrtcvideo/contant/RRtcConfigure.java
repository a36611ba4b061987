/*
 * Holds string constants only. Each LayoutTag value names an SRVideoActivity method or event in
 * the form class:method(), and serves as a label when logging layout changes and call-flow steps.
 * Data holds a key string.
 */
package com.sr.galmevel.rrtcvideo.contant;

public class RRtcConfigure {
    /**
     * The first group labels layout-building steps, and the group from closeCamera onward labels
     * flow steps, as the inline comments say. Most values follow Activity:method(), but
     * setChairmanMode and reconnectTermList use other separators, so log searches on that pattern
     * will miss them.
     */
    public static class LayoutTag {
        //组合布局的方法打印
        public static final String updateFocusVideoSence = "SRVideoActivity:updateFocusVideoSence()";
        public static final String startOwnShareVideoSence = "SRVideoActivity:startOwnShareVideoSence()";
        public static final String updateCASLayout = "SRVideoActivity:updateCASLayout()";
        public static final String initCASLayout = "SRVideoActivity:initCASLayout()";
        public static final String initVideoSence = "SRVideoActivity:initVideoSence()";
        public static final String newChangeScreenPage = "SRVideoActivity:newChangeScreenPage()";
        public static final String updateConfMode = "SRVideoActivity:updateConfMode()";
        public static final String updateRollCallMode = "SRVideoActivity:updateRollCallMode()";
        public static final String updateDisplayCount = "SRVideoActivity:updateDisplayCount()";
        public static final String updateCloseCameraLayout = "SRVideoActivity:updateCloseCameraLayout()";
        public static final String updateMobileRollCallMode = "SRVideoActivity:updateMobileRollCallMode()";
        public static final String setChairmanMode = "SRVideoActivity:SET_CHAIRMAN_MODE";
        public static final String newTermJoin = "SRVideoActivity:newTermJoin()";
        public static final String termLeave = "SRVideoActivity:termLeave()";
        public static final String termList = "SRVideoActivity:termList()";
        public static final String reconnectTermList = "SRVideoActivity_reconnectTermList";
        public static final String stopOwnShareVideoSence = "SRVideoActivity:StopOwnShareVideoSence()";
        //以下log为了打印流程
        public static final String closeCamera = "SRVideoActivity:closeCamera()";
        public static final String openCamera = "SRVideoActivity:openCamera()";
        public static final String OnRecvDualVideoOpenCallBack = "SRVideoActivity:OnRecvDualVideoOpenCallBack()";
        public static final String OnRecvDualVideoCloseCallBack = "SRVideoActivity:OnRecvDualVideoCloseCallBack()";
    }

    /**
     * Data.confid is the literal key "confid". Any code that stores and reads a conference id
     * under it must use this same constant for the two to match.
     */
    public static class Data {
        public static final String confid = "confid";
    }
}
