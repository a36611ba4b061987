package org.sr.present.view;

import java.util.ArrayList;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * Callbacks shared by meeting views. Methods with empty default bodies are optional, including the
 * permission results; the rest must be implemented.
 */
public interface ICommonBaseView {

    /**
     * Empty by default; views that do not need this name change can leave it alone.
     */
    default void onUserCASChangeNameConfirm(int userId,String userName){

    }

    /**
     * 主席改变回调
     *
     * @param masterId 主席id
     */
    void onMasterUpdate(int masterId);

    /**
     * 离线用户上下线回调
     *
     * @param isUp     true：上线，false：下线
     * @param uId
     */
    void onOfflineJoinOrLive(boolean isUp, int uId);

    /**
     * 会议内成员上下限回调
     *
     * @param isUp     true：上线，false：下线
     * @param rUserInfo
     */
    void onUserJoinOrLive(boolean isUp, RUserInfo rUserInfo);

    /**
     * 请求参会人成功失败回调
     *
     * @param state true：请求成功,false:请求失败
     */
    void onUserReplyHandUpConfirm(boolean state);

    /**
     * 修改姓名信息回调
     *
     * @param userId 修改姓名的userId
     * @param name   修改之后的姓名
     */
    void onUserChangeNameConfirm(int userId, String name);

    /**
     * 房间结束或者直播回调
     *
     * @param action 开始会议或者结束会议说明
     */
    void onLiveOrEndMeet(String action);


    /**
     * 停止或者开启桌面共享
     */
    default void onStopSendShareDualVideoConfirm(){

    }

    /**
     * 设置为联席主持人回调
     *
     * @param isSet      true：自己设置，false：服务器推送
     * @param userId     主席id（自己）
     * @param listUserId 联席主席id数组
     * @param name
     * @param isCoHost
     */
    void OnIndSetCoHosts(boolean isSet, int userId, ArrayList<Integer> listUserId, String name, boolean isCoHost);


    /**
     * 房间状态回调
     *
     * @param eChannelState
     */
    void onRoomStateConfirm(RConstants.eRChannelState eChannelState);

    /**
     * 返回提示信息
     *
     * @param msg 提示字符串
     */
    void onMsgDisplay(String msg);

    /**
     * 返回错误信息
     *
     * @param error 错误提示码
     * @param msg   错误提示字符串
     */
    void onErrorDisplay(int error, String msg);

    /**
     * 是否显示加载动画
     *
     * @param isShow true：显示，false：隐藏
     */
    void onLoadingDisplay(boolean isShow);

    /**
     * 互动状态发生改变回调
     *
     * @param userId
     */
    default void onUserUpdateDeviceCallback(int userId){

    }

    /**
     * 请求权限成功
     * @param name
     */
    default void onPermissionGranted(String name) {

    }

    /**
     * 请求权限失败
     * @param name
     */
    default void onPermissionDenied(String name) {

    }

    /**
     * 请求设置权限
     * @param name
     */
    default void onSettingGranted(String name) {

    }
}
