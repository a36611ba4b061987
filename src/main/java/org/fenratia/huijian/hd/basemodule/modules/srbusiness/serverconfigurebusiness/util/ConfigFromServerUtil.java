/*
 * Fetches company-level and watermark settings from the server configure service and caches them
 * in the "sharedPreferences" file, partly through its own keys and partly through PubShareUtil,
 * then reads them back for meeting code. Login success runs only the company fetch, while meeting
 * entry picks a reduced box-only fetch or a full company, dictionary and watermark fetch depending
 * on the platform. Results come back through RouterCallBack handlers, and flags in
 * ServerBusinessConfigure.Load stop a second request of the same kind while one is outstanding.
 * Readers turn missing or empty cached values into "" or "0", so callers get defaults whenever no
 * fetch has succeeded.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.BeforeMeetingSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.CompanyConfigInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.ContactsSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.InMeetingSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.SettingBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.StartExclusiveSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.WaterMarkBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.VersionUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.pub.PubShareUtil;

/**
 * 服务端配置类
 */

public class ConfigFromServerUtil {
    private static final SRLog log = new SRLog(ConfigFromServerUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Preference key under which the server-supplied conference invite template is stored and read
     * back.
     */
    private static final String SysConfigConferenceInviteTemplate = "sysConfigConferenceInviteTemplate";


    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed instance
     * rather than a partly initialised one.
     */
    public static volatile ConfigFromServerUtil instance;

    // DCL
    public static ConfigFromServerUtil getInstance() {
        // First check skips the lock once the instance exists, so later calls cost only a volatile
        // read.
        if (instance == null) {
            synchronized (ConfigFromServerUtil.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first one to enter creates the instance.
                if (instance == null) {
                    instance = new ConfigFromServerUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 登录成功时调用
     */
    public void getConfigFromServerForLoginSuccess() {
        // Only the company configuration is requested here; dictionary parameters and the
        // watermark are fetched only by the in-meeting entry point.
        getCompanyConfig();
    }

    /**
     * 进去会议后调用
     */
    public void getInMeetingConfigFromServerForLoginSuccess() {
        // Box devices fetch only the start-meeting and start-exclusive settings, and only when
        // isUpOrEqual532 is true; otherwise nothing is requested. Other platforms start the
        // company, dictionary and watermark requests one after another, each handing its result to
        // its own callback.
        if (PlatFormTypeUtil.isBox()) {
            if (VersionUtil.isUpOrEqual532()) {
                getBoxMeetConfig();
            }
        } else {
            getCompanyConfig();
            DictionaryUtil.getDictionaryParam(ServerBusinessConfigure.Load.dictionaryType);
            getWartermarkConfig();
        }
    }

    /**
     *
     * 盒子获取企业配置接口
     */
    private void  getBoxMeetConfig() {
        // If no service is returned, nothing is requested and the loading flag stays unchanged.
        ISRServerConfigureBusinessService srServerConfigureBusinessService = ModuleUtil.getInstance().getSRServerConfigureBusinessService(EnContext.get());
        if (srServerConfigureBusinessService != null) {
            // Shares isLoadingCompanyConfig with getCompanyConfig, so a box request and a full
            // request never run together; a caller arriving while one is outstanding just returns
            // and gets no result of its own.
            if (ServerBusinessConfigure.Load.isLoadingCompanyConfig) {
                log.E("getCompanyConfig::.......已经在请求中，不需要重复请求....");
                return;
            }
            // Set before the request is made and cleared in both callbacks; if neither callback
            // ever runs, the flag stays true and every later company-config call returns early.
            ServerBusinessConfigure.Load.isLoadingCompanyConfig = true;

            String hostName = PassSdkUtil.getInstance().initPassUrl();
            String le = MultiLanguageUtil.getInstance().getLanguageStringForGoParams();
            srServerConfigureBusinessService.getCompanyConfig(hostName, BaseConfiguration.appId, BaseConfiguration.secretKey, LoginSpUtil.getInstance().getLoginToken(), "", le, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int what, Object... objects) {
                    log.E("getCompanyConfig():onRouterCallBackResult():" + GsonUtil.gsonString(objects));
                    // Cleared before any parsing, so an exception while reading the result still
                    // lets the next request through.
                    ServerBusinessConfigure.Load.isLoadingCompanyConfig = false;
                    if (objects.length > 0) {
                        StartExclusiveSetting startExclusiveSetting = null;
                        // The first element is cast to CompanyConfigInfo and may be null, which
                        // the checks below treat the same as a missing block.
                        CompanyConfigInfo companyConfigInfo = (CompanyConfigInfo) objects[0];

                        log.E("盒子端获取开始会议麦克风摄像头属性:getCompanyConfig():onRouterCallBackResult():" + GsonUtil.gsonString(companyConfigInfo));
                        if (companyConfigInfo != null) {
                            startExclusiveSetting = companyConfigInfo.getStartExclusiveSettings();
                        }

                        // A missing start-exclusive block falls back to the no-argument save
                        // instead of passing null.
                        if (startExclusiveSetting != null) {
                            PubShareUtil.saveStartExclusiveSetting(startExclusiveSetting);
                        } else {
                            PubShareUtil.saveStartExclusiveSetting();
                        }


                        // The start-meeting block is saved only when both the config and its
                        // before-meeting block exist; otherwise the cached "startMeeting" value is
                        // emptied, so the microphone and camera readers return "0".
                        BeforeMeetingSetting beforeMeetingSettings = companyConfigInfo != null ? companyConfigInfo.getBeforeMeetingSettings() : null;
                        BeforeMeetingSetting.StartMeeting startMeeting = null;
                        if (beforeMeetingSettings != null && companyConfigInfo != null) {

                            startMeeting = beforeMeetingSettings.getStartMeeting();
                        }


                        if (startMeeting != null) {
                            saveStartMeetingSetting(startMeeting);
                        } else {
                            saveStartMeetingSetting();
                        }
                    } else {
                        // An empty result resets the same two settings as a result with no usable
                        // blocks.
                        PubShareUtil.saveStartExclusiveSetting();
                        saveStartMeetingSetting();
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    // A failed request resets the same two settings as an empty result, so stale
                    // start-meeting values don't survive a failed fetch.
                    log.E("getCompanyConfig():onRouterCallBackError():routerError:" + GsonUtil.gsonString(routerError));
                    ServerBusinessConfigure.Load.isLoadingCompanyConfig = false;
                    PubShareUtil.saveStartExclusiveSetting();
                    saveStartMeetingSetting();
                }
            });
        }
    }


    /**
     * 获取企业配置
     */
    public void getCompanyConfig() {
        ISRServerConfigureBusinessService srServerConfigureBusinessService = ModuleUtil.getInstance().getSRServerConfigureBusinessService(EnContext.get());
        if (srServerConfigureBusinessService != null) {
            // Same in-flight guard and flag as the box fetch above.
            if (ServerBusinessConfigure.Load.isLoadingCompanyConfig) {
                log.E("getCompanyConfig::.......已经在请求中，不需要重复请求....");
                return;
            }
            ServerBusinessConfigure.Load.isLoadingCompanyConfig = true;

            String hostName = PassSdkUtil.getInstance().initPassUrl();
            String le = MultiLanguageUtil.getInstance().getLanguageStringForGoParams();
            srServerConfigureBusinessService.getCompanyConfig(hostName, BaseConfiguration.appId, BaseConfiguration.secretKey, LoginSpUtil.getInstance().getLoginToken(), "", le, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int what, Object... objects) {
                    log.E("getCompanyConfig():onRouterCallBackResult():" + GsonUtil.gsonString(objects));
                    // Cleared before parsing so a failure while reading the result does not leave
                    // later requests blocked.
                    ServerBusinessConfigure.Load.isLoadingCompanyConfig = false;
                    // Each value below is pulled through null checks, so a null CompanyConfigInfo
                    // stores nulls or "" for every setting rather than throwing.
                    if (objects.length > 0) {
                        CompanyConfigInfo companyConfigInfo = (CompanyConfigInfo) objects[0];
                        // A null config stores an empty template, which
                        // getSysConfigConferenceInviteTemplate returns as "".
                        String sysConfigConferenceInviteTemplate = companyConfigInfo != null ? companyConfigInfo.getSysConfigConferenceInviteTemplate() : "";
                        saveSysConfigConferenceInviteTemplate(sysConfigConferenceInviteTemplate);
                        //保存是否开启安全
                        ContactsSetting contactsSettings = companyConfigInfo != null ? companyConfigInfo.getContactsSettings() : null;
                        ContactsSetting.ContactsSecurity security = contactsSettings != null && companyConfigInfo != null ? contactsSettings.getSecurity() : null;
                        // Passed on even when null; what null means for the stored security
                        // setting is decided inside PubShareUtil.
                        PubShareUtil.saveContactsSettingSecurity(security);
                        //保存录制提示
                        InMeetingSetting inMeetingSettings = companyConfigInfo != null ? companyConfigInfo.getInMeetingSettings() : null;
                        SettingBean recordTip = inMeetingSettings != null && companyConfigInfo != null ? inMeetingSettings.getRecordTip() : null;
                        PubShareUtil.saveMeetingRecordTip(recordTip);

                        //保存会议麦克风摄像头的默认设置开关
                        BeforeMeetingSetting beforeMeetingSettings = companyConfigInfo != null ? companyConfigInfo.getBeforeMeetingSettings() : null;
                        BeforeMeetingSetting.CreateMeeting createMeeting = null;
                        BeforeMeetingSetting.JoinMeeting joinMeeting = null;
                        BeforeMeetingSetting.StartMeeting startMeeting = null;
                        // The three save helpers return early on null, so a missing create, join
                        // or start block leaves whatever was cached before, unlike the empty and
                        // error paths, which clear all three keys.
                        if (beforeMeetingSettings != null) {
                            createMeeting = companyConfigInfo == null ? null : beforeMeetingSettings.getCreateMeeting();
                            joinMeeting = companyConfigInfo == null ? null : beforeMeetingSettings.getJoinMeeting();
                            startMeeting = companyConfigInfo == null ? null : beforeMeetingSettings.getStartMeeting();
                        }
                        saveCreateMeetingSetting(createMeeting);
                        saveJoinMeetingSetting(joinMeeting);
                        saveStartMeetingSetting(startMeeting);
                        //保存会议开始后麦克风摄像头的默认设置开关
                        StartExclusiveSetting startExclusiveSetting = companyConfigInfo == null ? null : companyConfigInfo.getStartExclusiveSettings();
                        // Passes possibly-null settings to the one-argument save, unlike the box
                        // path, which falls back to the no-argument save on null.
                        PubShareUtil.saveStartExclusiveSetting(startExclusiveSetting);

                        //保存用户是否开启水印
                        String showWatermark = companyConfigInfo == null ? null : companyConfigInfo.getShowWatermark();
                        PubShareUtil.saveShowWatermark(showWatermark);

                        //保存用户是否开启字幕
                        String showSubtitle = companyConfigInfo == null ? null : companyConfigInfo.getShowSubtitle();
                        PubShareUtil.saveShowSubtitle(showSubtitle);
                    } else {
                        //清除缓存下来的配置
                        saveSysConfigConferenceInviteTemplate("");
                        PubShareUtil.saveContactsSettingSecurity(null);
                        PubShareUtil.saveMeetingRecordTip(null);

                        clearBeforeMeetingSettings();
                        PubShareUtil.saveStartExclusiveSetting();

                        PubShareUtil.saveShowWatermark("0");

                        PubShareUtil.saveShowSubtitle("0");
                    }

                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    log.E("getCompanyConfig():onRouterCallBackError():routerError:" + GsonUtil.gsonString(routerError));
                    // The error path applies exactly the same reset as an empty result.
                    ServerBusinessConfigure.Load.isLoadingCompanyConfig = false;
                    //清除缓存下来的配置
                    saveSysConfigConferenceInviteTemplate("");
                    PubShareUtil.saveContactsSettingSecurity(null);
                    PubShareUtil.saveMeetingRecordTip(null);

                    clearBeforeMeetingSettings();
                    PubShareUtil.saveStartExclusiveSetting();

                    PubShareUtil.saveShowWatermark("0");

                    PubShareUtil.saveShowSubtitle("0");
                }
            });
        }
    }

    /**
     * 获取服务端配置的模板数据
     *
     * @return 服务端配置的模板数据
     */
    public String getSysConfigConferenceInviteTemplate() {
        // Every accessor in this class opens the same "sharedPreferences" file with
        // MODE_MULTI_PROCESS, so values written here are what the getters read.
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        String sysConfigConferenceInviteTemplateStr = sp.getString(SysConfigConferenceInviteTemplate, "");
        // An absent key and a stored empty string both come back as "".
        if (!StringUtil.isEmptyOrNull(sysConfigConferenceInviteTemplateStr)) {
            return sysConfigConferenceInviteTemplateStr;
        }
        return "";
    }

    /**
     * commit writes synchronously before returning; its boolean result is ignored.
     */
    public void saveSysConfigConferenceInviteTemplate(String sysConfigConferenceInviteTemplateStr) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(SysConfigConferenceInviteTemplate, sysConfigConferenceInviteTemplateStr);
        ed.commit();
    }

    /**
     * A null setting writes nothing, so the previously cached JSON for "createMeeting" is kept.
     */
    public static void saveCreateMeetingSetting(BeforeMeetingSetting.CreateMeeting createMeetingSetting) {
        if (createMeetingSetting == null) {
            return;
        }
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        // Stored as a JSON string from GsonUtil; getCreateMeetingSetting returns that string
        // unparsed.
        ed.putString("createMeeting", GsonUtil.gsonString(createMeetingSetting));
        ed.commit();
    }

    public static void saveJoinMeetingSetting(BeforeMeetingSetting.JoinMeeting joinMeetingSetting) {
        if (joinMeetingSetting == null) {
            return;
        }
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("joinMeeting", GsonUtil.gsonString(joinMeetingSetting));
        ed.commit();
    }

    /**
     * A null setting writes nothing and keeps the previous "startMeeting" JSON; use the
     * no-argument overload to clear it.
     */
    public static void saveStartMeetingSetting(BeforeMeetingSetting.StartMeeting startMeetingSetting) {
        if (startMeetingSetting == null) {
            return;
        }
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("startMeeting", GsonUtil.gsonString(startMeetingSetting));
        ed.commit();
    }

    /**
     * Clears "startMeeting" by writing an empty string, which getStartMeetingSetting returns as ""
     * and the microphone and camera readers turn into "0".
     */
    public static void saveStartMeetingSetting() {

        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("startMeeting", "");
        ed.commit();
    }

    /**
     * All three before-meeting keys are emptied through one editor and a single commit, so readers
     * never see a partly cleared set.
     */
    private static void clearBeforeMeetingSettings() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("createMeeting", "");
        ed.putString("joinMeeting", "");
        ed.putString("startMeeting", "");
        ed.commit();
    }

    /**
     * Returns "0" at each missing step: empty stored JSON, JSON that GsonUtil cannot turn into a
     * StartMeeting, or no micAutoEnable block. Otherwise it is String.valueOf of getDefaults();
     * for example defaults 1 gives "1", while after clearBeforeMeetingSettings the stored "" gives
     * "0".
     */
    public static String getStartMeetingSettingMicAutoEnable() {
        String startMeetingSetting = getStartMeetingSetting();
        if (StringUtil.isEmptyOrNull(startMeetingSetting)) {
            return "0";
        }
        BeforeMeetingSetting.StartMeeting startMeeting = GsonUtil.gsonToBean(startMeetingSetting, BeforeMeetingSetting.StartMeeting.class);
        if (startMeeting == null) {
            return "0";
        }
        SettingBean micAutoEnable = startMeeting.getMicAutoEnable();
        return micAutoEnable != null ? String.valueOf(micAutoEnable.getDefaults()) : "0";
    }

    /**
     * Same steps as the microphone reader, but reads the getCamaraAutoEnable block of the cached
     * start-meeting JSON.
     */
    public static String getStartMeetingSettingCamaraAutoEnable() {
        String startMeetingSetting = getStartMeetingSetting();
        if (StringUtil.isEmptyOrNull(startMeetingSetting)) {
            return "0";
        }
        BeforeMeetingSetting.StartMeeting startMeeting = GsonUtil.gsonToBean(startMeetingSetting, BeforeMeetingSetting.StartMeeting.class);
        if (startMeeting == null) {
            return "0";
        }
        SettingBean camaraAutoEnable = startMeeting.getCamaraAutoEnable();
        return camaraAutoEnable != null ? String.valueOf(camaraAutoEnable.getDefaults()) : "0";
    }

    /**
     * Returns the cached JSON as stored, or "" if it was never saved or has been cleared.
     */
    public static String getCreateMeetingSetting() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        String createMeetingSetting = sp.getString("createMeeting", "");
        if (!StringUtil.isEmptyOrNull(createMeetingSetting)) {
            return createMeetingSetting;
        }
        return "";
    }

    /**
     * Returns the cached join-meeting JSON unparsed, or "" when absent or cleared.
     */
    public static String getJoinMeetingSetting() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        String joinMeetingSetting = sp.getString("joinMeeting", "");
        if (!StringUtil.isEmptyOrNull(joinMeetingSetting)) {
            return joinMeetingSetting;
        }
        return "";
    }

    /**
     * Source for both auto-enable readers; "" means no start-meeting setting is cached.
     */
    public static String getStartMeetingSetting() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        String startMeetingSetting = sp.getString("startMeeting", "");
        if (!StringUtil.isEmptyOrNull(startMeetingSetting)) {
            return startMeetingSetting;
        }
        return "";
    }

    /**
     * 获取服务端配置的水印（角标）
     */
    public void getWartermarkConfig() {
        //获取水印配置
        log.E("getWartermarkConfig():视频水印配置:");
        // Watermark requests use their own flag, independent of the company-config flag, so both
        // kinds can be in flight together.
        if (ServerBusinessConfigure.Load.isLoadingWartermarkConfig) {
            log.E("getWartermarkConfig::.......已经在请求中，不需要重复请求....");
            return;
        }
        // Set before the service lookup and cleared only in the callbacks below.
        ServerBusinessConfigure.Load.isLoadingWartermarkConfig = true;
        ISRServerConfigureBusinessService srServerConfigureBusinessService = ModuleUtil.getInstance().getSRServerConfigureBusinessService(EnContext.get());
        String ldapHost = PassSdkUtil.getInstance().initPassUrl();
        String le = MultiLanguageUtil.getInstance().getLanguageStringForGoParams();
        // The watermark request passes "1" where the company request passes an empty string.
        srServerConfigureBusinessService.getWaterMarkConfig(ldapHost, BaseConfiguration.appId, BaseConfiguration.secretKey, LoginSpUtil.getInstance().getLoginToken(), "1", le, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int what, Object... objects) {
                // Cleared first so later failures while reading the result do not block the next
                // request.
                ServerBusinessConfigure.Load.isLoadingWartermarkConfig = false;
                // Unlike the company callbacks, this one also accepts a null array, logging and
                // leaving every stored watermark value unchanged.
                if (objects != null && objects.length > 0) {
                    WaterMarkBean.DataBean dataBean = (WaterMarkBean.DataBean) objects[0];
                    log.E("getWartermarkConfig():onRouterCallBackError():视频水印配置:" + dataBean.toString());

                    // Columns and custom text are stored only when the list is non-empty; with an
                    // empty or null list the old values stay, while isEnable below is still
                    // stored.
                    if (dataBean.getColumns() != null && dataBean.getColumns().size() > 0) {
                        List<String> columns = dataBean.getColumns();
                        StringBuilder waterMarkMsgBuilder = new StringBuilder();
                        for (String column : columns) {
                            // A comma goes before every column except the first, so ["a","b","c"]
                            // becomes "a,b,c" with no trailing separator.
                            if (waterMarkMsgBuilder.length() > 0) {
                                waterMarkMsgBuilder.append(",");
                            }
                            waterMarkMsgBuilder.append(column);
                        }
                        String waterMarkMsg = waterMarkMsgBuilder.toString();
                        log.E("getWartermarkConfig()::onRouterCallBackResult():获取水印成功......waterMarkMsg:" + waterMarkMsg);
                        setVideoWaterMarkColumns(waterMarkMsg);
                        setVideoWaterMarkCustom(dataBean.getCustom());
                    }

                    // Stored whether or not columns were present; getVideoWaterMarkIsEnable then
                    // checks the platform and version before reporting it.
                    setVideoWaterMarkIsEnable(dataBean.getIsEnable());

                } else {
                    log.E("getWartermarkConfig():onRouterCallBackResult():视频水印配置:objects is null or size <=0 !!!!");
                }
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {
                log.E("getWartermarkConfig():onRouterCallBackError():视频水印配置:" + routerError.toString());
                // On error the flag is cleared and all three watermark values reset, so
                // getVideoWaterMarkIsEnable returns false until a later success.
                ServerBusinessConfigure.Load.isLoadingWartermarkConfig = false;
                setVideoWaterMarkColumns("");
                setVideoWaterMarkCustom("");
                setVideoWaterMarkIsEnable(0);
            }
        });

    }


    /**
     * Holds the comma-joined column list built in getWartermarkConfig, or "" after an error.
     */
    public void setVideoWaterMarkColumns(String columns) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);

        SharedPreferences.Editor ed = sp.edit();
        ed.putString("watermark_columns", columns);
        log.E("setVideoWaterMarkColumns....设置视频水印内容......columns:" + columns);
        ed.commit();
    }

    /**
     * Holds the custom text from the last successful fetch with columns, or "" after an error.
     */
    public void setVideoWaterMarkCustom(String custom) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);

        SharedPreferences.Editor ed = sp.edit();
        ed.putString("watermark_custom", custom);
        log.E("setVideoWaterMarkCustom....设置视频水印自定义内容......custom:" + custom);
        ed.commit();
    }

    /**
     * Stored as an int; only the value 1 can make getVideoWaterMarkIsEnable return true.
     */
    public void setVideoWaterMarkIsEnable(int isEnable) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("watermark_isenable", isEnable);
        log.E("setVideoWaterMarkIsEnable....设置视频水印是否可用......isEnable:" + isEnable);
        ed.commit();
    }


    public String getVideoWaterMarkColumns() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);

        // Returns "" when no watermark fetch has stored columns yet.
        String columns = sp.getString("watermark_columns", "");

        log.E("getVideoWaterMarkColumns......获取视频水印内容....columns:" + columns);
        return columns;
    }

    public String getVideoWaterMarkCustom() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);

        // Returns "" when no custom text has been stored yet.
        String custom = sp.getString("watermark_custom", "");

        log.E("getVideoWaterMarkCustom......获取视频水印自定义内容....columns:" + custom);
        return custom;
    }

    public boolean getVideoWaterMarkIsEnable() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);

        // Defaults to 0, so with nothing stored the method returns false.
        int isEnable = sp.getInt("watermark_isenable", 0);

        log.E("getWaterMarkIsEnable......获取视频水印是否可用....isEnable:" + isEnable);
        //1为显示（后台配置可以显示水印），0为不显示（后台配置不显示水印）
        if (isEnable == 1 && VersionUtil.isUpOrEqual532() && !PlatFormTypeUtil.isBox()) {
            // All three must hold: stored value exactly 1, isUpOrEqual532 true, and not a box. For
            // example a stored 1 on a box returns false, and a stored 2 returns false everywhere.
            return true;
        }
        return false;
    }
}
