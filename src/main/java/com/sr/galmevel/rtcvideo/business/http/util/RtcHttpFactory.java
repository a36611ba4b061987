/*
 * Fills a caller-supplied string map with the request parameters for three conference HTTP calls:
 * the presidium-status query, the audience list and the become-guest check. Each public method
 * writes appId, token and confId, then its own extra key, all through setKeyValue. It adds an
 * Authorization entry that repeats the token only when the server settings report an edge group.
 * Null or empty strings become "" via setValue, so every key is written whenever the map is
 * non-null.
 */
package com.sr.galmevel.rtcvideo.business.http.util;

import android.text.TextUtils;

import java.util.HashMap;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;

public class RtcHttpFactory {

    public static void getAskForPresidiumStatusParam(HashMap<String, String> params, String appId, String token, String confId){
        RtcHttpFactory.setKeyValue(params, "appId", RtcHttpFactory.setValue(appId));
        RtcHttpFactory.setKeyValue(params, "token", RtcHttpFactory.setValue(token));
        RtcHttpFactory.setKeyValue(params, "confId", RtcHttpFactory.setValue(confId));
        // Without an edge group the Authorization key is not touched, so a value already in a
        // reused map stays.
        if(ServerSpUtil.getInstance().getHasEdgeGroup()){
            RtcHttpFactory.setKeyValue(params, "Authorization", RtcHttpFactory.setValue(token));
        }

    }

    public static void requestAudienceList(HashMap<String, String> params, String appId, String token, String confId, int terId){
        RtcHttpFactory.setKeyValue(params, "appId", RtcHttpFactory.setValue(appId));
        RtcHttpFactory.setKeyValue(params, "token", RtcHttpFactory.setValue(token));
        RtcHttpFactory.setKeyValue(params, "confId", RtcHttpFactory.setValue(confId));
        // String concatenation turns the int into text, e.g. 0 becomes "0", so this value is never
        // null.
        RtcHttpFactory.setKeyValue(params, "terId", terId+"");
        if(ServerSpUtil.getInstance().getHasEdgeGroup()){
            RtcHttpFactory.setKeyValue(params, "Authorization", RtcHttpFactory.setValue(token));
        }
    }

    public static void isApplyBecomeGuest(HashMap<String, String> params, String appId, String token, String confId, String terminalKey){
        RtcHttpFactory.setKeyValue(params, "appId", RtcHttpFactory.setValue(appId));
        RtcHttpFactory.setKeyValue(params, "token", RtcHttpFactory.setValue(token));
        RtcHttpFactory.setKeyValue(params, "confId", RtcHttpFactory.setValue(confId));
        // The terminal key goes out under the name deviceInfo.
        RtcHttpFactory.setKeyValue(params, "deviceInfo", RtcHttpFactory.setValue(terminalKey));
        if(ServerSpUtil.getInstance().getHasEdgeGroup()){
            RtcHttpFactory.setKeyValue(params, "Authorization", RtcHttpFactory.setValue(token));
        }
    }

    /**
     * Drops the write when any argument is null; because setValue never returns null, only a null
     * map causes a skip here.
     */
    private static void setKeyValue(HashMap<String, String> params, String key, String value){
        if(params == null || key == null || value == null)
            return;
        params.put(key, value);
    }

    /**
     * Maps both null and "" to "", e.g. a null token is sent as token="".
     */
    private static String setValue(String value){
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
}
