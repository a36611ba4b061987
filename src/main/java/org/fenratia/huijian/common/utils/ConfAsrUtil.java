/*
 * Resolves speech-recognition language codes to display names, using the language list that
 * PubShareUtil holds, and builds or parses the small JSON that carries a chosen language. Every
 * lookup first narrows that list to entries whose status is "1". When the narrowed list is missing
 * or empty, name lookups fall back to the localized default name, and "cn" serves as the default
 * code. getLangName and getExclusiveMeetingLangName take a code from a JSON payload or from the
 * exclusive-meeting setting, then pass it to getLangNameFromLang. isShowConfAsr reads the
 * create-meeting setting through ConfigUtil.
 */
package org.fenratia.huijian.common.utils;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.entry.DictionaryEntry;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.SettingBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.StartExclusiveSetting;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubShareUtil;

public class ConfAsrUtil {
    SRLog log = new SRLog("会议日程....ScheduleUtil..:" + ConfAsrUtil.class.getName());

    public volatile static ConfAsrUtil instance;

    public static ConfAsrUtil getInstance() {
        if (instance == null) {
            synchronized (ConfAsrUtil.class) {
                if (instance == null) {
                    instance = new ConfAsrUtil();
                }
            }
        }
        return instance;
    }

    private final static String langDefault = "cn";//普通话
    /**
     * Read from resources when the class is initialized, so EnContext must already hold a context
     * before ConfAsrUtil is first used.
     */
    private final static String langNameDefault = EnContext.get().getString(R.string.app_speech_cn);//普通话

    //返回专属的语音名称
    public String getExclusiveMeetingLangName() {//专属会议的语言
        String json = PubShareUtil.getStartExclusiveSetting();
        String lang = langDefault;
        // The code stays "cn" when the stored JSON is empty, when it parses to null, or when
        // confAsr or its defaultsStr is missing.
        if (!StringUtil.isEmptyOrNull(json)) {
            StartExclusiveSetting startExclusiveSetting = GsonUtil.gsonToBean(json, StartExclusiveSetting.class);
            if (startExclusiveSetting != null) {
                SettingBean settingBean = startExclusiveSetting.getConfAsr();
                if (settingBean != null && settingBean.getDefaultsStr() != null) {
                    lang = String.valueOf(settingBean.getDefaultsStr());
                }
            }
        }
        return getInstance().getLangNameFromLang(lang);
    }

    //获取后台设置的语音转文字显示隐藏
    public boolean isShowConfAsr() {
        SettingBean confAsr = ConfigUtil.getCreateMeetingConfAsr();
        // Only a display value of exactly 1 shows the control; a missing setting or any other
        // value hides it.
        if (confAsr != null && confAsr.getDisplay() == 1) {
            //显示会议语音识别
            return true;
        }
        return false;
    }

    /**
     * @param lang
     * @return 如果该语音被屏蔽 从服务器可以得到返回的语言和昵称都为空的话就获取默认语音 否则走以下方法
     */
    //会议文件上传中获取语言名称
    public String getLangName(String lang) {
        // The argument is a JSON payload, not a code. Examples: null gives the name for "cn";
        // {"audioToText":{"lang":"en"}} gives the label of the enabled entry whose value is "en",
        // or "" if none matches; {} has no lang, so it also falls back to "cn".
        if (StringUtil.isEmptyOrNull(lang)) {
            return getInstance().getLangNameFromLang(langDefault);
        } else {
            String speechLang = getInstance().getSpeechRecognitionLang(lang);
            if (StringUtil.isEmptyOrNull(speechLang)) {
                return getInstance().getLangNameFromLang(langDefault);
            } else {
                return getInstance().getLangNameFromLang(speechLang);
            }
        }
    }

    //获取之前选择的语言
    public String getClientExtendJson(String lang) {
        try {
            // Builds {"audioToText":{"lang":lang}}, the same shape that getSpeechRecognitionLang
            // parses back.
            JSONObject ext = new JSONObject();//{"lang":"nihao"}
            ext.put("lang", lang);

            JSONObject language = new JSONObject();//{"audioToText": lang}
            language.put("audioToText", ext);

            String languagejson = language.toString();
            log.E("getClientExtendJson()::" + languagejson);
            return languagejson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so callers then receive an empty string instead of
        // JSON.
        return "";
    }

    //根据语言获取语言所对应的名称
    public String getLangNameFromLang(String lang) {
        // Example: with no enabled entries this returns the default name; with an empty lang it
        // returns the first enabled entry's label; with a code that no enabled entry has, it
        // returns "" rather than the default.
        List<DictionaryEntry.Protocol> list_item = getSpeechRecognitionLanguageList();//语音列表是否为空
        //上次上次的语音名称   如果开关关闭并且语言为空 该怎么处理  是否清空lang  是否写一个默认语言的名称   如果获取不到 默认是什么语言再来获取
        if (list_item == null || list_item.size() <= 0) {
            return langNameDefault;
        }
        if (StringUtil.isEmptyOrNull(lang)) {
            return list_item.get(0).getLabel();
        }

        for (int i = 0; i < list_item.size(); i++) {
            DictionaryEntry.Protocol item = list_item.get(i);
            if (item != null && StringUtil.isSameString(item.getStatus(), "1") &&
                    StringUtil.isSameString(item.getValue(), lang)) {
                return item.getLabel();
            }
        }
        return "";
    }

    //根据语言获取语言所对应的对象
    public DictionaryEntry.Protocol getLangObjFromLang(String lang) {
        List<DictionaryEntry.Protocol> list_item = getSpeechRecognitionLanguageList();//语音列表是否为空
        // Works like getLangNameFromLang but returns the matching entry, or null when the list is
        // missing or empty or nothing matches.
        if (list_item == null || list_item.size() <= 0) {
            return null;
        }
        if (StringUtil.isEmptyOrNull(lang)) {
            return list_item.get(0);
        }
        for (int i = 0; i < list_item.size(); i++) {
            DictionaryEntry.Protocol item = list_item.get(i);
            if (item != null && StringUtil.isSameString(item.getStatus(), "1") &&
                    StringUtil.isSameString(item.getValue(), lang)) {
                return item;
            }
        }
        return null;
    }

    //获取语音列表
    private List<DictionaryEntry.Protocol> getSpeechRecognitionLanguageList() {
        List<DictionaryEntry.Protocol> list = new ArrayList<DictionaryEntry.Protocol>();
        List<DictionaryEntry.Protocol> list_item = PubShareUtil.getConfAsr();
        // Returns null, not an empty list, when the stored list is missing or empty, but returns
        // an empty list when entries exist and none has status "1"; callers therefore test both
        // null and size.
        if (list_item == null || list_item.size() <= 0) {
            return null;
        }

        for (int i = 0; i < list_item.size(); i++) {
            DictionaryEntry.Protocol entry = list_item.get(i);
            // Null entries are skipped, so the returned list holds only non-null entries whose
            // status is "1".
            if (entry != null) {
                if (StringUtil.isSameString(entry.getStatus(), "1")) {
                    //可显示
                    list.add(entry);
                }
            }
        }

        log.E("getSpeechRecognitionLanguageList............list_item:" + GsonUtil.gsonString(list));
        return list;
    }

    //根据jsonStr得到语音lang
    public String getSpeechRecognitionLang(String jsonStr) {
        // Returns "" for an empty input, for JSON without audioToText.lang, and for malformed
        // JSON, because org.json throws JSONException there and it is caught below.
        if (StringUtil.isEmptyOrNull(jsonStr)) {
            log.E("getSpeechRecognitionLang():jsonStr is null,so return '' !!!!");
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("audioToText")) {
                JSONObject audioToText = jsonObject.getJSONObject("audioToText");
                if (audioToText != null && audioToText.has("lang")) {
                    String lang = audioToText.getString("lang");
                    log.E("getSpeechRecognitionLang():lang:" + lang);
                    return lang;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
