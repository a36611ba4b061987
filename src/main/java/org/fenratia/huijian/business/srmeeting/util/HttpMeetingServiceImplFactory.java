/*
 * Fills a caller-supplied HashMap with the string parameters for meeting HTTP requests: base
 * credentials, meeting detail, paged meeting list, password check and invitation. Every value goes
 * through setValue, which turns null or empty input into "", and then setKeyValue, which puts the
 * pair unless the map, key or value is null. Keys that already exist are overwritten, and the
 * caller reads the filled map.
 */
package org.fenratia.huijian.business.srmeeting.util;

import android.text.TextUtils;

import java.util.HashMap;

import org.fenratia.huijian.hd.basemodule.entry.galmevel.InviteInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class HttpMeetingServiceImplFactory {

    public static void getBaseParam(HashMap<String, String> mappings, String appId, String secretKey){
        setKeyValue(mappings, "appId", setValue(appId));
        setKeyValue(mappings, "secretKey", setValue(secretKey));
    }

    /**
     * Example: if StringUtil.isV3Service returns false for runVersion, only appId and secretKey
     * are written; if it returns true, companyID is added too, as "" when companyId is null.
     */
    public static void getBaseParam(HashMap<String, String> mappings, String appId, String secretKey,
                                    String companyId, String runVersion){
        getBaseParam(mappings, appId, secretKey);
        if (StringUtil.isV3Service(runVersion)){
            setKeyValue(mappings, "companyID", setValue(companyId));
        }
    }

    /**
     * Unlike the runVersion overload, this method writes companyID unconditionally.
     */
    public static void getMeetingDetailParam(HashMap<String, String> mappings, String appId, String secretKey, String token,
                                             String thirdConfId, String companyId){
        setKeyValue(mappings, "appId", setValue(appId));
        setKeyValue(mappings, "secretKey", setValue(secretKey));
        setKeyValue(mappings, "token", setValue(token));
        setKeyValue(mappings, "thirdConfId", setValue(thirdConfId));
        setKeyValue(mappings, "companyID", setValue(companyId));
    }

    public static void getMeetingListParam(HashMap<String, String> mappings, String appId, String secretKey, String token,
                                             String currentPage, String pageSize){
        setKeyValue(mappings, "appId", setValue(appId));
        setKeyValue(mappings, "secretKey", setValue(secretKey));
        setKeyValue(mappings, "token", setValue(token));
        // Page values are stored as given with no numeric check, so a null page becomes "".
        setKeyValue(mappings, "currentPage", setValue(currentPage));
        setKeyValue(mappings, "pageSize", setValue(pageSize));
    }


    public static void getMeetingHasPwdParam(HashMap<String, String> mappings, String appId, String secretKey, String token,
                                             String confId, String thirdConfId, String companyId){
        setKeyValue(mappings, "appId", setValue(appId));
        setKeyValue(mappings, "secretKey", setValue(secretKey));
        setKeyValue(mappings, "token", setValue(token));
        // confId and thirdConfId are left out entirely when null or empty, while companyID below
        // is always present, possibly as "".
        if (!TextUtils.isEmpty(confId)){
            setKeyValue(mappings, "confId", setValue(confId));
        }
        if (!TextUtils.isEmpty(thirdConfId)){
            setKeyValue(mappings, "thirdConfId", setValue(thirdConfId));
        }
        setKeyValue(mappings, "companyID", setValue(companyId));
    }

    public static void getMeetInviteParam(HashMap<String, String> mappings, String appId, String secretKey,
                                          String token, InviteInfo inviteInfo){
        // A null invite leaves the map untouched, so even appId, secretKey and token are not
        // added.
        if (inviteInfo == null) {
            return;
        }
        getBaseParam(mappings, appId, secretKey);
        setKeyValue(mappings, "confId", setValue(inviteInfo.getConfId()));
        setKeyValue(mappings, "participants", setValue(inviteInfo.getParticipants()));
        setKeyValue(mappings, "msgType", setValue(inviteInfo.getMsgType()));
        setKeyValue(mappings, "terId", setValue(String.valueOf(inviteInfo.getTermId())));
        setKeyValue(mappings, "terName", setValue(inviteInfo.getTermName()));
        setKeyValue(mappings, "rooms", setValue(inviteInfo.getRooms()));
        setKeyValue(mappings, "token", setValue(token));
        setKeyValue(mappings, "i18n", setValue(inviteInfo.getI18n()));
        // callOption is the one invite key that is absent rather than "" when unset, and the
        // isEmpty check also keeps null out of the put.
        if (!TextUtils.isEmpty(inviteInfo.getCallOption())){
            setKeyValue(mappings, "callOption", inviteInfo.getCallOption());
        }
    }


    /**
     * Because setValue never returns null, the value check matters only for direct callers such as
     * the callOption line.
     */
    private static void setKeyValue(HashMap<String, String> mappings, String key, String value) {
        if (mappings == null || key == null || value == null) {
            return;
        }
        mappings.put(key, value);
    }

    private  static String setValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return "";
    }
}
