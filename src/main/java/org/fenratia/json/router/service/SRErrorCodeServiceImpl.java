/*
 * Answers error-code lookups by choosing the JSON or XML parser utility from a boolean flag, then
 * returning either the matched ErrCodeInfo itself or a display string built from it. Both
 * getErrorCodeMsg overloads pass a match through getLanguageMsg, which picks Chinese text when the
 * locale language is "zh" and English text otherwise. Each lookup overwrites the errCodeInfo field
 * before reading it, so the field holds only the most recent result.
 */
package org.fenratia.json.router.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.json.util.GetJsonParserUtil;
import org.fenratia.json.util.GetXmlParserUtil;
import org.fenratia.pub.PubLogUtil;

public class SRErrorCodeServiceImpl implements ISRErrorCodeService {

    String TAG = SRErrorCodeServiceImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Last entry found by any lookup method. Every call reassigns it, so it is null after a failed
     * lookup rather than keeping an older match.
     */
    private ErrCodeInfo errCodeInfo = null;

    /**
     * 根据传递的json格式还是xml格式返回对呀的错误信息
     *
     * @param context
     * @param jsonorxml true 为json
     * @param errorCode
     * @param objectData
     * @return
     */
    @Override
    public Object getErrorCode(Context context, boolean jsonorxml, int errorCode, int objectData) {
        log.E("getErrorCode......" + jsonorxml);
        // true reads errorCode.json and false reads errorCode.xml. Both go through parser
        // singletons that load their list lazily on first use.
        if (jsonorxml) {
            errCodeInfo = GetJsonParserUtil.getInstance().getErrorMessage(context, errorCode, objectData);
        } else {
            errCodeInfo = GetXmlParserUtil.getInstance().getErrorMessage(context,
                    errorCode, objectData);
        }
        // Returns the entry itself rather than a string, so callers can read every field; no match
        // yields null.
        if (errCodeInfo != null) {
            log.E("getErrorCode......" + errCodeInfo.toString());
            return errCodeInfo;
        } else {
            return null;
        }
    }

    @Override
    public String getErrorCodeMsg(Context context, boolean jsonorxml, String reason) {
        log.E("getErrorCode......isJson:" + jsonorxml + "    errorMsg:" + reason);
        if (jsonorxml) {
            // ParserUtil matches this reason text against each entry's description field, not its
            // reason field.
            errCodeInfo = GetJsonParserUtil.getInstance().getErrorMessage(context, reason);
        } else {
            errCodeInfo = GetXmlParserUtil.getInstance().getErrorMessage(context,
                    reason);
        }
        // With no match the caller's own reason comes back unchanged, so unmatched text is still
        // shown as given.
        if (errCodeInfo == null) {
            return reason;
        } else {
            return getLanguageMsg(context, errCodeInfo);
        }
    }


    @Override
    public String getErrorCodeMsg(Context context, boolean isJson, int errorCode, int objectData) {
        log.E("getErrorCodeMsg......" + isJson + "    errorCode:" + errorCode+"  prefix:"+objectData);
        if (isJson) {
            errCodeInfo = GetJsonParserUtil.getInstance().getErrorMessage(context, errorCode,objectData);
        } else {
            errCodeInfo = GetXmlParserUtil.getInstance().getErrorMessage(context, errorCode,objectData);
        }
        // Unlike the reason overload, an unmatched code gives an empty string rather than any
        // fallback text.
        if (errCodeInfo == null) {
            return "";
        } else {
            return getLanguageMsg(context,errCodeInfo);
        }
    }

    @Override
    public void handerMessage(String tag, String messagekey) {

    }

    @Override
    public void init(Context context) {
        log.E("SRErrorCodeServiceImpl....init.....");
    }

    private String getLanguageMsg(Context context, ErrCodeInfo errorCodeInfo) {
        if (errorCodeInfo == null) {
            PubLogUtil.writeToFile(TAG, "getLanguageMsg():errCodeInfo is null,so return 空字符.");
            return "";
        }
        // Only the language part of the locale counts, so "zh" covers any Chinese region. Every
        // other language, "en" included, gets the English text.
        String language = MultiLanguageUtil.getInstance().getLanguageLocale(context).getLanguage();
        String languageMsg;
        if (StringUtil.isSameString(language, "zh")) {
            languageMsg = getCNMsg(errorCodeInfo);
        } else if (StringUtil.isSameString(language, "en")) {
            languageMsg = getEnglishMsg(errorCodeInfo);
        } else {
            languageMsg = getEnglishMsg(errorCodeInfo);
        }
        Log.e(TAG,"getLanguageMsg()::"+languageMsg+"   language："+language);
        return languageMsg;
    }

    /**
     * 获取中文dec
     *
     * @param errorCodeInfo
     * @return
     */
    private String getCNMsg(ErrCodeInfo errorCodeInfo) {
        if (errorCodeInfo == null) {
            PubLogUtil.writeToFile(TAG, "getCNMsg():errCodeInfo is null,so return 空字符.");
            return "";
        }
        String msg = "";
        // Chinese text prefers message and falls back to reason. If both are empty the result is
        // the empty string, never null.
        if (!TextUtils.isEmpty(errorCodeInfo.getMessage())) {//优先取值
            msg = errorCodeInfo.getMessage();
        } else if (!TextUtils.isEmpty(errorCodeInfo.getReason())) {
            msg = errorCodeInfo.getReason();
        }
        return msg;
    }

    /**
     * 获取英文Dec
     *
     * @param errorCodeInfo
     * @return
     */
    private String getEnglishMsg(ErrCodeInfo errorCodeInfo) {
        if (errorCodeInfo == null) {
            PubLogUtil.writeToFile(TAG, "getEnglishMsg():errCodeInfo is null,so return 空字符.");
            return "";
        }
        String msg = "";
        // English text prefers englishdec and falls back to description, again giving an empty
        // string when both are empty.
        if (!TextUtils.isEmpty(errorCodeInfo.getEnglishdec())) {//优先取值
            msg = errorCodeInfo.getEnglishdec();
        } else if (!TextUtils.isEmpty(errorCodeInfo.getDescription())) {
            msg = errorCodeInfo.getDescription();
        }
        return msg;
    }
}
