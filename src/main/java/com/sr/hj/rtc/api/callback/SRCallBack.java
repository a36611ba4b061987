/*
 * Declares the listener that receives conference events: server verification codes, join, exit,
 * leave and reconnect results, member lists, dual video, mute and hand-up control, screen layouts
 * and labels, video sources, live and recording state, group meeting rooms, subtitles, MP reports
 * and roll call. Every method is a default with an empty body and returns void, so an implementer
 * overrides only the events it handles, and any event it leaves alone is silently dropped. The
 * interface holds no state and itself fixes no call order. Several events have a twin whose name
 * adds Cas or CAS, such as OnTermLeave and OnTermLeaveCAS; each twin is a separate method, and
 * some twins take different parameters.
 */
package com.sr.hj.rtc.api.callback;

import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SR_ERROR_CODE_TYPE;
import com.sr.hj.rtc.api.contant.SR_OK_CODE_TYPE;
import com.sr.hj.rtc.api.model.room.AudioFrame;
import com.sr.hj.rtc.api.model.room.AudioQualityObserver;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.OnceGroupTermsInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRAutoPollInfoTable;
import com.sr.hj.rtc.api.model.room.SRConfRollCallStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRPresetInfo;
import com.sr.hj.rtc.api.model.room.SRReConnectRoomInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SRTemplateLayout;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;
import com.sr.hj.rtc.api.model.room.TermGroupInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.hj.rtc.api.model.room.WhiteListInfo;

import java.util.ArrayList;

public interface SRCallBack {


    /**
     * 服务器返回 OK 类型
     */
     default void onServerOk(SR_OK_CODE_TYPE verify) {
    }

    /**
     * 服务器返回 error 类型
     */
     default void onServerError(SR_ERROR_CODE_TYPE verify) {
    }

    /**
     * 频道结束通知
     */
    default void onChannelEndIndication(SRResult result) {
    }

    /**
     * 本地音频质量统计
     */
    default void onLocalAudioQualityStats(AudioQualityObserver observer) {
    }

    /**
     * 自身会议状态
     */
     default void OnExitConf(String exit) {
    }
    /**
     * 自身从CAS会议中退出的原因
     */
    default void OnExitCAS(String exit){}
    /**
     * 会议状态
     */
    default void OnRspConfStatus(boolean isSucceed, ConfStatus confStatus, SRConferenceAbnormal abnormal) {
    }
    /**
     * 会议模版信息上报
     */
    default void OnIndTemplateInfo(ArrayList<SRTemplateLayout> templateInfoArrayList, long currentTemplateId){}

    /**
     * 会议配置信息变更上报
     */
    default void OnIndLiveSettingChanged(LiveSetting liveSetting) {
    }

    /**
     * 收到IM消息上报
     */
     default void OnRecvIMMessage(int fromUserId, String message) {
    }

    /**
     * 有与会成员离开会议
     */
    default void OnTermLeave(int fromUserId, SRConferenceAbnormal abnormal) {
    }

    /**
     * 加入会议结果
     */
    default void OnRspJoinConf(boolean isSuccess, SRConferenceAbnormal abnormal, int termId, GroupMeetingRoomInfo groupMeetingRoomInfo) {

    }

    /**
     * 加入CAS会议结果
     */
    default void OnRspTerJoinCAS(boolean isSuccess, SRConferenceAbnormal abnormal, RspJoinCasContent content) {
    }

    /**
     * 会议成员列表
     */
    default void OnRspConfTermList(boolean isSuccess, SRConferenceAbnormal abnormal, int index, int count, ArrayList<TermInfo> termInfoList) {
    }

    /**
     * 重连会议室信息
     */
    default void OnIndReConnectRoomInfo(boolean isSuccess, SRConferenceAbnormal abnormal, SRReConnectRoomInfo reConnectRoomInfo,
            ArrayList<TermInfo> termInfoList) {
    }
    /**
     * 发送双流结果
     */

    default void OnRspSendDualVideo(boolean isSuccess, SRConferenceAbnormal abnormal){}

    /**
     * app 收到别人发送双流的状态回调
     */

     default void OnRecvDualVideoStatusChange(SRConfigureDualVideo status) {
    }
    /**
     * app 收到别人的双流视频内容
     */

     default void OnRecvDualVideoOpen(int fromTermId, SRConfigureDualVideo config) {
    }

    /**
     * 控制单个会场取消/恢复静音
     */
    default void OnConfForceMute(boolean forceMute) {
    }

    /**
     * Live 权限，申请发言
     */
     default void OnIndPermissionHandUp(boolean permission) {
    }

    /**
     * 修改会议模式
     */
    default void OnChangeConfMode(int mode) {
    }

    /**
     * 有与会成员离开CAS会议
     */
    default void OnTermLeaveCAS(int fromUserId, SRConferenceAbnormal reason) {
    }
    /**
     * CAS会议中终端名字被修改
     */
    default void OnCasTermChangeName(int termId, String name) {
    }
    /**
     * 终端名字被修改
     */
    default void OnTermChangeName(int termId, String name) {
    }
    /**
     * 设置会议数据回调
     */
     default void OnCasRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags changeFlags, SRConfigureDualVideo config){}
     /**
      * Takes the same SRConfigureDualVideoChangeFlags and SRConfigureDualVideo pair as the Cas
      * variant just above but is a distinct method, so a handler that wants the same reaction to
      * both must override each, since neither default forwards to the other.
      */
     default void OnRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags changeFlags, SRConfigureDualVideo config){}
    /**
     * 远端举手
     */
     default void OnTermHandUp(int termId, boolean isHandup){}
    /**
     * （全体与会成员）收到管理员发出的静音指令
     */
     default void OnMuteAudioAllTermNotify(boolean mute){}
    /**
     * 新的与会成员加入会议上报
     */
    default void OnNewTermJoinConf(TermInfo termInfo){}
    /**
     * 收到CAS会议中别人的双流视频内容
     */
     default void OnCasRecvDualVideoOpen(int termId, String name, SRConfigureDualVideo config){}
    /**
     * 收到别人结束双流的消息
     */
     default void OnCasRecvDualVideoClose(int termId){}
    /**
     * 服务器有终端运行状态上报
     */
     default void OnOtherTermRunningStatus(int termId, int byServerType, int byValue, String desc){}
    /**
     * 从主会场移至等候区
     */
     default void OnMainRoomToWaitArea(){}
    /**
     * 请求辅助视频代理
     * @param termId //请求方的 ID
     *
     */
     default void OnReqAssistVideoProxy(int termId){}
    /**
     * 通知过滤无视频的终端
     * @param fromTermId //请求方的 ID
     *
     */
    default void OnIndFilterNoVideo(int fromTermId){}
    /**
     * 通知服务端 RTC 产生了需要拉取重构的音频帧数量
     * @param nCount 需要拉取的帧数量
     *
     */

    default void OnGetMoreAudioFrameData(int nCount){}
    /**
     * 需要音频数据的回调
     * @param capture 音频帧
     *
     */

     default void OnNeedAudioData(AudioFrame capture){}
    /**
     * 需要重新获取 APM
     *
     */
     default void OnGetApmAgain(int nSocketCount){

     }
    /**
     * 多窗口音视频状态变更通知
     *
     */
     default void OnScreenSRLayoutInfo(ArrayList<SRLayoutInfo> layoutInfos){

     }

    /**
     * 有需要绘制的文字标签
     *
     */
     default void OnScreenDrawLabel(SRScreenLableAttr attr){

     }
    /**
     * 需要清除绘制的文字标签
     *
     */
     default void OnScreenClearLabel(int screenIndex){

     }
    /**
     * 设置联席主持人通知
     *
     */
     default void OnIndSetCoHosts(int opTermId,int seat,ArrayList<Integer> cohosts){

     }
    /**
     * 设置联席主持人失败通知
     *
     */
     default void OnIndSetCoHostsFaild(int seat, ArrayList<Integer> cohosts,SRConferenceAbnormal erroinfo){

     }
    /**
     * 视频资源添加
     *
     */
     default void OnVideoSourceAdd(int termId, ArrayList<SRSourceInfo> tInfo, ArrayList<SRSourceInfo> places){

     }
    /**
     * 视频资源删除
     *
     */
     default void OnVideoSourceRemove(int termId, ArrayList<SRSourceInfo> tInfo, ArrayList<SRSourceInfo> places){

     }
    /**
     * 视频资源改名
     *
     */
     default void OnVideoSourceNameChange(int termId, ArrayList<SRSourceInfo> tInfo){

     }
    /**
     * 视频资源设置优先级
     *
     */
     default void OnVideoSourcePriorityChange(int termId, ArrayList<SRSourceInfo> tInfo){

     }


    /**
     * 直播状态通知
     *
     */

     default void OnIndTerCRSLiveState(LiveInfo liveInfo, SRConferenceAbnormal errorInfo){

     }

    /**
     * 录制状态改变通知
     *
     */
     default void OnIndTerCRSRecState(int terId, SRConferenceAbnormal errorInfo){

     }
    /**
     * 锁会场
     *
     */
     default void OnLockConf(boolean lock){

     }
    /**
     * 锁画面
     *
     */
     default void OnLockVideo(int termId, ArrayList<Integer> fromSeat){

     }
    /**
     * 解锁画面
     *
     */
     default void OnUnLockVideo(int termId, ArrayList<Integer> fromSeat){

     }

    /**
     * 某个终端加入会议室
     *
     */
     default void OndIndTerJoinedGroupMeetingRoom(int nTerId, GroupMeetingRoomInfo groupMeetingRoomInfo){
     }

    /**
     * 自动轮询信息表
     *
     */
    default void OnIndTerAutoPollInfoTable(ArrayList<SRAutoPollInfoTable> cfg){
    }

    /**
     * 白名单信息
     */
     default void OnIndWhitelistInfo(WhiteListInfo fromWhitelistlist){
     }
    /**
     * 某个终端离开分组会议室
     */
     default void OnIndTerLeaveGroupMeetingRoom(TermGroupInfo TermGroupInfo){

     }
    /**
     * 加入终端组广播会议室
     *
     */
     default void OnIndTerEnterGroupMeetingRoom(TermGroupInfo TermGroupInfo){

     }
    /**
     * 其他终端被赋予转会权限
     *
     */
     default void OnIndTerSpecialtypeTransfer(int terId, int byValue){

     }
    /**
     * 收到group voice meeting room 成员时
     *
     */
     default void OnRspConfGroupMeetingRoomTerLists(boolean isSuccess, SRConferenceAbnormal abnormal, ArrayList<OnceGroupTermsInfo> oneCSAudioRoomList){

     }
    /**
     * 切换主持人
     *
     */
     default void OnMasterTransfer(int newMasterId){

     }
    /**
     * 收到单屏广播，上层显示其他终端对应的名字
     *
     */
     default void OnIndTerDisplayOtherTername(SubtitleInfo subtitleInfoList){

     }
    /**
     * 添加字幕
     *
     */
     default void OnIndTerAddSubtitle(String confid, SubtitleInfo subtitleInfo){

     }
    /**
     * 停止字幕
     *
     */
     default void OnIndTerStopSubtitle(){

     }
    /**
     * 收到取消单屏广播，应用层隐藏界面显示的文字
     *
     */
     default void OnIndTerHideOtherTername(){
     }

    /**
     * 音频测试结果
     */
     default void OnTestAudioResult(int testRst){

     }
    /**
     * CAS 终端的 MP 信息上报
     * */
     default void OnCasMPInfo(int MTId, int MPCount){

     }
    /**
     * 有终端的 MP 信息上报
     * @param MTId  终端的 ID
     * */
     default void OnMPInfo(int MTId, int MPCount){

     }
    /**
     * 点名列表修改通知
     * */
     default void OnIndTerModifyConfRollCallList(int terId, SRRollCallInfo rollCallInfo){

     }
    /**
     * CAS
     * 终端的 MP 屏幕信息上报
     * @param MTId  终端的 ID
     * @param byDeviceID  设备ID
     * */
     default void OnCasMPScreenInfo(int MTId, int nWidth,int nHeight, int byDeviceID){

     }
    /**
     * 所有 MP 信息上报
     * @param roomlist //每一个conference 里资源内容信息
     * */
    default void OnAllMPInfo(ArrayList<SRMediaPInfo> roomlist){}


    /**
     * CAS
     * 所有 MP 信息上报
     * @param roomllist //每一个conference 里资源内容信息
     * */
    default void OnCasAllMPInfo(ArrayList<SRMediaPInfo> roomllist){
    }


    /**
     * MP 屏幕信息上报
     * */
    default void OnMPScreenInfo(int conference, int screen, int num, int list){
    }

    /**
     * 收到会议消息
     * @param id 会场id
     * @param json 消息内容
     */
     default void OnRecvConfMessage(int id, String json){
     }
    /**
     * 会议讲者变换列表回调
     * iRet 设置结果
     * pPreset会场信息
     */
     default void OnIndChangePreset(int iRet, ArrayList<SRPresetInfo> pPreset){
     }
    /**
     * 新增参会者
     */
     default void OnUpdateAddPaticipants(ArrayList<TermInfo> chairPartList){

     }
    /**
     * 移除参会者
     */
     default void OnUpdateDelPaticipants(ArrayList<TermInfo> termInfoList){
    }

    /**
     * 同账号登录终端上报收到其他实例修改信息
     * terId 实例终端Id
     * changeInfo 修改信息内容
     */
    default void OnIndSameAccountIntoMeetingChangeInfo(int terId, SameTermChangeInfo changeInfo){

    }
    /**
     * 同步 设备切换设备回调
     * nTerId: 实例终端Id；
     * changeInfo: 切换内容（详见结构体定义）
     *
     */
    default void OnIndSameAccountIntoMeetingDevicesChangeInfo(int nTerId,SameTermChangeVideoDeviceInfo changeInfo){

    }
    /**
     * Carries only an SRRollCallTerInfo. The method below takes the same type plus a boolean, and
     * neither default calls the other, so an implementation that needs both events must override
     * both.
     */
    default void OnIndRollCallTer(SRRollCallTerInfo rollCallTerInfo){}
    /**
     * Pairs an SRRollCallTerInfo with a boolean named bl. The default ignores both, so nothing
     * reacts to this event until it is overridden.
     */
    default void OnIndRollCallTerResult(SRRollCallTerInfo rollCallTerInfo,boolean bl){}
    /**
     * Reports a single terminal as nTerId plus a boolean, whereas OnIndWhitelistInfo above
     * delivers a whole WhiteListInfo object. An implementation that keeps its own whitelist view
     * has to handle both methods to see both kinds of report.
     */
    default void OnIndTerInWhitelistState(int nTerId,boolean trueOrfalse){}
    /**
     * Takes only an on/off flag and no terminal ID, so its signature ties it to no particular
     * terminal.
     */
    default void OnIndTerRollCallBroadcast(boolean isOpen){}
    /**
     * Like the method above, this is a bare boolean with no terminal ID. Any context the
     * implementation needs must come from state it recorded in earlier callbacks.
     */
    default void OnIndTerConfCallWaitingState(boolean trueOrfalse){}
    /**
     * Has two booleans, an int byValue and an SRConferenceAbnormal named stWaringInfo. Parameters
     * bind by position, so an override must read trueOrfalse first and isRoollCallState second;
     * swapping two same-typed booleans still compiles but reads the wrong flag.
     */
    default void OnIndTerConfRollCallState(boolean trueOrfalse,
                                    boolean isRoollCallState,
                                    int byValue,
                                    SRConferenceAbnormal  stWaringInfo){}
    /**
     * Takes no terminal ID, unlike OnTermHandUp, which reports one termId with its state. An
     * implementation that tracks raised hands per terminal gets no ID list here to clear
     * selectively.
     */
    default void OnIndTerPutAllHandDown(){}
    /**
     * Delivers one SRConfRollCallStatus object, the only roll-call callback here whose sole
     * argument is a status type rather than booleans or terminal info.
     */
    default void OnRspConfRollCallInfoStatus(SRConfRollCallStatus srConfRollCallStatus){}
    /**
     * Takes no arguments, so an override must get any context it needs from state recorded during
     * earlier callbacks. Like every method here, its default does nothing.
     */
    default void OnGuestToAudientConfirm(){}
}
