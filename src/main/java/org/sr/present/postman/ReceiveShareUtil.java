/*
 * Routes incoming share-related messages to the SRVideoPresenter singleton. The choice depends on
 * the exact endpoint string and on integer fields such as "action", "type" and "time" read from
 * the JSON payload. RRtcVideoShareOption is the single entry point and reads only the fields each
 * endpoint needs. getSRScreenType turns the numeric type of a start-share request into a
 * screen-type enum before sharing starts.
 */
package org.sr.present.postman;

import android.app.Activity;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.RRtcVideoV2.RRooms;
import org.sr.present.postman.wb.RRtcVideoV2.RShareAction;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRScreenSharePower;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ReceiveShareUtil {
    static SRLog log = new SRLog(ReceiveShareUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 共享相关 Endpoint：共享、标注打点、水印、共享权限、共享时间
     * @param endpoint
     */
    public static void RRtcVideoShareOption(final Activity activity, final String endpoint, String json){
        // A null or empty endpoint ends the call before any JSON is read or any presenter method
        // runs.
        if(StringUtil.isEmptyOrNull(endpoint)){
            return;
        }
        // Endpoints are matched with equals, so only exact matches act; an unknown endpoint, or an
        // action code matching no branch, falls through and does nothing.
        if(endpoint.equals(RRooms.SHARE)){
            int action =  JsonUtil.getJsonIntValue(json,"action");
            // The action code is compared with each RShareAction value in turn, so the first
            // matching branch handles it.
            if(action == RShareAction.Share_Start.getValue()){
                int type =  JsonUtil.getJsonIntValue(json,"type");
                final RConstants.eRScreenType srScreenType = getSRScreenType(type);
                // Starting a share needs an Activity; with a null activity the start request is
                // dropped without feedback, while the screen type has already been worked out.
                if(activity != null){
                    SRVideoPresenter.getInstance().startShare(activity,srScreenType);
                }
            }else if(action == RShareAction.Share_Stop.getValue()){
                SRVideoPresenter.getInstance().stopShare();
            }else if(action == RShareAction.Share_AgreeUserScreen.getValue()){
                // The userId arrives as a string and is parsed with Integer.parseInt, so a
                // non-numeric value throws NumberFormatException out of this method; an empty or
                // missing value is skipped by the check below.
                String userId =  JsonUtil.getJsonValue(json,"userId");
                log.E("RtcWsUtil....同意申请共享.....userId:"+userId+"  action:"+action);
                if(!StringUtil.isEmptyOrNull(userId)){
                    // The boolean tells the presenter to accept the user's share request; the
                    // refuse branch below makes the same call with false.
                    SRVideoPresenter.getInstance().rspUserShareApply(Integer.parseInt(userId),true);
                }
            }else if(action == RShareAction.Share_RefuseUserScreen.getValue()){
                String userId =  JsonUtil.getJsonValue(json,"userId");
                if(!StringUtil.isEmptyOrNull(userId)){
                    SRVideoPresenter.getInstance().rspUserShareApply(Integer.parseInt(userId),false);
                }
            }else if(action == RShareAction.Share_ChairStopScreen.getValue()){
                SRVideoPresenter.getInstance().chairStopScreen();
            }else if(action == RShareAction.Share_Subscribe.getValue()){
                // Subscribe and unsubscribe use the same string-then-parse userId handling as the
                // apply-response branches.
                String userId =  JsonUtil.getJsonValue(json,"userId");
                if(!StringUtil.isEmptyOrNull(userId)){
                    SRVideoPresenter.getInstance().subscribeShare(Integer.parseInt(userId));
                }
            }else if(action == RShareAction.Share_UnSubscribe.getValue()){
                String userId =  JsonUtil.getJsonValue(json,"userId");
                if(!StringUtil.isEmptyOrNull(userId)){
                    SRVideoPresenter.getInstance().unsubscribeShare(Integer.parseInt(userId));
                }
            }
        }else if(endpoint.equals(RRooms.SHARE_ID_MARK)){
            int action =  JsonUtil.getJsonIntValue(json,"action");
            // Mark and watermark endpoints use the generic on/off action codes, mapping on to true
            // and off to false; other codes change nothing.
            if(action == RRtcVideoV2.Action.on.getValue()){
                SRVideoPresenter.getInstance().setShareAllowMark(true);
            }else if(action == RRtcVideoV2.Action.off.getValue()){
                SRVideoPresenter.getInstance().setShareAllowMark(false);
            }
        }else if(endpoint.equals(RRooms.SHARE_ID_WATER)){
            int action =  JsonUtil.getJsonIntValue(json,"action");
            if(action == RRtcVideoV2.Action.on.getValue()){
                SRVideoPresenter.getInstance().setShareWaterMark(true);
            }else if(action == RRtcVideoV2.Action.off.getValue()){
                SRVideoPresenter.getInstance().setShareWaterMark(false);
            }
        }else if(endpoint.equals(RRooms.SHARE_ID_POWER)){
            int action =  JsonUtil.getJsonIntValue(json,"action");
            if(action == RRtcVideoV2.Action.on.getValue()){///只有主席
                SRVideoPresenter.getInstance().setSharePower(eRScreenSharePower.Share_ChairAllow);
            }else if(action == RRtcVideoV2.Action.off.getValue()){///所有人
                SRVideoPresenter.getInstance().setSharePower(eRScreenSharePower.Share_AllinAllow);
            }
        }else if(endpoint.equals(RRooms.SHARE_ID_TIME)){
            // The time value goes to the presenter unchecked, so a missing or zero field is passed
            // as whatever getJsonIntValue returns.
            int time =  JsonUtil.getJsonIntValue(json,"time");
            SRVideoPresenter.getInstance().setShareLimitTimes(time);
        }
    }

    /**
     * Maps the type code to a screen type: 1 gives desktop, 2 picture, 3 whiteboard, and any other
     * value, such as 0 or 7, falls back to desktop, so a start request always yields a screen
     * type.
     */
    private static RConstants.eRScreenType getSRScreenType(int type) {
        if (type == 1) {
            return RConstants.eRScreenType.Share_DeskTop;
        } else if (type == 2) {
            return RConstants.eRScreenType.Share_Picture;
        } else if (type == 3) {
            return RConstants.eRScreenType.Share_Whiteboard;
        }
        return RConstants.eRScreenType.Share_DeskTop;
    }
}
