/*
 * Keeps a weak reference to one attached view and offers empty callback methods for room, user,
 * audio, video, sharing, roll call and permission events, which subclasses override as needed.
 * attachView must run before getView, and detachView ends the attachment. isViewAttached covers
 * both the detached case and a view that has already been collected.
 */
package org.sr.present.business;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.sr.present.configure.SRRoomStatus;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class BasePresenter<V> {

    /**
     * Null until attachView and again after detachView; being weak, it does not keep the view from
     * being garbage collected.
     */
    protected Reference<V> mViewRef;

    /**
     *  依赖注入View
     */
    public void attachView(V view) {
        // Each call replaces the previous reference, so only the latest view is held.
        mViewRef = new WeakReference<V>(view);
    }

    protected V getView() {
        // Dereferences the field directly, so calling this before attachView or after detachView
        // throws NullPointerException; while attached it can still return null once the view is
        // collected.
        return mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     *  断开View
     */
    public void detachView() {
        if (mViewRef != null) {
            // Clears the referent before dropping the field, so isViewAttached returns false from
            // here on.
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Every callback below has an empty body, so a subclass overrides only the events it handles
     * and the rest are ignored.
     */
    public void onLoadingDisplay(boolean show){}
    public void onMsgDisplay(String prompt){}
    public void onErrorDisplay(int code, String message){};
    public void onUserJoinOrLive(boolean join, RUserInfo rUserInfo){}
    public void onOfflineUserJoinOrLive(boolean join, int suid){}
    public void onUserSpeakConfirm(int suid){}
    public void onUserUpdateDeviceCallback(int suid){}
    public void onMicSwitch(boolean isMute, int suid, boolean isSpeaking){}
    public void onVideoUpdate(boolean isVideoOpen, int suid, List<Integer> suids, boolean isScreen, boolean isGreater8){}
    public void onRoomStateConfirm(RConstants.eRChannelState state){}
    public void onBlueToothConnectStatus(RConstants.eRBluetoothState state){}
    public void onSpeakerSwitch(RConstants.eRPlayoutType type, boolean isAuto){}
    public void onLockFocusVideoConfirm(RUserVideoInfo rFocusUserInfo, boolean isCancel){}
    public void onStopSendShareDualVideoConfirm(){}
    public void onUserReplyHandUpConfirm(boolean state){}
    public void onDisconnectAudioDevice(RConstants.eRPlayoutType type){}
    public void onUserChangeNameConfirm(int suid, String name){}
    public void onMasterUpdate(int masterSuid){}
    public void onLiveOrEndMeet(String msg){}
    public void OnIndSetCoHosts(boolean isAdmitAsHost, int srcSuid, ArrayList<Integer> suids, String msg, boolean isRemove){}
    public void onUserCASChangeNameConfirm(int suid, String name){}
    public void onRollCallUpdate(RRollCallInfo rRollCallInfo, String msg){}
    public void onRoomStatusUpdate(SRRoomStatus srRoomStatusInfo){}
    public void onRoomStatusUpdateFail(String reason){}
    public void onJoinRoomFail(int errorCode, String msg){}
    public void onPermissionGranted(String permission){}
    public void onPermissionDenied(String permission){}
    public void onSettingGranted(String permission){}
}
