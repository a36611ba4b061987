/*
 * Builds request-parameter maps for login, registration, conference, messaging, SMS and license
 * calls, and turns server responses into UserInfo and CompanyConfigInfo objects. Callers pass in a
 * HashMap, and the public builders fill it in place. Every write goes through setKeyValue, which
 * drops null values; setValue turns null or empty inputs into "", so wrapped values are still
 * written. Several builders call getBaseParam first to add appId and secretKey. Company
 * configuration is parsed top-down, from getPwdCheckInfo through a helper for each section down to
 * getBean, which turns each leaf object into a SettingBean.
 */
package org.fenratia.huijian.business.srlogin.util;

import android.text.TextUtils;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.HashMap;

import com.google.gson.JsonObject;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.BeforeMeetingSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.CompanyConfigInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.ContactsSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.InMeetingSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LoginBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.RegisterBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.SettingBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.StartExclusiveSetting;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UpdateUserBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.SM4Utils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 后台请求参数配置
 */
public class HttpServiceImplFactory {

    /**
     * Shared logger whose level comes from BaseAppConfigure.LOG_LEVE; getBean writes each parsed
     * SettingBean through it, and it is the only static state these methods touch.
     */
    static SRLog log = new SRLog(HttpServiceImplFactory.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * 查询会议信息接口
     * @param params
     * @param appid
     * @param confId
     * @param confToken
     */
    public static void getBaseParamFroConference(HashMap<String, String> params, String appid,
                                                 String confId, String confToken) {
        // All three values pass through setValue, so a null or empty argument still produces its
        // key with "" rather than leaving it out; confToken is sent under the "confCategory" key.
        setKeyValue(params, "appId", setValue(appid));
        setKeyValue(params, "thirdConfId", setValue(confId));
        setKeyValue(params, "confCategory", setValue(confToken));
    }

    /**
     * 获取更新会议信息接口的请求参数
     * @param params
     * @param token
     * @param confnumber
     * @param confId
     */
    public static void getUboxUpdateConferenceParam(HashMap<String, String> params, String token, String confnumber,String confId) {
        setKeyValue(params, "token", setValue(token));
        // Unlike its neighbours, confnumber is not wrapped in setValue, so a null confnumber
        // leaves thirdConfId out of the map while an empty one is sent as "".
        setKeyValue(params, "thirdConfId", confnumber);
        setKeyValue(params, "confCategory", setValue(confId));
    }

    /**
     * 获取更新会议信息接口的请求参数
     * @param params
     * @param token
     * @param appid
     * @param confId
     * @param confToken
     * @param conferenceSubject
     */
    public static void getUpdateConferenceParam(HashMap<String, String> params,String token, String appid,
                                                 String confId, String confToken,String conferenceSubject) {
        setKeyValue(params, "token", setValue(token));
        setKeyValue(params, "appId", setValue(appid));
        // thirdConfId and confName are optional here: each is added only when non-empty, so the
        // server sees them missing rather than blank, while token, appId and confCategory are
        // always written, as "" when absent.
        if (!StringUtil.isEmptyOrNull(confId)) {
            setKeyValue(params, "thirdConfId", confId);
        }
        setKeyValue(params, "confCategory", setValue(confToken));
        if (!StringUtil.isEmptyOrNull(conferenceSubject)) {
            setKeyValue(params, "confName", setValue(conferenceSubject));
        }
    }

    /**
     * Base pair shared by most builders: value goes under appId and key under secretKey, both
     * normalized by setValue, so the pair is present whenever params is non-null.
     */
    public static void getBaseParam(HashMap<String, String> params, String value, String key) {
        setKeyValue(params, "appId", setValue(value));
        setKeyValue(params, "secretKey", setValue(key));
    }

    /**
     * Extends the two-key base with a token, also defaulted to "" when null or empty.
     */
    public static void getBaseParam(HashMap<String, String> params, String value, String key, String token) {
        getBaseParam(params, value, key);
        setKeyValue(params, "token", setValue(token));
    }


    public static void getBaseParam(HashMap<String, String> params, String value, String key, String companyId, String authtype) {
        getBaseParam(params, value, key);
        // companyID is added only when StringUtil.isV3Service accepts authtype and companyId is
        // non-empty; otherwise the map holds just appId and secretKey.
        if (StringUtil.isV3Service(authtype) && !StringUtil.isEmptyOrNull(companyId)) {
            setKeyValue(params, "companyID", setValue(companyId));
        }
    }

    /**
     * 重置密码参数设置
     *
     * @param params
     * @param token
     * @param originalPwd
     * @param newPwd
     * @param newPwdVC
     * @param vc
     */
    public static void getMobileResetPwdParam(HashMap<String, String> params, String token, String originalPwd, String newPwd, String newPwdVC, String vc) {
        // All five values are normalized, so every key is sent; newPwdVC goes under "vc" and vc
        // under "code".
        setKeyValue(params, "token", setValue(token));
        setKeyValue(params, "oldPwd", setValue(originalPwd));
        setKeyValue(params, "pwd", setValue(newPwd));
        setKeyValue(params, "vc", setValue(newPwdVC));
        setKeyValue(params, "code", setValue(vc));
    }


    /*** 登陆解决参数设置*/
    public static void getUboxLoginParam(HashMap<String, String> params, AuthInfo authInfo) {
        // Defaults of "" mean a null authInfo still yields all six keys with empty values; with a
        // non-null authInfo, any getter returning null makes setKeyValue skip that key instead.
        String korconfLoginType = "";
        String companyCode = "";
        String uuId = "";
        String macAddress = "";
        String cpuId = "";
        String diskId = "";
        if (authInfo != null) {
            korconfLoginType = authInfo.getType();
            uuId = authInfo.getUuid();
            macAddress = authInfo.getMacAddr();
            cpuId = authInfo.getCpuNo();
            diskId = authInfo.getDiskNo();
            companyCode = authInfo.getCorporationCode();
        }
        // Device identifiers share the flat map, each under an "option." prefix.
        setKeyValue(params, "type", korconfLoginType);
        setKeyValue(params, "option.cpuNo", cpuId);
        setKeyValue(params, "option.diskNo", diskId);
        setKeyValue(params, "option.macAddr", macAddress);
        setKeyValue(params, "option.uuid", uuId);
        setKeyValue(params, "corporationCode", companyCode);
    }

    /**
     * app登陆
     *
     * @param params
     * @param account
     * @param password
     * @param value
     * @param authType
     * @param adDomain
     */
    public static void getMobileLoginParam(HashMap<String, String> params, String account, String password, String value, String authType, String adDomain) {
        // authType "0" selects the branch that sends loginType "0" and adDomain and SM4-encrypts
        // the password; any other authType, including null or empty, falls to the else branch that
        // sends an MD5 digest of the password.
        if (!StringUtil.isEmptyOrNull(authType) && authType.equals("0")) {
            setKeyValue(params, "type", setValue(value));
            setKeyValue(params, "loginType", authType);
            setKeyValue(params, "adDomain", setValue(adDomain));
            // account is sent raw here, so a null account omits the key, while setAccountLen below
            // still turns it into "".
            setKeyValue(params, "account", account);

            //采用SM4进行密码加密
            String sm4Str = SM4Utils.encryptCBC(password,
                    setAccountLen(account).getBytes() );
            // The bytes handed to SM4Utils.encryptCBC alongside the password come from
            // setAccountLen, so the account always contributes exactly 16 characters: "user01",
            // for example, becomes ten spaces followed by "user01" before getBytes is applied.
            setKeyValue(params, "pwd", sm4Str);
        } else {
            setKeyValue(params, "type", setValue(value));
            setKeyValue(params, "account", setValue(account));
            // MD5.getMD5Str digests the plain password and setValue guards the result, so "pwd" is
            // always present in this branch.
            setKeyValue(params, "pwd", setValue(MD5.getMD5Str(password)));
        }
    }


    /**
     * 第三方登录参数设置
     *
     * @param params
     * @param appid
     * @param appSecret
     * @param companyCode
     * @param appGuid
     * @param userId
     * @param fenratiaAccount
     * @param timeStamp
     * @param signString
     */
    public static void getShanghaiBankParam(HashMap<String, String> params, String appid, String appSecret, String companyCode, String appGuid,
                                            String userId, String fenratiaAccount, String timeStamp, String signString) {
        // Starts from getBaseParam, then fixes loginType to "10"; the remaining values are passed
        // raw, so any null among them drops that key. The timestamp and signature are forwarded
        // unchanged; this method neither builds nor checks the signature.
        getBaseParam(params, appid, appSecret);
        setKeyValue(params, "loginType", "10");
        setKeyValue(params, "corporationCode", companyCode);
        setKeyValue(params, "option.appguid", appGuid);
        setKeyValue(params, "option.userid", userId);
        setKeyValue(params, "option.username", fenratiaAccount);
        setKeyValue(params, "option.timestamp", timeStamp);
        setKeyValue(params, "option.signstr", signString);
    }

    /**
     * 登录参数设置
     *
     * @param params
     * @param appID
     * @param appSecret
     * @param companycode
     * @param type
     * @param account
     */
    public static void getLoginForEShiTongParam(HashMap<String, String> params, String appID, String appSecret, String companycode, String type, String account) {
        // Same base as the other third-party login, with a caller-supplied loginType; the three
        // extra values are raw, so nulls are omitted.
        getBaseParam(params, appID, appSecret);
        setKeyValue(params, "corporationCode", companycode);
        setKeyValue(params, "loginType", type);
        setKeyValue(params, "account", account);
    }

    /**
     * 发送消息参数设置
     *
     * @param params
     * @param appid
     * @param appSecret
     * @param token
     * @param isTimeMessage
     * @param isCallBack
     * @param messageType
     * @param message
     * @param receiver
     * @param fileName
     * @param fileContent
     */
    public static void getSendMessageParam(HashMap<String, String> params, String appid, String appSecret, String token, String isTimeMessage,
                                           String isCallBack, String messageType, String message, String receiver,
                                           String fileName, String fileContent) {
        // appId and secretKey come from getBaseParam; token, the two flags, messageType and
        // receiverId are raw, so any null among them is omitted.
        getBaseParam(params, appid, appSecret);
        setKeyValue(params, "token", token);
        setKeyValue(params, "isSync", isTimeMessage);
        setKeyValue(params, "needCallback", isCallBack);
        setKeyValue(params, "messageType", messageType);
        setKeyValue(params,"receiverId",receiver);
        // messageType picks the payload: "0" sends the text message, "1" sends fileName and
        // fileContent, and any other type sends neither, leaving only the header keys.
        if (StringUtil.isSameString(messageType, "0")) {
            setKeyValue(params,"message",message);
        } else if (StringUtil.isSameString(messageType, "1")) {
            setKeyValue(params,"fileName",fileName);
            setKeyValue(params,"fileContent",fileContent);
        }
    }

    /**
     * 普通用户登录成功后返回结果解析
     * @param paramBean
     * @return
     */
    public static UserInfo getLoginInfo(LoginBean paramBean, String authType) {
        // Returns null for a null bean; otherwise copies fields from paramBean.data. The token
        // prefers data.token and falls back to the top-level paramBean.token when data.token is
        // empty or null.
        UserInfo user = null;
        if (paramBean != null) {
            user = new UserInfo();
            user.setSuid(paramBean.data.suid);
            user.setEmail(paramBean.data.email);
            user.setPhone(paramBean.data.phone);
            user.setNickname(paramBean.data.nickname);
            if(StringUtil.isEmptyOrNull(paramBean.data.token)) {
                user.setToken(paramBean.token);
            }else{
                user.setToken(paramBean.data.token);
            }
            user.setTimestamp(paramBean.data.timestamp);
            user.setCompanyID(paramBean.data.companyID);
            user.setAccount(paramBean.data.account);
            user.setExclusiveConf(paramBean.data.exclusiveConf);
            // For non-V3 services stServer stays unset on the new UserInfo; for V3,
            // StringUtil.getArrayStr joins the stServer value into one string with "/".
            if (StringUtil.isV3Service(authType)) {
                // V3 服务才设置 stServer
                user.setStServer(StringUtil.getArrayStr(paramBean.data.stServer, "/"));
            }
        }
        return user;
    }

    /**
     * 用户信息更新结果解析
     */
    public static UserInfo getUserInfo(UpdateUserBean paramBean) {
        // Copies four profile fields from data, but the token always comes from the top-level
        // paramBean.token, unlike getLoginInfo, which prefers data.token.
        UserInfo user = null;
        if (paramBean != null) {
            user = new UserInfo();
            user.setSuid(paramBean.data.suid);
            user.setEmail(paramBean.data.email);
            user.setPhone(paramBean.data.phone);
            user.setNickname(paramBean.data.nickname);
            user.setToken(paramBean.token);
        }
        return user;
    }


    /**
     * 注册参数设置
     */
    public static void getUboxRegisterParam(HashMap<String, String> params, String cpuId, String diskId, String macAddr,
                                            String uuid, String nickName, String corporationCode, String authType) {
        // Values are raw, so a null device identifier or corporation code omits its key.
        setKeyValue(params, "cpuNo", cpuId);
        setKeyValue(params, "diskNo", diskId);
        setKeyValue(params, "macAddr", macAddr);
        setKeyValue(params, "uuid", uuid);
        setKeyValue(params, "corporationCode", corporationCode);
        // The nickname key differs by service: V3 expects "nickname" and other services
        // "nickName", with the same value either way.
        if (StringUtil.isV3Service(authType)) {
            setKeyValue(params, "nickname", nickName);
        } else {
            setKeyValue(params, "nickName", nickName);
        }

    }

    /*** 手机注册参数设置*/
    public static void getMobileRegisterParam(HashMap<String, String> params, String phone, String nickName, String password, String useIM) {
        // All four values are normalized, so each key appears with "" when its input is null or
        // empty; the password is sent as given, without hashing.
        setKeyValue(params, "phone", setValue(phone));
        setKeyValue(params, "nickname", setValue(nickName));
        setKeyValue(params, "pwd", setValue(password));
        setKeyValue(params, "useIM", setValue(useIM));
    }


    /**
     * 更新用户信息请求参数
     *
     * @param params
     * @param token
     * @param phone
     * @param email
     * @param code
     * @param nickname
     */
    public static void updateUser(HashMap<String, String> params, String token, String phone, String email, String code, String nickname) {
        // Every key is normalized and sent; the code argument travels under "pwd".
        setKeyValue(params, "token", setValue(token));
        setKeyValue(params, "phone", setValue(phone));
        setKeyValue(params, "email", setValue(email));
        setKeyValue(params, "nickname", setValue(nickname));
        setKeyValue(params, "pwd", setValue(code));
    }


    /**
     * 普通用户注册结果返回
     *
     * @param bean
     * @return
     */
    public static UserInfo getRegisterInfo(RegisterBean bean) {
        // Only nickname and suid are copied; other UserInfo fields stay at their defaults, and a
        // null bean yields null.
        UserInfo user = null;
        if (bean != null) {
            user = new UserInfo();
            user.setNickname(bean.data.nickName);
            user.setSuid(bean.data.suid);
        }
        return user;
    }

    /**
     * 更新用户昵称参数设置
     */
    public static void getUboxUpdateUserParam(HashMap<String, String> params, String token, String nickname) {
        // token is normalized, but nickname is raw, so a null nickname leaves the request carrying
        // only the token.
        setKeyValue(params, "token", setValue(token));
        setKeyValue(params, "nickname", nickname);
    }


    private static void setKeyValue(HashMap<String, String> params, String keyName, String value) {
        // Single write point for every builder: the put is skipped when the map, key or value is
        // null, so a null value means leave the key out and never overwrites an existing entry,
        // while an empty string is written.
        if (params != null && keyName != null && value != null) {
            params.put(keyName, value);
        }
    }


    /**
     * 授权参数设置
     *
     * @param params
     * @param resion
     * @param facType
     * @param cpuNo
     * @param diskNo
     * @param uuid
     * @param signString
     */
    public static void getLicenseAuthorizeParam(HashMap<String, String> params, String resion, String facType, String cpuNo, String diskNo, String uuid, String signString) {
        // Concatenating facType with "" turns a null facType into the text "null", so fac_type is
        // always present, whereas a null in any other argument omits its key.
        setKeyValue(params, "fac_number", resion);
        setKeyValue(params, "fac_type", facType + "");
        setKeyValue(params, "cpu_id", cpuNo);
        setKeyValue(params, "disk_id", diskNo);
        setKeyValue(params, "uu_id", uuid);
        setKeyValue(params, "sign", signString);
    }

    public static CompanyConfigInfo getPwdCheckInfo(String data) {
        // Empty or null input returns null instead of a bean.
        if (StringUtil.isEmptyOrNull(data)) {
            return null;
        }
        CompanyConfigInfo bean = new CompanyConfigInfo();
        // Top-level flags are read as strings, while the four nested sections are read as JSON
        // objects and handed to their own parsers; a section JsonUtil hands back as null becomes a
        // null setting on the bean.
        String hideEnable = JsonUtil.getJsonValue(data, "confDetailDisplayEnable");
        String showWatermark = JsonUtil.getJsonValue(data, "isShowWatermark");
        String inviteTemplate = JsonUtil.getJsonValue(data, "confInviteTemplate");
        String isShowSubtitle = JsonUtil.getJsonValue(data, "isShowSubtitle");
        String isShowTranscription = JsonUtil.getJsonValue(data, "isShowTranscription");

        JsonObject beforeMeetingSettings = JsonUtil.getJsonByKey(data,"beforeMeetingSettings");
        JsonObject inMeetingSettings = JsonUtil.getJsonByKey(data,"inMeetingSettings");
        JsonObject startExclusiveSettings = JsonUtil.getJsonByKey(data,"startExclusiveSettings");
        JsonObject contactsSettings = JsonUtil.getJsonByKey(data,"contactsSettings");

        // A missing or empty confDetailDisplayEnable defaults to 1; otherwise
        // StringUtil.StringToInt converts it. The other flags and the invite template are stored
        // as raw strings, possibly null.
        bean.setSysConfigConferenceDetailHideEnable(StringUtil.isEmptyOrNull(hideEnable) ? 1 : StringUtil.StringToInt(hideEnable));
        bean.setShowWatermark(showWatermark);
        bean.setShowSubtitle(isShowSubtitle);
        bean.setShowTranscription(isShowTranscription);
        bean.setSysConfigConferenceInviteTemplate(inviteTemplate);
        bean.setBeforeMeetingSettings(getBeforeMeetingSetting(beforeMeetingSettings));
        bean.setInMeetingSettings(getInMeetingSetting(inMeetingSettings));
        bean.setStartExclusiveSettings(getStartExclusiveSetting(startExclusiveSettings));
        bean.setContactsSettings(getContactsSetting(contactsSettings));
        return bean;
    }

    /**
     * Each parser in this chain follows one pattern: null in gives null out, otherwise child
     * objects are looked up by key and converted, so a partial JSON tree yields a partial object
     * tree with nulls where parts are missing.
     */
    private static BeforeMeetingSetting getBeforeMeetingSetting(JsonObject obj) {
        if(obj == null) {
            return null;
        }
        BeforeMeetingSetting be = new BeforeMeetingSetting();
        JsonObject createMeeting = JsonUtil.getJsonObject(obj,"createMeeting");
        JsonObject joinMeeting = JsonUtil.getJsonObject(obj,"joinMeeting");
        JsonObject startMeeting = JsonUtil.getJsonObject(obj,"startMeeting");

        be.setCreateMeeting(getCreateMeeting(createMeeting));
        be.setStartMeeting(getStartMeeting(startMeeting));
        be.setJoinMeeting(getJoinMeeting(joinMeeting));
        return be;
    }

    private static InMeetingSetting getInMeetingSetting(JsonObject obj) {
        if(obj == null) {
            return null;
        }
        // Only recordTip is read from the in-meeting section.
        InMeetingSetting i = new InMeetingSetting();
        JsonObject recordTip = JsonUtil.getJsonObject(obj,"recordTip");
        i.setRecordTip(getBean(recordTip));
        return i;
    }

    private static StartExclusiveSetting getStartExclusiveSetting(JsonObject obj) {
        if(obj == null) {
            return null;
        }
        StartExclusiveSetting s = new StartExclusiveSetting();
        JsonObject micAutoEnable = JsonUtil.getJsonObject(obj,"micAutoEnable");
        JsonObject camaraAutoEnable = JsonUtil.getJsonObject(obj,"camaraAutoEnable");
        JsonObject confAsr = JsonUtil.getJsonObject(obj,"confAsr");
        s.setMicAutoEnable(getBean(micAutoEnable));
        s.setCamaraAutoEnable(getBean(camaraAutoEnable));
        // confAsr is parsed with mode 1, which keeps its default as a string, while micAutoEnable
        // and camaraAutoEnable use mode 0 and get integer defaults.
        s.setConfAsr(getBean(1,confAsr));
        return s;
    }

    private static ContactsSetting getContactsSetting(JsonObject obj) {
        if(obj == null) {
            return null;
        }
        ContactsSetting c = new ContactsSetting();
        // Only the security subsection is read from the contacts section.
        JsonObject security = JsonUtil.getJsonObject(obj,"security");
        c.setSecurity(getSecurity(security));
        return c;
    }

    private static BeforeMeetingSetting.CreateMeeting getCreateMeeting(JsonObject obj) {
        if(obj == null) {
            return null;
        }
        BeforeMeetingSetting.CreateMeeting c = new BeforeMeetingSetting.CreateMeeting();
        // Nineteen leaf settings are read here; all but confAsr go through the integer-default
        // getBean, and confAsr again uses mode 1 for a string default.
        JsonObject maxTerm = JsonUtil.getJsonObject(obj,"maxTerm");
        JsonObject useEdgeServer = JsonUtil.getJsonObject(obj,"useEdgeServer");
        JsonObject rooms = JsonUtil.getJsonObject(obj,"rooms");
        JsonObject micAutoEnable = JsonUtil.getJsonObject(obj,"micAutoEnable");
        JsonObject maxAudientNum = JsonUtil.getJsonObject(obj,"maxAudientNum");
        JsonObject thirdConfId = JsonUtil.getJsonObject(obj,"thirdConfId");
        JsonObject confRate = JsonUtil.getJsonObject(obj,"confRate");
        JsonObject watermarkEnable = JsonUtil.getJsonObject(obj,"watermarkEnable");
        JsonObject confPwd = JsonUtil.getJsonObject(obj,"confPwd");
        JsonObject startType = JsonUtil.getJsonObject(obj,"startType");
        JsonObject permanentEnable = JsonUtil.getJsonObject(obj,"permanentEnable");
        JsonObject videoSize = JsonUtil.getJsonObject(obj,"videoSize");
        JsonObject camaraAutoEnable = JsonUtil.getJsonObject(obj,"camaraAutoEnable");
        JsonObject participates = JsonUtil.getJsonObject(obj,"participates");
        JsonObject autoRec = JsonUtil.getJsonObject(obj,"autoRec");
        JsonObject sendMsg = JsonUtil.getJsonObject(obj,"sendMsg");
        JsonObject confType = JsonUtil.getJsonObject(obj,"confType");
        JsonObject encyptAlg = JsonUtil.getJsonObject(obj,"encyptAlg");
        JsonObject confAsr = JsonUtil.getJsonObject(obj,"confAsr");
        c.setAutoRec(getBean(autoRec));
        c.setMaxTerm(getBean(maxTerm));
        c.setUseEdgeServer(getBean(useEdgeServer));
        c.setRooms(getBean(rooms));
        c.setMicAutoEnable(getBean(micAutoEnable));
        c.setMaxAudientNum(getBean(maxAudientNum));
        c.setThirdConfId(getBean(thirdConfId));
        c.setConfRate(getBean(confRate));
        c.setWatermarkEnable(getBean(watermarkEnable));
        c.setConfPwd(getBean(confPwd));
        c.setStartType(getBean(startType));
        c.setPermanentEnable(getBean(permanentEnable));
        c.setVideoSize(getBean(videoSize));
        c.setCamaraAutoEnable(getBean(camaraAutoEnable));
        c.setParticipates(getBean(participates));
        c.setSendMsg(getBean(sendMsg));
        c.setConfType(getBean(confType));
        c.setEncyptAlg(getBean(encyptAlg));
        c.setConfAsr(getBean(1,confAsr));

        return c;
    }

    private static BeforeMeetingSetting.StartMeeting getStartMeeting(JsonObject obj) {
        if(obj == null) {
            return null;
        }
        BeforeMeetingSetting.StartMeeting mS = new BeforeMeetingSetting.StartMeeting();
        // The start and join sections read the same two keys, micAutoEnable and camaraAutoEnable,
        // both with integer defaults.
        JsonObject micAutoEnable = JsonUtil.getJsonObject(obj,"micAutoEnable");
        JsonObject camaraAutoEnable = JsonUtil.getJsonObject(obj,"camaraAutoEnable");
        mS.setCamaraAutoEnable(getBean(camaraAutoEnable));
        mS.setMicAutoEnable(getBean(micAutoEnable));
        return mS;
    }

    private static BeforeMeetingSetting.JoinMeeting getJoinMeeting(JsonObject obj) {
        if(obj == null) {
            return null;
        }
        BeforeMeetingSetting.JoinMeeting mJ = new BeforeMeetingSetting.JoinMeeting();
        JsonObject micAutoEnable = JsonUtil.getJsonObject(obj,"micAutoEnable");
        JsonObject camaraAutoEnable = JsonUtil.getJsonObject(obj,"camaraAutoEnable");
        mJ.setCamaraAutoEnable(getBean(camaraAutoEnable));
        mJ.setMicAutoEnable(getBean(micAutoEnable));
        return mJ;
    }

    private static ContactsSetting.ContactsSecurity getSecurity(JsonObject obj) {
        if(obj == null) {
            return null;
        }
        ContactsSetting.ContactsSecurity se = new ContactsSetting.ContactsSecurity();
        // Four contact fields, each converted into a SettingBean with an integer default and
        // display.
        JsonObject phone = JsonUtil.getJsonObject(obj, "phone");
        JsonObject duty = JsonUtil.getJsonObject(obj,"duty");
        JsonObject account = JsonUtil.getJsonObject(obj,"account");
        JsonObject email = JsonUtil.getJsonObject(obj,"email");
        se.setPhone(getBean(phone));
        se.setAccount(getBean(account));
        se.setDuty(getBean(duty));
        se.setEmail(getBean(email));
        return se;
    }


    private static SettingBean getBean(JsonObject obj) {

        // Mode 0 is the integer-default form, used by every setting except confAsr.
        return getBean(0,obj);
    }

    private static SettingBean getBean(int b,JsonObject obj) {
        // Converts one leaf object with "default" and "display" members into a SettingBean. b
        // selects how "default" is stored: 0 parses it as a double and truncates to int, so "1.0"
        // becomes 1 and "2.7" becomes 2, while 1 keeps the text in defaultsStr.
        if(obj == null) {
            return null;
        }
        SettingBean b1 = new SettingBean();
        String defaultV = JsonUtil.getJsonValue(obj,"default");
        String display = JsonUtil.getJsonValue(obj,"display");

        // An empty or missing default gives 0 whatever the mode; with a non-empty default and a
        // mode other than 0 or 1, no default is set at all.
        if(StringUtil.isEmptyOrNull(defaultV)) {
            b1.setDefaults(0);
        }else if(b==0){
            // Going through Double.valueOf accepts values such as "1" and "1.0"; non-numeric text
            // throws NumberFormatException, which propagates up through getPwdCheckInfo.
            double v = Double.valueOf(defaultV);
            b1.setDefaults((int) v);
        }else if(b == 1) {
            b1.setDefaultsStr(defaultV);
        }

        // display is always an integer: missing or empty gives 0, otherwise it is parsed and
        // truncated the same way as a mode-0 default.
        if(StringUtil.isEmptyOrNull(display)) {
            b1.setDisplay(0);
        }else{
            double v = Double.valueOf(display);
            b1.setDisplay((int) v);
        }
        // Each parsed bean is serialized with GsonUtil and written through log.E.
        log.E("getBean():"+ GsonUtil.gsonString(b1));
        return b1;
    }

    /**
     * 获取短信验证码参数设置
     *
     * @param paramstr
     * @param appId
     * @param secretKey
     * @param account
     * @param option
     */
    public static void getSmsCodeParam(HashMap<String, String> paramstr, String appId, String secretKey, String account, String option) {
        // appId and account are normalized, but secretKey and option are raw, so nulls omit them,
        // and option is sent under the "pwd" key.
        setKeyValue(paramstr, "appId", setValue(appId));
        setKeyValue(paramstr, "account", setValue(account));
        setKeyValue(paramstr, "secretKey", secretKey);
        setKeyValue(paramstr, "pwd", option);
    }

    /**
     * 请求服务器前参数设置
     *
     * @param paramstr
     * @return
     */
    private static String setValue(String paramstr) {
        // Normalizes null and empty to "", which makes setKeyValue write the key instead of
        // skipping it.
        return TextUtils.isEmpty(paramstr) ? "" : paramstr;
    }

    private static String setAccountLen(String userId)
    {
        // A null or empty account gives "", so getMobileLoginParam then passes an empty byte array
        // to SM4Utils.encryptCBC.
        if(TextUtils.isEmpty(userId)) {
            return "";
        }
        //如果账号长度超过16位以前16为操作，少于16为空格补齐
        if (userId.length() != 16) {
            // Longer accounts are cut to their first 16 characters; shorter ones get spaces added
            // on the left, so "abc" becomes 13 spaces followed by "abc", and any non-empty result
            // has exactly 16 characters.
            if(userId.length() > 16) {
                userId = userId.substring(0, 16);
            } else {
                int subLen = 16-userId.length();
                String subStr = "";
                for(int i=0;i<subLen;i++) {
                    subStr = subStr+" ";
                }
                subStr = subStr+userId;
                userId = subStr;
            }
        }
        return userId;
    }

}
