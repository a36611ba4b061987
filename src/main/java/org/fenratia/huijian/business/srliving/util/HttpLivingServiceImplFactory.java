/*
 * Fills a caller-supplied HashMap, in place, with the request parameters for the living HTTP
 * calls: recording, list, VSAFE and single-address requests. Each public method writes a fixed set
 * of keys through setKeyValue after setValue has normalised every argument, so nothing is
 * returned. A null map makes every call a no-op.
 */
package org.fenratia.huijian.business.srliving.util;

import android.text.TextUtils;

import java.util.HashMap;

public class HttpLivingServiceImplFactory {

    /**
     * Writes six keys; any key already in params is overwritten, so one map can be reused between
     * calls.
     */
    public static void getLivingRecordParam(HashMap<String,String> params,String domain,String appid, String token
    , String confId, String liveId, String clientType){
        setKeyValue(params,"domain", setValue(domain));
        setKeyValue(params,"appId",setValue(appid));
        setKeyValue(params,"token",setValue(token));
        setKeyValue(params,"confId",setValue(confId));
        setKeyValue(params,"liveId",setValue(liveId));
        setKeyValue(params,"clientType",setValue(clientType));
    }

    //直播列表
    public static void getLivingListParam(HashMap<String,String> params, String appId, String token, String protocol, String  i18n){
        setKeyValue(params,"appId",setValue(appId));
        setKeyValue(params,"token",setValue(token));
        setKeyValue(params,"protocol",setValue(protocol));
        setKeyValue(params,"i18n",setValue(i18n));
    }

    //VSAFE
    public static void getVSafeParam(HashMap<String,String> params, String data){
        setKeyValue(params,"data",setValue(data));
    }

    //单个直播
    public static void getSingleLivingAddressParam(HashMap<String,String> params ,String appId, String token, String confId, String protocol, String useSSL, String signId) {
        setKeyValue(params,"appId",setValue(appId));
        setKeyValue(params,"token",setValue(token));
        setKeyValue(params,"confId",setValue(confId));
        setKeyValue(params,"protocol",setValue(protocol));
        setKeyValue(params,"useSSL",setValue(useSSL));
        setKeyValue(params,"signId",setValue(signId));

    }


    /**
     * Skips the write when params, key or value is null; otherwise put replaces any earlier value
     * for the same key.
     */
    private static void setKeyValue(HashMap<String,String> params,String key, String value){
        if(params == null || key == null || value == null){
            return ;
        }
        params.put(key,value);

    }

    /**
     * Turns null and "" into "" so every key a public method names ends up in the map. For
     * example, a null token yields the entry "token" -> "".
     */
    private static String setValue(String value){
        return TextUtils.isEmpty(value)? "" : value;
    }



}
