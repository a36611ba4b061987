/*
 * Handles terminal-related endpoints by reading fields from the JSON payload and calling
 * SRVideoPresenter or RRtcVideoEngine. Those fields cover user name, hand raising, dropping a
 * user, handing over the host role, focus locking, camera and loudspeaker. Each sub-endpoint is
 * matched exactly. The loudspeaker branches also report the device-switch result back through
 * RtcWsUtil on the same endpoint, so this class both receives and replies.
 */
package org.sr.present.postman;

import android.app.Activity;

import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.postman.wb.CallbackWebSocketUtil;
import org.sr.present.postman.wb.JsonBean;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.RRtcVideoV2.RRooms;
import org.sr.present.postman.wb.RtcWsUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ReceiveTermsUtil {
    static SRLog log = new SRLog(ReceiveTermsUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 用户终端相关 Endpoint：切换本地用户名称、举手、踢掉与会方、转换主持人、终端锁定、摄像头、扬声器
     * @param endpoint
     */
    public static void RRtcVideoTermsOption(final Activity activity, final String endpoint,String json){
        // A null or empty endpoint returns at once, before the equality checks that would
        // otherwise dereference it.
        if(StringUtil.isEmptyOrNull(endpoint)){
            return;
        }
        // The bare TERMS endpoint carries no operation and is ignored; only its sub-endpoints
        // below are acted on.
        if(!endpoint.equals(RRooms.TERMS)){
            if(endpoint.equals(RRooms.TERMS_ID_NAME)){///"切换名称"
                // The name is passed on as read, with no empty check, so a missing key goes to
                // changeUserName as whatever getJsonValue returns.
                String userName =  JsonUtil.getJsonValue(json,"userName");
                SRVideoPresenter.getInstance().changeUserName(userName);
            }else if(endpoint.equals(RRooms.TERMS_ID_HAND)){
                int action =  JsonUtil.getJsonIntValue(json,"action");
                if(action == RRtcVideoV2.RHandAction.Hand_Up.getValue()){//"举手"
                    SRVideoPresenter.getInstance().changeHandStatus(false);
                }else if(action == RRtcVideoV2.RHandAction.Hand_Down.getValue()){//"放手"
                    SRVideoPresenter.getInstance().changeHandStatus(true);
                }else if(action == RRtcVideoV2.RHandAction.Hand_ReplyHandUp.getValue()){//"回复举手"
                    // Here userId is read directly as an int, unlike the share handler, which
                    // parses a string; reply and refuse differ only in the boolean passed to
                    // replyHandUp.
                    int userId =  JsonUtil.getJsonIntValue(json,"userId");
                    SRVideoPresenter.getInstance().replyHandUp(userId,true);
                }else if(action == RRtcVideoV2.RHandAction.Hand_RefuseHandUp.getValue()){//"拒绝举手"
                    int userId =  JsonUtil.getJsonIntValue(json,"userId");
                    SRVideoPresenter.getInstance().replyHandUp(userId,false);
                }else if(action == RRtcVideoV2.RHandAction.Hand_PutAllHandDown.getValue()){//"全体放手"
                    SRVideoPresenter.getInstance().handDownAllUser();
                }
            }else if(endpoint.equals(RRooms.TERMS_ID_DROP)){
                // Drop and transfer take the userId without validation, so a missing field still
                // triggers the presenter call.
                int userId =  JsonUtil.getJsonIntValue(json,"userId");
                SRVideoPresenter.getInstance().dropUser(userId);
            }else if(endpoint.equals(RRooms.TERMS_ID_TRANSFER)){
                int userId =  JsonUtil.getJsonIntValue(json,"userId");
                SRVideoPresenter.getInstance().changeMaster(userId);
            }else if(endpoint.equals(RRooms.TERMS_ID_LOCK)){
                int action =  JsonUtil.getJsonIntValue(json,"action");
                // Both fields are read before branching; changeTermFocus gets true for on and
                // false for off, with 0 as its third argument in both cases.
                int userId =  JsonUtil.getJsonIntValue(json,"userId");
                if (action == RRtcVideoV2.Action.on.getValue()) {///开启锁定
                    SRVideoPresenter.getInstance().changeTermFocus(userId,true,0);
                }else if(action == RRtcVideoV2.Action.off.getValue()){///关闭锁定
                    SRVideoPresenter.getInstance().changeTermFocus(userId,false,0);
                }
            }else if(endpoint.equals(RRooms.TERMS_ID_CAMERA)){
                int action =  JsonUtil.getJsonIntValue(json,"action");
                if(action == RRtcVideoV2.Action.on.getValue()){///打开摄像头
                    RVideoInfo currendDevic = RRtcVideoEngine.getInstance().getVideoDeviceMgr().getCurrentDevice();
                    if (currendDevic != null) {
                        currendDevic.getVideoId();
                    }
                    JsonUtil.getJsonIntValue(json,"value");
                    // Turning the camera on or off needs a non-null Activity; without one the
                    // request is ignored.
                    if(activity != null) {
                        SRVideoPresenter.getInstance().changeVideoState(activity, true);
                    }
                }else if(action == RRtcVideoV2.Action.off.getValue()){///关闭摄像头
                    if (activity != null) {
                        SRVideoPresenter.getInstance().changeVideoState(activity, false);
                    }
                }else if(action == 2){
                    SRVideoPresenter.getInstance().changeVideo();
                }
            }else if(endpoint.equals(RRooms.TERMS_ID_LOUD)){
                int action =  JsonUtil.getJsonIntValue(json,"action");
                if(action == RRtcVideoV2.Action.on.getValue()){///打开扬声器
                    // The playout device is switched first so that the returned RResult can be
                    // logged and sent back to the server together with the action code.
                    RResult rResult = RRtcVideoEngine.getInstance().getAudioDeviceMgr().setPlayoutDevice(RConstants.eRPlayoutType.Speakerphone);
                    log.E("RtcWsUtil...打开扬声器....result:"+ GsonUtil.gsonString(rResult));
                    // The reply is built on the same TERMS_ID_LOUD endpoint, with the action and
                    // the switch result added as params, then serialised and sent; the off branch
                    // repeats this with the earpiece.
                    JsonBean jsonParamBean = CallbackWebSocketUtil.onCallBackMessage(RRooms.TERMS_ID_LOUD,"action",action);
                    CallbackWebSocketUtil.addParam(jsonParamBean,"rResult",rResult);
                    RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_LOUD,GsonUtil.gsonString(jsonParamBean));
                }else if(action == RRtcVideoV2.Action.off.getValue()){///关闭扬声器
                    RResult rResult = RRtcVideoEngine.getInstance().getAudioDeviceMgr().setPlayoutDevice(RConstants.eRPlayoutType.Earpiece);
                    log.E("RtcWsUtil...关闭扬声器....result:"+ GsonUtil.gsonString(rResult));
                    JsonBean jsonParamBean = CallbackWebSocketUtil.onCallBackMessage(RRooms.TERMS_ID_LOUD,"action",action);
                    CallbackWebSocketUtil.addParam(jsonParamBean,"rResult",rResult);
                    RtcWsUtil.getInstance().sendMessageToServer(RRooms.TERMS_ID_LOUD,GsonUtil.gsonString(jsonParamBean));
                }
            }
        }
    }
}
