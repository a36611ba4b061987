/*
 * Receives parsed WebSocket messages, checks the header endpoint, and hands room, terminal and
 * share endpoints to ReceiveRoomsUtil, ReceiveTermsUtil and ReceiveShareUtil. Chat is handled
 * inline. The message data is re-serialised into a JSON string once, and that string is passed to
 * every handler. setRoomChatMessage is the reverse path: it reports a chat-send result to the
 * server, but only when TestConfigure.USER_POSTMAN_TEST is set.
 */
package org.sr.present.postman;

import android.app.Activity;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.postman.wb.CallbackWebSocketUtil;
import org.sr.present.postman.wb.JsonBean;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.RRtcVideoV2.RRooms;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.sr.present.postman.wb.Utils;
import org.sr.present.postman.wb.json.CommonParserBean;
import org.sr.present.postman.wb.json.HeaderBean;
import com.google.gson.JsonArray;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;

public class ReceiveWebSocketUtil {

    static SRLog log = new SRLog(ReceiveWebSocketUtil.class.getName(), BaseAppConfigure.LOG_LEVE);


    public static void receiveMsg(final Activity activity, final CommonParserBean paserBean) {
        // A null bean or a null header drops the message silently.
        if (paserBean == null) {
            return;
        }
        HeaderBean headerBean = paserBean.getHeader();
        if (headerBean == null) {
            return;
        }
        Object data = paserBean.getData();
        // The data object is turned back into a JSON string so that every handler can read fields
        // by key with JsonUtil.
        String json =  JsonUtil.stringToJsonStr(GsonUtil.gsonString(data));
        // Routing uses contains, not equals, and the first match wins, so an endpoint containing
        // both the ROOM and TERMS substrings goes to the room handler; keep this order when adding
        // categories.
        if (headerBean.getEndpoint().contains(RRtcVideoV2.RRooms.ROOM)) {
            ReceiveRoomsUtil.RRtcVideoRoomsOption(headerBean.getEndpoint(), json);
        } else if (headerBean.getEndpoint().contains(RRooms.TERMS)) {///用户终端
            ReceiveTermsUtil.RRtcVideoTermsOption(activity, headerBean.getEndpoint(), json);
        }else if(headerBean.getEndpoint().contains(RRooms.SHARE)){///共享
            ReceiveShareUtil.RRtcVideoShareOption(activity, headerBean.getEndpoint(), json);
        }else if(headerBean.getEndpoint().contains(RRooms.CHAT)){
            // Within the chat category, only the exact CHAT_ID_TERM endpoint is processed; other
            // chat endpoints are ignored.
            if (headerBean.getEndpoint().equals(RRooms.CHAT_ID_TERM)) {///聊天
                int action =  JsonUtil.getJsonIntValue(json,"action");
                JsonArray toUserIdArray =  JsonUtil.getJsonArrayByKey(json,"userId");
                String message =  JsonUtil.getJsonValue(json,"message");
                log.E("RtcWsUtil...聊天....action:"+action+"  toUserIdArray:"+toUserIdArray+"  message:"+message);
                // With action on, the userId array is turned into an integer list of recipients;
                // with action off, null is passed instead of a list.
                if (action == RRtcVideoV2.Action.on.getValue()) {
                    List<Integer> tmpToUserIdList = Utils.getSendUserList(toUserIdArray);
                    SRVideoPresenter.getInstance().setRoomChatMessage(tmpToUserIdList,message);
                } else if (action == RRtcVideoV2.Action.off.getValue()) {
                    SRVideoPresenter.getInstance().setRoomChatMessage(null,message);
                }
            }
        }else{
            log.E("RtcWsUtil...没有定义的Endpoint？？？？.... ");
        }
    }

    /**
     * Derives the reply action from the list: a null userIdList gives the off code and any
     * non-null list gives on, matching how receiveMsg passes null for the off action.
     */
    public static void setRoomChatMessage(RResult rResult, List<Integer> userIdList)
    {
        if(TestConfigure.USER_POSTMAN_TEST){
            int action = userIdList == null ? RRtcVideoV2.Action.off.getValue():RRtcVideoV2.Action.on.getValue();
            JsonBean jsonParamBean = CallbackWebSocketUtil.onCallBackMessage(RRooms.CHAT_ID_TERM,"action",action);
            CallbackWebSocketUtil.addParam(jsonParamBean,"rResult",rResult);
            RtcWsUtil.getInstance().sendMessageToServer(RRooms.CHAT_ID_TERM, GsonUtil.gsonString(jsonParamBean));
        }
    }
}
