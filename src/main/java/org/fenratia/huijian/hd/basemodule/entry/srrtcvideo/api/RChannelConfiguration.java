/*
 * Mutable settings object for joining a channel: it holds the user's identity, the password and
 * company id, a bit mask of requested services, and media switches for camera, mute, audio-only
 * channel, one-to-one mode and audio auto-subscribe. Every setter stores its value as given, with
 * no checks. Any field that is never set keeps the default written in its declaration.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RChannelConfiguration {

        /**
         * The default mask ORs the three service bits 0x0001, 0x0002 and 0x0004 into 0x0007. To
         * request fewer services, clear bits from that value; for example, 0x0007 & ~0x0002 gives
         * 0x0005.
         */
        private int serviceFlags = RConstants.RkChannelServiceMedia | RConstants.RkChannelServiceWhiteboard | RConstants.RkChannelServiceMessage;       /**[Optional] 服务标识*/
        private boolean isCameraOn;                                        /**[Optional] 视频 是否打开相机 */
        private boolean isMute;                                            /**[Optional] 音频 是否开关闭音频 */
        private int userId;                                                /**[必须] 用户唯一标示 (由通道管理分配)*/
        private String userName;                                           /**[必须] 用户名*/
        private String roomPwd;                                            /**[必须] 通道密码（应用分配）*/
        private boolean isAudioChannel;                                    /**[Optional]音频频道标识*/
        private boolean mode_1v1;                                          /**[Optioanl]通道是否支持1v1 一对一*/
        private String companyid;                                          /**[必须] 公司业务标识 */
        /**
         * Unlike the other boolean fields, this one starts as true, so auto-subscribe is on unless
         * it is switched off explicitly.
         */
        private boolean subscribeAudioAll = true;                          /**[非必须]自动订阅音频(默认为自动订阅)*/
        /**
         * This stays at -1 until setAttendeeId is called, so -1 can be read as "no index assigned
         * yet".
         */
        private int attendeeId = -1;                                       /**[必须] 人员在Attende列表中的Id(默认-1，从0开始)*/

        public RChannelConfiguration() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isCameraOn() {
        return isCameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        isCameraOn = cameraOn;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    /**
     * This reads the same field as isAudioChannel(), so the two getters always return the same
     * value.
     */
    public boolean isAudioRoom() {
        return isAudioChannel;
    }

    /**
     * This writes the same field as setAudioChannel, so whichever of the two setters is called
     * last decides the value.
     */
    public void setAudioRoom(boolean audioRoom) {
        isAudioChannel = audioRoom;
    }

    public boolean isMode_1v1() {
        return mode_1v1;
    }

    public void setMode_1v1(boolean mode_1v1) {
        this.mode_1v1 = mode_1v1;
    }

    public int getServiceFlags() {
        return serviceFlags;
    }

    /**
     * This replaces the whole mask rather than adding bits, so the default services are lost
     * unless they are included in the new value.
     */
    public void setServiceFlags(int serviceFlags) {
        this.serviceFlags = serviceFlags;
    }

    public boolean isSubscribeAudioAll() {
        return subscribeAudioAll;
    }

    public void setSubscribeAudioAll(boolean subscribeAudioAll) {
        this.subscribeAudioAll = subscribeAudioAll;
    }

    public int getAttendeeId() {
        return attendeeId;
    }

    /**
     * No range check is made, so negative values other than -1 are also stored.
     */
    public void setAttendeeId(int attendeeId) {
        this.attendeeId = attendeeId;
    }

    public boolean isAudioChannel() {
        return isAudioChannel;
    }

    public void setAudioChannel(boolean audioChannel) {
        isAudioChannel = audioChannel;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
