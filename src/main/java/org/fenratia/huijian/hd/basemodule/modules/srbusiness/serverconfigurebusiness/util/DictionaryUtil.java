/*
 * Fetches dictionary configuration from the server configure business service as a task on
 * ISingleThreadExecutor and saves the first callback result through PubShareUtil.saveProtocol. The
 * protocol, repeat and conference-type readers later take their lists from PubShareUtil, drop
 * entries whose status is "2", and turn the rest into JSON strings, labels or spinner entries. The
 * video and audio readers also record the first remaining entry in a static default field, so the
 * default getters rerun the reader before returning it. Device groups take a separate path:
 * getEnableDeviceGroupList sends a request over the IM service, and getDeviceGroupList parses the
 * stored device-group JSON into one JSON string per device.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.DeviceGroupEntry;
import org.fenratia.huijian.hd.basemodule.entry.DictionaryEntry;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.huijian.hd.basemodule.util.thread.ISingleThreadExecutor;
import org.fenratia.pub.PubShareUtil;

public class DictionaryUtil {
    static SRLog log = new SRLog(DictionaryUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Returns at once and does the work in a queued task. types is passed through unchanged to the
     * dictionary request together with the pass URL, app id, login token, company id and current
     * language parameter.
     */
    public static void getDictionaryParam(final String types) {
        ISingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // ServerBusinessConfigure.Load.isLoadingDictionaryParam guards against overlapping
                // requests: while one is pending, a later call only logs and returns without
                // sending.
                if (ServerBusinessConfigure.Load.isLoadingDictionaryParam) {
                    log.E("getDictionaryParam::.......已经在请求中，不需要重复请求....");
                    return;
                }
                ServerBusinessConfigure.Load.isLoadingDictionaryParam = true;
                ModuleUtil.getInstance().getSRServerConfigureBusinessService(EnContext.get())
                        .getDictionaryConfig(PassSdkUtil.getInstance().initPassUrl(), BaseConfiguration.appId,
                        LoginSpUtil.getInstance().getLoginToken(), LoginSpUtil.getInstance().getLoginCompanyID(),  types,
                        MultiLanguageUtil.getInstance().getLanguageStringForGoParams(), new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int resultCode, Object... rparms) {
						// The flag is cleared before the result is checked, so a later call can
						// request again even when the result holds no parameters.
						ServerBusinessConfigure.Load.isLoadingDictionaryParam = false;
                        if (rparms != null && rparms.length > 0) {
                            // Only the first callback parameter is used, and its toString() is
                            // saved as it is.
                            String result = rparms[0].toString();
                            log.E("getDictionaryParam::onRouterCallBackResult...." + result);
                            PubShareUtil.saveProtocol(result);
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        log.E("getDictionaryParam::onRouterCallBackError::Protocol..." + GsonUtil.gsonString(error));
                        ServerBusinessConfigure.Load.isLoadingDictionaryParam = false;
                        // On error an empty string is saved in place of a result, and the flag has
                        // already been cleared so the request can be retried.
                        PubShareUtil.saveProtocol("");
                    }
                });
            }
        });
    }

    /**
     * Written by getVideoProtocol: the first entry left after filtering, or null when none is
     * left. It is only current right after that method has run.
     */
    private static DictionaryEntry.Protocol defaultVideoProtocol;
    public static String[] getVideoProtocol(){
        List<DictionaryEntry.Protocol> list = PubShareUtil.getVideoProtocol();
        if (list != null && list.size() > 0) {
            for (int i=0; i<list.size(); i++) {
                DictionaryEntry.Protocol protocol = list.get(i);
                if (protocol != null) {
                    String sta = protocol.getStatus();
                    // Removing an entry shifts the later ones left, so i is stepped back to check
                    // the same index again. For [A(status 2), B(status 1)], i=0 removes A, i goes
                    // to -1 and then 0, and B is checked at index 0. Null entries are kept.
                    if (sta.equals("2")) {
                        list.remove(protocol);
                        i--;
                    }
                }
            }
        }else {
            defaultVideoProtocol = null;
            return null;
        }
        // This second check covers a list whose entries all had status "2" and were removed,
        // leaving it empty.
        if (list == null || list.size() <=0) {
            defaultVideoProtocol = null;
            return null;
        }
        Object[] ret = list.toArray();
        String[] str = new String[ret.length];
        // The default is taken after filtering, so for statuses 2, 1, 1 it is the second stored
        // entry.
        defaultVideoProtocol = list.get(0);
        for (int i = 0; i < ret.length; i++) {
            str[i] = GsonUtil.gsonString(ret[i]);
        }
        return str;
    }
    /**
     * Reruns the full filter so the default matches the list that is stored now. Returns null when
     * no usable video protocol remains.
     */
    public static DictionaryEntry.Protocol getDefaultVideoProtocol() {
        getVideoProtocol();
        return defaultVideoProtocol;
    }
    private static DictionaryEntry.Protocol defaultAudioProtocol;
    /**
     * Uses the same status-2 filter and default rule as getVideoProtocol, applied to the audio
     * list and defaultAudioProtocol.
     */
    public static String[] getAudioProtocol(){
        List<DictionaryEntry.Protocol> list = PubShareUtil.getAudioProtocol();
        if (list != null && list.size() > 0) {
            for (int i=0; i<list.size(); i++) {
                DictionaryEntry.Protocol protocol = list.get(i);
                if (protocol != null) {
                    String sta = protocol.getStatus();
                    if (sta.equals("2")) {
                        list.remove(protocol);
                        i--;
                    }
                }
            }
        }else {
            defaultAudioProtocol = null;
            return null;
        }

        if (list == null || list.size() <=0) {
            defaultAudioProtocol = null;
            return null;
        }

        Object[] ret = list.toArray();
        String[] str = new String[ret.length];
        defaultAudioProtocol = list.get(0);
        for (int i = 0; i < ret.length; i++) {
            str[i] = GsonUtil.gsonString(ret[i]);
        }
        return str;
    }
    /**
     * Reruns getAudioProtocol so the default reflects the current audio list.
     */
    public static DictionaryEntry.Protocol getDefaultAudioProtocol() {
        getAudioProtocol();
        return defaultAudioProtocol;
    }
    /**
     * One list is reused across calls: getConfRepeat clears and refills it, so a list returned
     * earlier changes on the next successful call.
     */
    private static List<SpinnerEntry> spinnerEntryList;
    public static List<SpinnerEntry>  getConfRepeat(){
        List<DictionaryEntry.Protocol> list = PubShareUtil.getConfRepeat();
        // When the stored list is null or empty, the method returns null and leaves
        // spinnerEntryList as it was.
        if (list != null && list.size() > 0) {
            if (spinnerEntryList == null) {
                spinnerEntryList = new ArrayList<SpinnerEntry>();
            }else {
                spinnerEntryList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                DictionaryEntry.Protocol protocol = list.get(i);
                if (protocol != null) {
                    String sta = protocol.getStatus();
                    if (!sta.equals("2")) {
                        SpinnerEntry spinnerEntry = new SpinnerEntry();
                        spinnerEntry.setTitle(protocol.getLabel());
                        // The spinner value is the stored value minus one, so a value of "3"
                        // becomes 2. A value that is not numeric makes Integer.parseInt throw
                        // NumberFormatException.
                        spinnerEntry.setValue(Integer.parseInt(protocol.getValue())-1);
                        spinnerEntryList.add(spinnerEntry);
                    }
                }
            }
            log.E("getConfRepeat...end...."  + GsonUtil.gsonString(spinnerEntryList));
            return spinnerEntryList;
        }else {
            return null;
        }
    }

    /**
     * Uses the same status-2 filter as the protocol readers but returns labels. A null entry
     * leaves a null slot at its index.
     */
    public static String[] getConfType(){
        List<DictionaryEntry.Protocol> list = PubShareUtil.getConfType();
        if (list != null && list.size() > 0) {
            for (int i=0; i<list.size(); i++) {
                DictionaryEntry.Protocol protocol = list.get(i);
                if (protocol != null) {
                    String sta = protocol.getStatus();
                    if (sta.equals("2")) {
                        list.remove(protocol);
                        i--;
                    }
                }
            }
        }else {
            return null;
        }

        if (list == null || list.size() <=0) {
            return null;
        }
        int leg = list.size();
        String[] str = new String[leg];
        for (int i = 0; i < leg; i++) {
            DictionaryEntry.Protocol protocol = list.get(i);
            if (protocol != null) {
                str[i] = protocol.getLabel();
            }
        }
        return str;
    }

    /**
     * Does nothing when service is null, so callBack is not invoked in that case. Otherwise it
     * builds a map with the app id, secret key, login token and confId, wraps its JSON for the
     * device-group list endpoint through EndPointUtil, and passes callBack to the IM service.
     */
    public static void getEnableDeviceGroupList(ISRIMBusinessService service, String confId, RouterCallBack callBack) {
        if (service == null) {
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("appId", BaseConfiguration.appId);
        requestMap.put("secretKey", BaseConfiguration.secretKey);
        requestMap.put("token", LoginSpUtil.getInstance().getLoginToken());
        requestMap.put("confId", confId);
        service.HJHanderMessage(EndPointUtil.getRequestData("sr:rmessage:endpoint:rmm:conference:deviceGroup:list",
                GsonUtil.gsonString(requestMap), 0), callBack);
    }

    /**
     * Does not return null. A missing or empty stored string, or a parsed entry with no list,
     * gives an empty array. Each device is serialized to its own JSON string.
     */
    public static String[] getDeviceGroupList(){
        String deviceGroupList = PubShareUtil.getEnableDeviceGroupList();
        DeviceGroupEntry deviceGroupEntry  = null;
        if (!TextUtils.isEmpty(deviceGroupList)) {
            deviceGroupEntry = GsonUtil.gsonToBean(deviceGroupList, DeviceGroupEntry.class);
        }
        List<DeviceGroupEntry.Device> returnList = deviceGroupEntry == null ? null : deviceGroupEntry.getList();
        if (returnList == null) {
            returnList = new ArrayList<DeviceGroupEntry.Device>();
        }
        Object[] ret = returnList.toArray();
        String[] str = new String[ret.length];
        for (int i = 0; i < ret.length; i++) {
            str[i] = GsonUtil.gsonString(ret[i]);
        }
        return str;
    }
}
