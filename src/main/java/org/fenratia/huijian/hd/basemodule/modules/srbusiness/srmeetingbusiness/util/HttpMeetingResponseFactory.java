/*
 * Turns a meeting payload into a MeetingInfo; the payload is either a JSON string or an object
 * that GsonUtil serializes first. getMeetingInfo reads each field by key, often under both a
 * lowercase and a camel-case spelling, and getCompatibleValue keeps the first argument if it is
 * non-empty. getIntValue and getBooleanValue convert the text values, and DateUtil formats the
 * time fields. getParticipantes walks the participates and rooms arrays into ParticipantBean
 * lists. Nothing is kept between calls.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util;

import android.text.TextUtils;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class HttpMeetingResponseFactory {

    static SRLog log = new SRLog(HttpMeetingResponseFactory.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 解析会议信息，兼容小写与驼峰两种字段名
     *
     * @param object JSON 字符串或可序列化对象
     */
    public static MeetingInfo getMeetingInfo(Object object) {
        // A null payload gives null instead of an empty MeetingInfo; any other input gives a
        // MeetingInfo even when no keys are found.
        if (object == null) {
            return null;
        }
        String jsonString = "";
        // A string is used as-is, so it must already be JSON; any other object is serialized first
        // so the same key lookups work on it.
        if (object instanceof String) {
            jsonString = (String) object;
        } else {
            jsonString = GsonUtil.gsonString(object);
        }
        // Both spellings of many fields are read up front, e.g. maxterm and maxTerm, because the
        // payload may use either; the setters below pair them.
        String useEdgeServer = JsonUtil.getJsonValue(jsonString, "useEdgeServer");
        String confId = JsonUtil.getJsonValue(jsonString, "confId");
        String subject = JsonUtil.getJsonValue(jsonString, "subject");
        String confSubject = JsonUtil.getJsonValue(jsonString, "confSubject");
        String createtime = JsonUtil.getJsonValue(jsonString, "createtime");
        String anonymous = JsonUtil.getJsonValue(jsonString, "anonymous");
        String maxterm = JsonUtil.getJsonValue(jsonString, "maxterm");
        String audioenable = JsonUtil.getJsonValue(jsonString, "audioenable");
        String videoenable = JsonUtil.getJsonValue(jsonString, "videoenable");
        String permanentenable = JsonUtil.getJsonValue(jsonString, "permanentenable");
        String ctrluserid = JsonUtil.getJsonValue(jsonString, "ctrluserid");
        String ctrlpwd = JsonUtil.getJsonValue(jsonString, "ctrlpwd");
        String micautoenable = JsonUtil.getJsonValue(jsonString, "micautoenable");
        String camaraautoenable = JsonUtil.getJsonValue(jsonString, "camaraautoenable");
        String encryptalg = JsonUtil.getJsonValue(jsonString, "encryptalg");
        String chairman = JsonUtil.getJsonValue(jsonString, "chairman");
        String chairmanname = JsonUtil.getJsonValue(jsonString, "chairmanname");
        String msgtype = JsonUtil.getJsonValue(jsonString, "msgtype");

        String thirdConfId = JsonUtil.getJsonValue(jsonString, "thirdConfId");
        String confPwd = JsonUtil.getJsonValue(jsonString, "confPwd");
        String confPasswd = JsonUtil.getJsonValue(jsonString, "confPasswd");
        String suid = JsonUtil.getJsonValue(jsonString, "suid");
        String userId = JsonUtil.getJsonValue(jsonString, "userId");
        String nickname = JsonUtil.getJsonValue(jsonString, "nickname");
        String startTime = JsonUtil.getJsonValue(jsonString, "startTime");
        String endTime = JsonUtil.getJsonValue(jsonString, "endTime");
        String confType = JsonUtil.getJsonValue(jsonString, "confType");
        String startType = JsonUtil.getJsonValue(jsonString, "startType");
        String confStartType = JsonUtil.getJsonValue(jsonString, "confStartType");
        String confName = JsonUtil.getJsonValue(jsonString, "confName");
        String maxTerm = JsonUtil.getJsonValue(jsonString, "maxTerm");
        String audioEnable = JsonUtil.getJsonValue(jsonString, "audioEnable");
        String videoEnable = JsonUtil.getJsonValue(jsonString, "videoEnable");
        String permanentEnable = JsonUtil.getJsonValue(jsonString, "permanentEnable");
        String ctrlUserId = JsonUtil.getJsonValue(jsonString, "ctrlUserId");
        String micAutoEnable = JsonUtil.getJsonValue(jsonString, "micAutoEnable");
        String camaraAutoEnable = JsonUtil.getJsonValue(jsonString, "camaraAutoEnable");
        String encryptAlg = JsonUtil.getJsonValue(jsonString, "encryptAlg");
        String chairmanName = JsonUtil.getJsonValue(jsonString, "chairmanName");
        String hasStarted= JsonUtil.getJsonValue(jsonString, "hasStarted");
        String autoRec = JsonUtil.getJsonValue(jsonString, "autoRec");
        String inviteCode = JsonUtil.getJsonValue(jsonString, "inviteCode");
        /** 主持人登录名*/
        String chairmans = JsonUtil.getJsonValue(jsonString, "chairmans");
        String fileprops = JsonUtil.getJsonValue(jsonString, "fileprops");
        String videoSize = JsonUtil.getJsonValue(jsonString, "videoSize");
        String confCategory = JsonUtil.getJsonValue(jsonString, "confCategory");
        String watermarkEnable = JsonUtil.getJsonValue(jsonString, "watermarkEnable");
        String msgType = JsonUtil.getJsonValue(jsonString, "msgType");
        String isAudient = JsonUtil.getJsonValue(jsonString, "isAudient");
        /** 操作密码*/
        String ctrlPwd = JsonUtil.getJsonValue(jsonString, "ctrlPwd");
        String isJoinMeet = JsonUtil.getJsonValue(jsonString, "isJoinMeet");
        String domainName = JsonUtil.getJsonValue(jsonString, "domainName");
        String inviteType = JsonUtil.getJsonValue(jsonString, "inviteType");
        String createTime = JsonUtil.getJsonValue(jsonString, "createTime");
        String confRate = JsonUtil.getJsonValue(jsonString, "confRate");
        String endWithDate = JsonUtil.getJsonValue(jsonString, "endWithDate");

        // The participant and room arrays stay Gson arrays until getParticipantes converts them
        // near the end.
        JsonArray  participates= JsonUtil.getJsonArrayByKey(jsonString, "participates");
        JsonArray  rooms = JsonUtil.getJsonArrayByKey(jsonString, "rooms");
        String  serverExtendJson = JsonUtil.getJsonValue(jsonString, "serverExtendJson");

        MeetingInfo info = new MeetingInfo();
        info.setUseEdgeServer(useEdgeServer);
        info.setConfId(confId);
        // Each setter keeps the first argument of getCompatibleValue when it is non-empty, e.g.
        // subject over confSubject.
        info.setSubject(getCompatibleValue(subject, confSubject));
        info.setAnonymous(getIntValue(anonymous));
        // When thirdConfId is empty, the subject (or confSubject) stands in for it.
        info.setThirdConfId(TextUtils.isEmpty(thirdConfId) ? getCompatibleValue(subject, confSubject) : thirdConfId);
        info.setConfPwd(getCompatibleValue(confPwd, confPasswd));
        info.setSuid(getCompatibleValue(suid, userId));
        info.setNickname(nickname);
        // Start, end and create times go through DateUtil.getMeetingTime rather than being stored
        // raw.
        info.setStartTime(DateUtil.getMeetingTime( startTime));
        info.setEndTime(DateUtil.getMeetingTime( endTime));
        info.setConfType(getIntValue(confType));
        // Here confStartType wins over startType. The int conversion runs after the choice, so a
        // non-numeric winning value throws even if the other spelling holds a number.
        info.setStartType(getIntValue(getCompatibleValue(confStartType, startType)));
        info.setConfName(confName);
        info.setMaxTerm(getIntValue(getCompatibleValue(maxTerm, maxterm)));
        info.setAudioEnable(getIntValue(getCompatibleValue(audioEnable, audioenable)));
        info.setVideoEnable(getIntValue(getCompatibleValue(videoEnable, videoenable)));
        info.setPermanentEnable(getIntValue(getCompatibleValue(permanentEnable, permanentenable)));
        info.setCtrlUserId(getCompatibleValue(ctrlUserId, ctrluserid));
        info.setMicAutoEnable(getIntValue(getCompatibleValue(micAutoEnable, micautoenable)));
        info.setCamaraAutoEnable(getIntValue(getCompatibleValue(camaraAutoEnable, camaraautoenable)));
        info.setEncryptAlg(getIntValue(getCompatibleValue(encryptAlg, encryptalg)));

        // The lowercase chairman key is preferred over chairmans here, the reverse of the
        // camel-case-first pattern above.
        String chairmansValue = getCompatibleValue(chairman, chairmans);
        info.setChairmans(chairmansValue);

        String chairmanNameValue = getCompatibleValue(chairmanName, chairmanname);
        // With no chairman name in the payload, the nickname is used only when the chairman equals
        // the raw suid key, not the userId fallback. For example, chairman "u1", suid "u1" and
        // nickname "Ann" give chairman name "Ann"; otherwise the empty value is stored.
        if(TextUtils.isEmpty(chairmanNameValue)){
            if(chairmansValue.equals(suid)){
                info.setChairmanName(nickname);
            }else {
                info.setChairmanName(chairmanNameValue);
            }
        }else{
            info.setChairmanName(chairmanNameValue);
        }

        info.setHasStarted(getIntValue(hasStarted));
        info.setAutoRec(getIntValue(autoRec));
        info.setInviteCode(inviteCode);
        info.setFileprops(fileprops);
        info.setVideoSize(getIntValue(videoSize));
        info.setConfCategory(getIntValue(confCategory));
        info.setWatermarkEnable(getIntValue(watermarkEnable));
        info.setMsgType(getCompatibleValue(msgType, msgtype));
        info.setIsAudient(getIntValue(isAudient));
        info.setCtrlPwd(getCompatibleValue(ctrlPwd, ctrlpwd));
        // isJoinMeet becomes true only for the text "true", in any letter case.
        info.setJoinMeet(getBooleanValue(isJoinMeet));
        info.setDomainName(domainName);
        info.setInviteType(inviteType);
        info.setCreateTime(DateUtil.getMeetingTime(getCompatibleValue(createTime, createtime)));
        info.setConfRate(confRate);
        info.setEndWithDate(endWithDate);
        // participates and rooms share one parser, so both become ParticipantBean lists, or null
        // when the array is absent or empty.
        info.setParticipates(getParticipantes(participates));
        info.setRooms(getParticipantes(rooms));
        info.setServerExtendJson(serverExtendJson);
        return info;
    }

    /**
     * Returns null for a missing or empty array, otherwise one ParticipantBean per element. Each
     * element must be a JSON object, because getAsJsonObject throws IllegalStateException for
     * anything else.
     */
    private static List<ParticipantBean> getParticipantes(JsonArray array) {
        List<ParticipantBean> list  = null;
        if(array == null || array.size() <= 0){
            return null;
        }
        list = new ArrayList<>();
        for (int i = 0;i < array.size();i++){
            JsonElement element =  array.get(i);
            if (element != null && element instanceof Object) {
                JsonObject elementobj = element.getAsJsonObject();
                // These defaults cover absent keys: a participant without suid gets suid "0", one
                // without type gets 0, and missing strings become "".
                int uid = 0;
                String nickname  = "";
                int type  = 0;
                String thirdUid  = "";
                String status  = "";
                String thirduid ="";
                // 用户ID
                if(elementobj.has("suid")){
                    // suid is read as a number with getAsInt, so a value like "abc" throws
                    // NumberFormatException; the int is turned back into text when stored.
                    uid = elementobj.get("suid").getAsInt();
                }
                // 用户昵称
                if(elementobj.has("nickname")){
                    nickname = elementobj.get("nickname").getAsString();
                }
                // 用户类型
                if(elementobj.has("type")){
                    type = elementobj.get("type").getAsInt();
                }

                // 第三方用户ID
                if(elementobj.has("thirdUid")){
                    thirdUid = elementobj.get("thirdUid").getAsString();
                }
                // 参会人状态
                if(elementobj.has("status")){
                    status = elementobj.get("status").getAsString();
                }
                // 第三方用户id
                if(elementobj.has("thirduid")){
                    thirduid = elementobj.get("thirduid").getAsString();
                }
                ParticipantBean bean = new ParticipantBean();
                bean.setSuid(uid+"");
                bean.setNickname(nickname);
                // Lowercase thirduid wins over thirdUid when both are present.
                bean.setThirdUid(getCompatibleValue(thirduid, thirdUid));
                bean.setType(type);
                // status arrives as text and goes through getIntValue, so "2" becomes 2 and a
                // missing status becomes 0.
                bean.setStatus(getIntValue(status));
                list.add(bean);
            }
        }
        return list;
    }
    /**
     * Converts numeric text to int. Null or empty gives 0, and thousands commas are stripped, so
     * "1,024" gives 1024. Text with a decimal point is parsed as a float and truncated toward
     * zero, so "3.9" gives 3 and "-2.5" gives -2. Anything else goes to Integer.parseInt, which
     * throws NumberFormatException for text such as "true" or for values beyond the int range.
     */
    private static int getIntValue(String s) {
        if (StringUtil.isEmptyOrNull(s)) {
            return 0;
        }
        if (s.contains(",")) {
            s =  s.replace(",", "");
        }
        if (s.contains(".")) {
            float f = Float.parseFloat(s);
            return (int) f;
        } else {
            return Integer.parseInt(s);
        }
    }

    /**
     * Null or empty gives false; otherwise Boolean.parseBoolean accepts only "true", ignoring
     * case, so "1" or "yes" also give false.
     */
    private static boolean getBooleanValue(String s) {
        if (StringUtil.isEmptyOrNull(s)) {
            return false;
        }
        return Boolean.parseBoolean(s);
    }
    /**
     * Returns value when it is non-empty, else compatibleValue unchanged, so the result can still
     * be "" or null when both are empty; e.g. ("", null) gives null and ("", "") gives "".
     */
    private static String getCompatibleValue(String value, String compatibleValue) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else if (!TextUtils.isEmpty(compatibleValue)) {
            return compatibleValue;
        } else {
            return compatibleValue;
        }
    }
}
