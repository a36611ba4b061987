/*
 * Mirrors meeting events to a server as JSON strings, but only while
 * TestConfigure.USER_POSTMAN_TEST is true. When the flag is false, every sending method here
 * returns without doing anything. Each sender follows the same path. It derives an integer action
 * code from its arguments and passes an RRooms room id plus a first key and value to
 * onCallBackMessage. It then attaches a second key and value with addParam, serialises the bean
 * with GsonUtil and gives the string to the RtcWsUtil singleton under that same room id. Apart
 * from its logger, the class keeps no state of its own.
 */
package org.sr.present.postman;

import static org.sr.present.postman.wb.CallbackWebSocketUtil.addParam;
import static org.sr.present.postman.wb.CallbackWebSocketUtil.onCallBackMessage;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;

import org.sr.present.postman.wb.JsonBean;
import org.sr.present.postman.wb.RRtcVideoV2.Action;
import org.sr.present.postman.wb.RRtcVideoV2.RAudioAction;
import org.sr.present.postman.wb.RRtcVideoV2.RHandAction;
import org.sr.present.postman.wb.RRtcVideoV2.RRoomAction;
import org.sr.present.postman.wb.RRtcVideoV2.RRooms;
import org.sr.present.postman.wb.RRtcVideoV2.RShareAction;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class WebSocketUtil {

    /**
     * Logger used only by sendStartShare, sendStopShare and rspUserScreenApply, which print the
     * serialised RResult before sending.
     */
    private static SRLog log = new SRLog(WebSocketUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 监测远程直播
     * @param rResult
     * @param state
     */
    public static void startOnLive(RResult rResult, boolean  state){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // A true state maps to Action.on and a false one to Action.off, so one method reports
            // both starting and stopping live monitoring.
            int action = state ? Action.on.getValue() : Action.off.getValue();
            // The room id given to onCallBackMessage is always the one later passed to
            // sendMessageToServer, in this and every other sender.
            JsonBean jsonBean = onCallBackMessage(RRooms.ROOM_ID_LIVE, "action", action);
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM_ID_LIVE, GsonUtil.gsonString(jsonBean));
        }
    }

    /**
     * 静音
     * @param rResult
     * @param state
     * @param isMe
     */
    public static void muteTerm(RResult rResult , boolean state , boolean isMe){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // Two booleans select one of four codes. isMe true picks Audio_Mute or Audio_UnMute,
            // and isMe false picks Audio_TermMute or Audio_TermUnMute, with state true meaning
            // mute in both cases. For example, isMe=false and state=true yields Audio_TermMute.
            int action = isMe ? state ? RAudioAction.Audio_Mute.getValue() : RAudioAction.Audio_UnMute.getValue()
                    : state ? RAudioAction.Audio_TermMute.getValue() : RAudioAction.Audio_TermUnMute.getValue();
            // Here rResult is the first pair and action the second, the reverse of startOnLive.
            // setMediaStatsObserver, setAudioNoiseStatus and changeUserName use this order too.
            JsonBean jsonBean = onCallBackMessage(RRooms.ROOM_ID_MUTE, "rResult", rResult);
            addParam(jsonBean, "action", action);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM_ID_MUTE,GsonUtil.gsonString(jsonBean));
        }
    }

    /**
     *监测会议媒体信息流
     * @param rResult
     * @param state
     */
    public static void setMediaStatsObserver(RResult rResult , boolean state){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // Same on/off mapping as startOnLive, sent to ROOM_ID_MEDIA with rResult as the first
            // pair.
            int action = state ? Action.on.getValue() : Action.off.getValue();
            JsonBean jsonBean = onCallBackMessage(RRooms.ROOM_ID_MEDIA, "rResult", rResult);
            addParam(jsonBean, "action", action);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM_ID_MEDIA,GsonUtil.gsonString(jsonBean));
        }
    }


    /**
     * 降噪
     * @param rResult
     * @param state
     */
    public static void setAudioNoiseStatus(RResult rResult , RConstants.eRAudioNoiseStatus state){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // The enum is reduced to 0, 1 or 2 by getSRAudioNoiseStatus and goes out under the key
            // "type" rather than "action".
            int status = getSRAudioNoiseStatus(state);
            JsonBean jsonBean = onCallBackMessage(RRooms.ROOM_ID_NOISE, "rResult", rResult);
            addParam(jsonBean, "type", status);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM_ID_NOISE,GsonUtil.gsonString(jsonBean));
        }
    }


    /**
     * 申请主席
     * @param rResult
     * @param state
     */
    public static void askForPresidium(RResult rResult , boolean state){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // A true state sends Room_ApplyToGuest and a false one sends Room_CancelApplyToGuest,
            // so both applying and withdrawing go to the ROOM id.
            int action = state ? RRoomAction.Room_ApplyToGuest.getValue() : RRoomAction.Room_CancelApplyToGuest.getValue();
            JsonBean jsonBean = onCallBackMessage(RRooms.ROOM, "action", action);
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM,GsonUtil.gsonString(jsonBean));
        }
    }

    /**
     *获取会议详细信息
     * @param rRoomDetailInfo
     */
    public static void getRoomDetailInfo(RRoomDetailInfo rRoomDetailInfo){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // The action is fixed to Room_DetailInfo, and the payload carries the detail object
            // under "roomInfo" instead of an RResult.
            int action = RRoomAction.Room_DetailInfo.getValue();
            JsonBean jsonBean = onCallBackMessage(RRooms.ROOM, "action", action);
            addParam(jsonBean, "roomInfo", rRoomDetailInfo);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.ROOM,GsonUtil.gsonString(jsonBean));
        }
    }



    /**
     * Maps the noise setting to a plain integer by identity comparison: AudioNoise_Close gives 0,
     * AudioNoise_Standard gives 1 and AudioNoise_AI gives 2. It is not guarded by the test flag,
     * unlike the senders.
     */
    public static int getSRAudioNoiseStatus(RConstants.eRAudioNoiseStatus rAudioNoiseStatus) {
        if (rAudioNoiseStatus == RConstants.eRAudioNoiseStatus.AudioNoise_Close) {
            return 0;
        } else if (rAudioNoiseStatus == RConstants.eRAudioNoiseStatus.AudioNoise_Standard) {
            return 1;
        } else if (rAudioNoiseStatus == RConstants.eRAudioNoiseStatus.AudioNoise_AI) {
            return 2;
        }
        // Reached for null or any constant not listed above. It returns the same code as
        // AudioNoise_Close, so such input is reported as noise reduction off.
        return 0;
    }

    public static void sendStartShare(RResult rResult){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // The RResult is serialised once for this log line and again inside the bean, so each
            // call serialises it twice.
            log.E("RtcWsUtil...共享屏幕.....:" + GsonUtil.gsonString(rResult));
            // Share_Start here and Share_Stop in sendStopShare are fixed codes. Both go to the
            // SHARE id, which also carries the agree/refuse, chair-stop and subscribe actions
            // below.
            JsonBean jsonBean = onCallBackMessage(RRooms.SHARE, "action", RShareAction.Share_Start.getValue());
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.SHARE,GsonUtil.gsonString(jsonBean));
        }
    }

    public  static void sendStopShare(RResult rResult){
        if(TestConfigure.USER_POSTMAN_TEST) {
            log.E("RtcWsUtil...停止共享.....:" + GsonUtil.gsonString(rResult));
            JsonBean jsonBean = onCallBackMessage(RRooms.SHARE, "action", RShareAction.Share_Stop.getValue());
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.SHARE,GsonUtil.gsonString(jsonBean));
        }
    }

    public  static void rspUserScreenApply(final RResult rResult, boolean state){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // A true state means agree (Share_AgreeUserScreen) and a false one means refuse
            // (Share_RefuseUserScreen).
            int action = state ? RShareAction.Share_AgreeUserScreen.getValue() : RShareAction.Share_RefuseUserScreen.getValue();
            log.E("RtcWsUtil...同意/拒绝.....:" + GsonUtil.gsonString(rResult));
            JsonBean jsonBean = onCallBackMessage(RRooms.SHARE, "action", action);
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.SHARE,GsonUtil.gsonString(jsonBean));
        }
    }

    public  static void chairStopScreen(final  RResult rResult){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // There is no argument to choose from, so Share_ChairStopScreen is always the action.
            JsonBean jsonBean = onCallBackMessage(RRooms.SHARE, "action", RShareAction.Share_ChairStopScreen.getValue());
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.SHARE,GsonUtil.gsonString(jsonBean));
        }
    }

    public static void isSubscribeScreen(final  RResult rResult, boolean state){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // A true state sends Share_Subscribe and a false one sends Share_UnSubscribe.
            int action = state ? RShareAction.Share_Subscribe.getValue() : RShareAction.Share_UnSubscribe.getValue();
            JsonBean jsonBean = onCallBackMessage(RRooms.SHARE, "action", action);
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.SHARE,GsonUtil.gsonString(jsonBean));
        }
    }

    public static void setScreenAllowMark(final  RResult rResult , boolean state){
        if(TestConfigure.USER_POSTMAN_TEST) {
            int action = state ? Action.on.getValue() : Action.off.getValue();
            // Mark and watermark toggles both use the generic Action.on/off codes. Only their room
            // ids, SHARE_ID_MARK and SHARE_ID_WATER, tell them apart.
            JsonBean jsonBean = onCallBackMessage(RRooms.SHARE_ID_MARK, "action", action);
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.SHARE_ID_MARK,GsonUtil.gsonString(jsonBean));
        }
    }

    public static void setScreenWaterMark(final  RResult rResult , boolean state){
        if(TestConfigure.USER_POSTMAN_TEST) {
            int action = state ? Action.on.getValue() : Action.off.getValue();
            JsonBean jsonBean = onCallBackMessage(RRooms.SHARE_ID_WATER, "action", action);
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.SHARE_ID_WATER,GsonUtil.gsonString(jsonBean));
        }
    }

    public static void setScreenPower( final  RResult rResult, RConstants.eRScreenSharePower type){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // Only Share_ChairAllow maps to Action.on. Every other eRScreenSharePower value, null
            // included, is sent as Action.off.
            int action = type == RConstants.eRScreenSharePower.Share_ChairAllow ? Action.on.getValue() : Action.off.getValue();
            JsonBean jsonBean = onCallBackMessage(RRooms.SHARE_ID_POWER, "action", action);
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.SHARE_ID_POWER,GsonUtil.gsonString(jsonBean));
        }
    }

    public static void setScreenLimitTimes( final  RResult rResult){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // No action code is derived here, so a literal 0 fills the action slot. dropUser,
            // chairTransfter and setCoHost fill it the same way.
            JsonBean jsonBean = onCallBackMessage(RRooms.SHARE_ID_TIME, "action", 0);
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.SHARE_ID_TIME,GsonUtil.gsonString(jsonBean));
        }
    }

    public static void changeUserName( final  RResult rResult,String name){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // The name goes out as a plain String under "userName", after rResult.
            JsonBean jsonBean = onCallBackMessage(RRooms.TERMS_ID_NAME, "rResult", rResult);
            addParam(jsonBean, "userName", name);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_NAME,GsonUtil.gsonString(jsonBean));
        }
    }

    public static void  handUpOrDown(final  RResult rResult,boolean state){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // Hand_Up is sent when state is true and Hand_Down otherwise. replyHandUp and
            // putAllHandDown share the TERMS_ID_HAND id and differ only in their codes.
            int action = state ? RHandAction.Hand_Up.getValue(): RHandAction.Hand_Down.getValue();
            JsonBean jsonBean = onCallBackMessage(RRooms.TERMS_ID_HAND, "action", action);
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_HAND,GsonUtil.gsonString(jsonBean));
        }
    }
   public static void replyHandUp(final  RResult rResult,boolean state){
       if(TestConfigure.USER_POSTMAN_TEST) {
           // A true state answers a raised hand with Hand_ReplyHandUp and a false one with
           // Hand_RefuseHandUp.
           int action = state ? RHandAction.Hand_ReplyHandUp.getValue() : RHandAction.Hand_RefuseHandUp.getValue();
           JsonBean jsonBean = onCallBackMessage(RRooms.TERMS_ID_HAND, "action", action);
           addParam(jsonBean, "rResult", rResult);
           RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_HAND, GsonUtil.gsonString(jsonBean));
       }
    }
    public static void putAllHandDown(final  RResult rResult){
        if(TestConfigure.USER_POSTMAN_TEST) {
            // This action always carries the fixed Hand_PutAllHandDown code, with no per-user
            // flag.
            int action = RHandAction.Hand_PutAllHandDown.getValue();
            JsonBean jsonBean = onCallBackMessage(RRooms.TERMS_ID_HAND, "action", action);
            addParam(jsonBean, "rResult", rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_HAND, GsonUtil.gsonString(jsonBean));
        }
    }
   public static void dropUser(final  RResult rResult){
       if(TestConfigure.USER_POSTMAN_TEST) {
           JsonBean jsonBean = onCallBackMessage(RRooms.TERMS_ID_DROP, "action", 0);
           addParam(jsonBean, "rResult", rResult);
           RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_DROP, GsonUtil.gsonString(jsonBean));
       }
    }

   public static void chairTransfter(final  RResult rResult){
       if(TestConfigure.USER_POSTMAN_TEST) {
           // Like dropUser, this sends action 0 and rResult, under TERMS_ID_TRANSFER.
           JsonBean jsonBean = onCallBackMessage(RRooms.TERMS_ID_TRANSFER, "action", 0);
           addParam(jsonBean, "rResult", rResult);
           RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_TRANSFER, GsonUtil.gsonString(jsonBean));
       }
    }

  public   static void setCoHost(final  RResult rResult, ArrayList<Integer> termIds){
      if(TestConfigure.USER_POSTMAN_TEST) {
          JsonBean jsonBean = onCallBackMessage(RRooms.TERMS_ID_SET_COHOST, "action", 0);
          addParam(jsonBean, "rResult", rResult);
          RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_SET_COHOST, GsonUtil.gsonString(jsonBean));
      }
   }

  public   static void lockFocusVideo(final  RResult rResult, boolean b){
      if(TestConfigure.USER_POSTMAN_TEST) {
          // A true b sends Action.on and a false one sends Action.off, under TERMS_ID_LOCK.
          int action = b ? Action.on.getValue() : Action.off.getValue();
          JsonBean jsonBean = onCallBackMessage(RRooms.TERMS_ID_LOCK, "action", action);
          addParam(jsonBean, "rResult", rResult);
          RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_LOCK, GsonUtil.gsonString(jsonBean));
      }
   }

  public static void setPlayoutDevice( final  RResult rResult, RConstants.eRPlayoutType rRoomAudioRoute){

      if(TestConfigure.USER_POSTMAN_TEST) {
          // Only Speakerphone and Earpiece produce a message. Any other playout type, or null,
          // sends nothing even when the test flag is on.
          if (rRoomAudioRoute == RConstants.eRPlayoutType.Speakerphone || rRoomAudioRoute == RConstants.eRPlayoutType.Earpiece) {
              // Speakerphone maps to Action.on and Earpiece to Action.off. For example, switching
              // to Earpiece sends Action.off's value to TERMS_ID_LOUD.
              int action = rRoomAudioRoute == RConstants.eRPlayoutType.Speakerphone ? Action.on.getValue() : Action.off.getValue();
              JsonBean jsonBean = onCallBackMessage(RRooms.TERMS_ID_LOUD, "action", action);
              addParam(jsonBean, "rResult", rResult);
              RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_LOUD, GsonUtil.gsonString(jsonBean));
          }
      }
  }
}
