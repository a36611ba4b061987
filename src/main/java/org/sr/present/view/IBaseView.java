/*
 * Callbacks a presenter uses to report back to a meeting screen. It extends ICommonBaseView's
 * host, membership and status callbacks with per-user media ones: speak confirmation, video and
 * microphone switches, focus-video locking, speaker and Bluetooth audio routing, audio device
 * disconnects, roll calls and room status. Every method declared here is abstract, so an
 * implementing view must supply all of them.
 */
package org.sr.present.view;

import java.util.List;

import org.sr.present.configure.SRRoomStatus;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface IBaseView extends ICommonBaseView {

    /**
     * 参会人发言确认回调
     */
    void onUserSpeakConfirm(int selectUserId);

    /**
     * 开关闭视频回调
     *
     * @param enable true：开视频,false:关视频
     */
    void onVideoUpdate(boolean enable, int updateType,List<Integer> userIds,boolean onAudioSwitch,boolean isVideo);

    /**
     * 锁定或者解锁参会人焦点视频回调
     *
     * @param isLock true：锁定,false:解锁
     */
    void onLockFocusVideoConfirm(RUserVideoInfo rUserVideoInfo, boolean isLock);

    /**
     * 开关闭麦克回调
     * @param enable true：开麦,false：关麦
     */
    void onMicSwitch(boolean enable,int updateType,boolean onAudioSwitch);

    /**
     * 开关闭扬声器回调
     *
     * @param enable true：开扬声器,false：关扬声器
     */
    void onSpeakerSwitch(RConstants.eRPlayoutType oPlayoutType, boolean enable);


    /**
     * 蓝牙连接状态回调
     *
     * @param lBState 蓝牙连接状态
     */
    void onBlueToothConnectStatus(RConstants.eRBluetoothState lBState);

    /**
     * 断开连接设备回调
     */
    void onDisconnectAudioDevice(RConstants.eRPlayoutType oPlayoutType);

    /**
     * 点名信息回调
     */
    void onRollCallUpdate(RRollCallInfo rollCallInfo, String message);

    void onRoomStatusUpdate(SRRoomStatus roomStatusConfirm);
}
