/*
 * Dispatches messages that arrive for a named room channel, either to the video and audio
 * presenters or, for query actions, back out as replies. RRtcVideoRoomsOption picks a branch by
 * the room string and reads an integer action or type from the JSON content. It then either calls
 * a presenter method or gathers data, wraps it in a JsonBean through CallbackWebSocketUtil, adds
 * the request's action or type, serializes it with GsonUtil and sends it through RtcWsUtil under
 * the same room name. Main-room messages go to meetMainOption, which also sets the shared static
 * RRtcVideoV2.isStart. Three private helpers map integer codes to RConstants enums and fall back
 * to a fixed value on unknown codes.
 */
package org.sr.present.postman;

import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;
import java.util.Map;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.audio.AudioSubPresenter;
import org.sr.present.postman.wb.CallbackWebSocketUtil;
import org.sr.present.postman.wb.JsonBean;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.RRtcVideoV2.Action;
import org.sr.present.postman.wb.RRtcVideoV2.RRoomAction;
import org.sr.present.postman.wb.RRtcVideoV2.RRooms;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ReceiveRoomsUtil  {
    /**
     * Static, so one observer is shared by every caller in the process; setRMediaStatsObserver
     * replaces it.
     */
    private static RMediaStatsObserver mediaStatsObserver;

    static SRLog log = new SRLog(ReceiveRoomsUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * The room argument selects the branch and content is the raw JSON string. Rooms are compared
     * in a fixed order with String.equals, so an unrecognised room, or an unrecognised action
     * inside a known room, is silently ignored. A null or empty room returns at once, but content
     * is not checked here and goes straight to JsonUtil.
     */
    public static void RRtcVideoRoomsOption(String room, String content) {
        if(StringUtil.isEmptyOrNull(room)){
            return;
        }
        // The main room has its own larger action table, handled in meetMainOption.
        if(room.equals(RRooms.ROOM)){
            int action = JsonUtil.getJsonIntValue(content, "action");
            meetMainOption(action,content);
        }else if(room.equals(RRooms.ROOM_ID_RECORD)){
            int action = JsonUtil.getJsonIntValue(content, "action");
            // Only the Action.on and Action.off values change recording; any other action value
            // does nothing.
            if(action ==  Action.on.getValue()) {
                SRVideoPresenter.getInstance().recordRoom(true);
            }else if(action ==  Action.off.getValue()) {
                SRVideoPresenter.getInstance().recordRoom(false);
            }
        }else if(room.equals(RRooms.ROOM_ID_LIVE)){
            int action = JsonUtil.getJsonIntValue(content, "action");
            if(action ==  Action.on.getValue()) {
                // Starting live copies the chair, subject, digest, livePwd and two flags from
                // content into a new RLiveInfo. isPublic and isRecord arrive as integers and are
                // turned into booleans by StringUtil.IntToBoolean.
                int chairSuid = JsonUtil.getJsonIntValue(content, "chairSuid");
                String chairName = JsonUtil.getJsonValue(content, "chairName");
                String subject = JsonUtil.getJsonValue(content, "subject");
                String digest = JsonUtil.getJsonValue(content, "digest");
                String livePwd = JsonUtil.getJsonValue(content, "livePwd");
                int isPublic = JsonUtil.getJsonIntValue(content, "isPublic");
                int isRecord = JsonUtil.getJsonIntValue(content, "isRecord");
                RLiveInfo info = new RLiveInfo();
                info.setChairSuid(chairSuid);
                info.setChairName(chairName);
                info.setSubject(subject);
                info.setDigest(digest);
                info.setLivePwd(livePwd);
                info.setPublic(StringUtil.IntToBoolean(isPublic));
                info.setRecord(StringUtil.IntToBoolean(isRecord));
                SRVideoPresenter.getInstance().setOnLiveStatus(true,info);
            }else if(action ==  Action.off.getValue()) {
                // Stopping passes null in place of the RLiveInfo.
                SRVideoPresenter.getInstance().setOnLiveStatus(false,null);
            }else if(action == 3) {
                String addr = SRVideoPresenter.getInstance().getMeetLiveUrl();
                log.E("RtcWsUtil..."+"直播地址....."+addr);
                JsonBean data = CallbackWebSocketUtil.onCallBackMessage(RRooms.ROOM_ID_LIVE,"addr",addr);
                CallbackWebSocketUtil.addParam(data,"action",action );
                RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM_ID_LIVE,GsonUtil.gsonString(data));
            }
        }else if(room.equals(RRooms.ROOM_ID_LOCK)){//终端锁定会议
            int action = JsonUtil.getJsonIntValue(content, "action");
            if(action ==  Action.on.getValue()) {
                SRVideoPresenter.getInstance().lockRoom(true);
            }else if(action ==  Action.off.getValue()) {
                SRVideoPresenter.getInstance().lockRoom(false);
            }
        }else if(room.equals(RRooms.ROOM_ID_MUTE)){
            int action = JsonUtil.getJsonIntValue(content, "action");
            // Mute actions fall into three groups: the local microphone through AudioSubPresenter,
            // a single remote user chosen by userId, and the whole room or a forced mute through
            // SRVideoPresenter.
            if(action ==  RRtcVideoV2.RAudioAction.Audio_Mute.getValue()) {
                AudioSubPresenter.getInstance().changeMicState(true);
            }else if(action ==  RRtcVideoV2.RAudioAction.Audio_UnMute.getValue()) {
                AudioSubPresenter.getInstance().changeMicState(false);
            }else if(action ==  RRtcVideoV2.RAudioAction.Audio_TermMute.getValue()) {
                // userId arrives as a string, and an empty or null value skips the call. A
                // non-numeric value makes Integer.parseInt throw NumberFormatException out of this
                // method.
                String userId = JsonUtil.getJsonValue(content, "userId");
                if(!StringUtil.isEmptyOrNull(userId)){
                    SRVideoPresenter.getInstance().muteAudio(Integer.parseInt(userId),true);
                }
            }else if(action ==  RRtcVideoV2.RAudioAction.Audio_TermUnMute.getValue()) {
                String userId = JsonUtil.getJsonValue(content, "userId");
                if(!StringUtil.isEmptyOrNull(userId)){
                    SRVideoPresenter.getInstance().muteAudio(Integer.parseInt(userId),false);
                }
            }else if(action ==  RRtcVideoV2.RAudioAction.Audio_AllMute.getValue()) {
                SRVideoPresenter.getInstance().muteAllUser(true);
            }else if(action ==  RRtcVideoV2.RAudioAction.Audio_AllUnMute.getValue()) {
                SRVideoPresenter.getInstance().muteAllUser(false);
            }else if(action ==  RRtcVideoV2.RAudioAction.Audio_ForceMute.getValue()) {
                SRVideoPresenter.getInstance().forceMute(true);
            }else if(action ==  RRtcVideoV2.RAudioAction.Audio_ForceUnMute.getValue()) {
                SRVideoPresenter.getInstance().forceMute(false);
            }
        }else if(room.equals(RRooms.ROOM_ID_MEDIA)){
            // Starts or stops media statistics; other action values are ignored.
            int action = JsonUtil.getJsonIntValue(content, "action");
            if(action ==  Action.on.getValue()) {
                SRVideoPresenter.getInstance().startMediaStats();
            }else if(action ==  Action.off.getValue()) {
                SRVideoPresenter.getInstance().stopMediaStats();
            }
        }else if(room.equals(RRooms.ROOM_ID_NOISE)){
            // This room reads type instead of action. For example, type 1 becomes
            // AudioNoise_Standard, while type 9 falls back to AudioNoise_Close.
            int type = JsonUtil.getJsonIntValue(content, "type");
            RConstants.eRAudioNoiseStatus  status = getSRAudioNoiseStatus(type);
            SRVideoPresenter.getInstance().setAudioNoiseStatus(status);
        }else if(room.equals(RRooms.ROOM_ID_INVITE)){  //邀请
            // userId is read for every invite but used only when the type is not InviteType_Addr.
            int type = JsonUtil.getJsonIntValue(content, "type");
            int userId = JsonUtil.getJsonIntValue(content, "userId");
            RConstants.eRInviteType  eRType = getSRInviteType(type);
            // Type 4 maps to InviteType_Addr and turns the invite into a query. The invite address
            // list is returned under addr together with the original numeric type, and no one is
            // invited.
            if(eRType == RConstants.eRInviteType.InviteType_Addr){
                List<Map<String, String>> addressList = SRVideoPresenter.getInstance().getMeetInviteUrl();
                log.E("RtcWsUtil..."+"邀请地址....."+GsonUtil.gsonString(addressList));
                JsonBean data = CallbackWebSocketUtil.onCallBackMessage(RRooms.ROOM_ID_INVITE,"addr",addressList);
                CallbackWebSocketUtil.addParam(data,"type",type);
                RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM_ID_INVITE,GsonUtil.gsonString(data));
            }else {
                SRVideoPresenter.getInstance().inviteUser(userId,eRType);
            }
        }else if(room.equals(RRooms.ROOM_ID_AUDIENCE)){ //请求观众列表
            // The audience and participant branches share one pattern: map type to eRUserListType,
            // fetch the list, and reply under list with the numeric type echoed back.
            int type = JsonUtil.getJsonIntValue(content, "type");
            RConstants.eRUserListType  eRType = getSRUserListType(type);
            log.E("RtcWsUtil...."+"获取观众列表.........."+":"+eRType.getValue());
            List<RAudientInfo> audientList = SRVideoPresenter.getInstance().getAudientList(eRType);
            JsonBean data = CallbackWebSocketUtil.onCallBackMessage(RRooms.ROOM_ID_AUDIENCE,"list",audientList);
            CallbackWebSocketUtil.addParam(data,"type",type);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM_ID_AUDIENCE,GsonUtil.gsonString(data));
        }else if(room.equals(RRooms.ROOM_ID_LIST)) {  //参会人列表
            int type = JsonUtil.getJsonIntValue(content, "type");
            RConstants.eRUserListType  eRType = getSRUserListType(type);
            log.E("RtcWsUtil...."+"获取参会人列表.........."+"status:"+eRType.getValue());
            // Unlike the other branches, this reads the list from RRtcVideoEngine's room control
            // manager rather than through SRVideoPresenter.
            List<RUserInfo> userList = RRtcVideoEngine.getInstance().getRoomControlMgr().getUserList(eRType);
            JsonBean data = CallbackWebSocketUtil.onCallBackMessage(RRooms.ROOM_ID_LIST,"list",userList);
            CallbackWebSocketUtil.addParam(data,"type",type);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM_ID_LIST,GsonUtil.gsonString(data));
        }else if(room.equals(RRooms.ROOM_ID_VIDEO)) { //视频请求
            int action = JsonUtil.getJsonIntValue(content, "action");
            // Action.on answers with the current video state under videoInfo, and Action.off
            // answers with all video devices under list. Both replies carry the action value,
            // which is what tells them apart.
            if(action ==  Action.on.getValue()) {
                RVideoInfo currentDevice = SRVideoPresenter.getInstance().getVideoState();
                log.E("getCurrentDevice...."+"获取视频设备列表....."+GsonUtil.gsonString(currentDevice));
                JsonBean data = CallbackWebSocketUtil.onCallBackMessage(RRooms.ROOM_ID_VIDEO,"action",action);
                CallbackWebSocketUtil.addParam(data,"videoInfo", currentDevice );
                RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM_ID_VIDEO,GsonUtil.gsonString(data));
            }else  if(action ==  Action.off.getValue()) {
                List<RVideoInfo> devices = SRVideoPresenter.getInstance().getVideoDevices();
                JsonBean data = CallbackWebSocketUtil.onCallBackMessage(RRooms.ROOM_ID_VIDEO,"action",action);
                CallbackWebSocketUtil.addParam(data,"list", devices );
                RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM_ID_VIDEO,GsonUtil.gsonString(data));
            }
        }

    }

    /**
     * Start and join read content twice: JsonUtil pulls out roomId and token, and Gson also maps
     * the whole content onto an RChannelConfiguration. Both results are then handed to the
     * presenter. The two branches differ only in the isStart value and in calling startRoom versus
     * joinRoom.
     */
    private static void meetMainOption( int action,String content) {
        if(action == RRoomAction.Room_Start.getValue()) {
            // isStart is a shared static flag. A start sets it to true, a join sets it to false,
            // and every other action leaves it unchanged.
            RRtcVideoV2.isStart = true;
            String confId = null;
            // The token is only logged as present or absent, never its value.
            String token = JsonUtil.getJsonValue(content, "token");
            confId = JsonUtil.getJsonValue(content, "roomId");
            log.E("RtcWsUtil......"+"confId:"+confId+"   token:"+!StringUtil.isEmptyOrNull(token));
            RChannelConfiguration configuration  = GsonUtil.gsonToBean(content,RChannelConfiguration.class);
            log.E("RtcWsUtil......"+"configuration:"+GsonUtil.gsonString(configuration)+"  isJoinMeet："+TestConfigure.isJoinMeet);
            SRVideoPresenter.getInstance().startRoom(confId,configuration);
        } else if(action == RRoomAction.Room_Join.getValue()) {
            RRtcVideoV2.isStart = false;
            String confId = null;
            String token = JsonUtil.getJsonValue(content, "token");
            confId = JsonUtil.getJsonValue(content, "roomId");
            log.E("RtcWsUtil......"+"confId:"+confId+"   token:"+!StringUtil.isEmptyOrNull(token));
            RChannelConfiguration configuration  = GsonUtil.gsonToBean(content,RChannelConfiguration.class);
            log.E("RtcWsUtil......"+"configuration:"+GsonUtil.gsonString(configuration));
            SRVideoPresenter.getInstance().joinRoom(confId,configuration);
        }else if(action == RRoomAction.Room_End.getValue()) {
            SRVideoPresenter.getInstance().endRoom();
        }  else if(action == RRoomAction.Room_Leave.getValue()) {
            SRVideoPresenter.getInstance().leaveRoom();
        } else if(action == RRoomAction.Room_Info.getValue()) {
            RRoomInfo  roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            log.E("RtcWsUtil..."+"会议信息..." + GsonUtil.gsonString(roomInfo));
            // The room-info reply goes back on RRooms.ROOM with the action value and the RRoomInfo
            // under roomInfo.
            JsonBean data = CallbackWebSocketUtil.onCallBackMessage(RRooms.ROOM,"action",action);
            CallbackWebSocketUtil.addParam(data,"roomInfo", roomInfo);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM,GsonUtil.gsonString(data));
        }else if(action == RRoomAction.Room_DetailInfo.getValue()) {
            RRoomDetailInfo  info = SRVideoPresenter.getInstance().getRoomDetailInfo();
            log.E("RtcWsUtil..."+"会议详情信息..." + GsonUtil.gsonString(info));
            // Detail info is not sent from here; the fetched RRoomDetailInfo is handed to
            // WebSocketUtil.getRoomDetailInfo.
            WebSocketUtil.getRoomDetailInfo(info);
        }else if(action == RRoomAction.Room_ApplyToGuest.getValue()) {
            // Applying for and cancelling the guest role take nothing from content.
            SRVideoPresenter.getInstance().askForPresidium();
        }else if(action == RRoomAction.Room_CancelApplyToGuest.getValue()) {
            SRVideoPresenter.getInstance().cancelForPresidium();
        }

    }

    /**
     * Stores the observer in the static field, replacing any earlier one; passing null clears it.
     */
    public static void setRMediaStatsObserver(RMediaStatsObserver mediaStatsObserver1) {
        mediaStatsObserver =  mediaStatsObserver1;
    }

    /**
     * Maps the numeric invite code: 0 is default, 1 Email, 2 SMS, 3 OA and 4 Addr. Any other
     * value, negatives included, also gives InviteType_default, so the result is never null.
     */
    private static RConstants.eRInviteType getSRInviteType(int type) {
        RConstants.eRInviteType  eRst = RConstants.eRInviteType.InviteType_default;
        if(type == 0){
            eRst = RConstants.eRInviteType.InviteType_default;
        }else if(type == 1){
            eRst = RConstants.eRInviteType.InviteType_Email;
        }else if(type == 2){
            eRst = RConstants.eRInviteType.InviteType_SMS;
        }else if(type == 3){
            eRst = RConstants.eRInviteType.InviteType_OA;
        }else if(type == 4){
            eRst = RConstants.eRInviteType.InviteType_Addr;
        }else{
            eRst = RConstants.eRInviteType.InviteType_default;
        }
        return eRst;
    }

    /**
     * Maps 0, 1 and 2 to AudioNoise_Close, AudioNoise_Standard and AudioNoise_AI. Any other code
     * returns AudioNoise_Close, the same as 0.
     */
    private static RConstants.eRAudioNoiseStatus getSRAudioNoiseStatus(int type) {
        RConstants.eRAudioNoiseStatus  eRst = RConstants.eRAudioNoiseStatus.AudioNoise_Close ;
        if(type == 0){
            eRst = RConstants.eRAudioNoiseStatus.AudioNoise_Close;
        }else if(type == 1){
            eRst = RConstants.eRAudioNoiseStatus.AudioNoise_Standard;
        }else if(type == 2){
            eRst = RConstants.eRAudioNoiseStatus.AudioNoise_AI;
        }else{
            eRst = RConstants.eRAudioNoiseStatus.AudioNoise_Close ;
        }
        return eRst;
    }

    /**
     * Maps 0 to 3 onto the all, online, offline and hand-up lists. For example, type 2 gives
     * UserList_OffLine, while 7 gives UserList_All, the same as 0.
     */
    private static RConstants.eRUserListType getSRUserListType(int type) {
        RConstants.eRUserListType  eRst = RConstants.eRUserListType.UserList_All ;
        if(type == 0){
            eRst = RConstants.eRUserListType.UserList_All;
        }else if(type == 1){
            eRst = RConstants.eRUserListType.UserList_OnLine;
        }else if(type == 2){
            eRst = RConstants.eRUserListType.UserList_OffLine;
        }else if(type == 3){
            eRst = RConstants.eRUserListType.UserList_HandUp;
        }else{
            eRst = RConstants.eRUserListType.UserList_All ;
        }
        return eRst;
    }




}
