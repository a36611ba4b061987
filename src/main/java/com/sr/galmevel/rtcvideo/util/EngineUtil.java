/*
 * Converts between SDK room, stream, chat and network types and the app's R-prefixed models, and
 * builds meeting invite URLs. Several getters reuse one static object per type, created on first
 * use and overwritten on every call. A returned object therefore changes when the same method runs
 * again. getMeetingUrl fills the shared urls list through the private getMeetingUrlParam
 * overloads. destroy drops the list and several cached objects, so the next calls create fresh
 * ones.
 */
package com.sr.galmevel.rtcvideo.util;

import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.ChatModel;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendBweStats;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class EngineUtil {
    /**
     * Reused result objects: each is built lazily by its getter and mutated on later calls rather
     * than replaced.
     */
    private static RRollCallInfo rollCallInfo;
    private static SendChatMessage chatMessage;
    private static ChatModel chatModel;
    private static LiveSetting setting;
    private static RUserVideoInfo userVideoInfo;
    private static RNetWorkQuality quality;
    private static RQosKbpsStats stats;
    static SRLog log = new SRLog(EngineUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The list returned by getMeetingUrl. The same object is cleared and refilled on every call
     * until destroy sets it to null.
     */
    private static List<Map<String, String>> urls = new ArrayList<>();

    /**
     * The result holds one map keyed invite_Url, plus a second keyed proxy_invite_Url when
     * proxyAddr is non-empty. Because the list is shared, a list returned earlier is emptied and
     * refilled by this call.
     */
    public static List<Map<String, String>> getMeetingUrl(String confId, String pwd, String proxyName, String webInviteUrl, String proxyAddr) {
        try {
            // After destroy the list is null, so it is rebuilt here rather than cleared.
            if (EngineUtil.urls == null) {
                EngineUtil.urls = new ArrayList<>();
            }else{
                EngineUtil.urls.clear();
            }
            // The encoded conference id goes between the base URL and the password. With confId "a
            // b@host" the middle part becomes "a+b@host", since URLEncoder turns a space into a
            // plus sign.
            String url = webInviteUrl + EngineUtil.getMeetingUrlParam(confId) + "&pwd=" + pwd;
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("invite_Url", url);
            if (EngineUtil.urls != null) {
                EngineUtil.urls.add(hashMap);
            }

            // The proxy entry gets the proxy name appended to the id when the id has no '@' of its
            // own.
            if (!StringUtil.isEmptyOrNull(proxyAddr)) {
                String proxyUrl = proxyAddr + EngineUtil.getMeetingUrlParam(confId, proxyName) + "&pwd=" + pwd;
                Map<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("proxy_invite_Url", proxyUrl);
                if (EngineUtil.urls != null) {
                    EngineUtil.urls.add(hashMap1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EngineUtil.urls;
    }

    /**
     * Only the text before the first '@' is encoded, and the part after it is kept as is. Example:
     * "a b@host" gives "a+b@host". With "a@b@c" the split has three parts and only the first two
     * are used, giving "a@b". With "abc@" the split yields one part, so the whole string is
     * encoded to "abc%40".
     */
    private static String getMeetingUrlParam(String confId) {
        String address = confId;
        try {
            if (!TextUtils.isEmpty(confId) && confId.contains("@")) {
                String[] attrs = confId.split("@");
                if (attrs != null && attrs.length >= 2) {
                    String first = attrs[0];
                    String last = attrs[1];
                    address = URLEncoder.encode(first, "UTF-8") + "@" + last;
                } else {
                    address = URLEncoder.encode(confId, "UTF-8");
                }
            } else {
                address = URLEncoder.encode(confId, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * The proxy name is added only when confId has no '@' and proxyName is non-empty. Example:
     * "123" with "px" is encoded as "123@px", while "123@x" ignores the proxy name.
     */
    private static String getMeetingUrlParam(String confId, String proxyName) {
        if (!TextUtils.isEmpty(confId) && confId.contains("@")) {
            return getMeetingUrlParam(confId);
        } else if (StringUtil.isEmptyOrNull(proxyName)) {
            return getMeetingUrlParam(confId);
        } else {
            return getMeetingUrlParam(confId + "@" + proxyName);
        }
    }

    /**
     * Builds a new object on each call and maps the numeric conference mode through getRoomMode. A
     * null status gives null.
     */
    public static RRoomDetailInfo getRoomDetailInfo(ConfStatus data, String roomId) {
        if (data == null) {
            return null;
        }
        RRoomDetailInfo dInfo = new RRoomDetailInfo();
        dInfo.setRoomId(roomId);
        dInfo.setForceMute(data.getIsforcemute());
        dInfo.setHaslive(data.getHas_live());
        dInfo.setLock(data.getIsconflocked());
        dInfo.setRoomMode(getRoomMode(data.getConfmode()));
        dInfo.setDisplayRoomName(data.getIsdisplaytername());
        dInfo.setHasShare(data.getIsduovideostart());
        dInfo.setHasRecord(data.getHas_record());
        dInfo.setRollTitiles(data.getIssubtitlestart());
        dInfo.setChairSuid(data.getChairmansuid());
        dInfo.setShareSuid(data.getDuovideoterid());
        return dInfo;
    }

    /**
     * Desktop media only checks whether a profile is given, open versus closed. For other media
     * the profile picks a stream size, and an unlisted profile falls back to the 90P value.
     */
    public static int getSelectVideoType(int mediatype, RConstants.eRVideoProfileType profType) {
        // 31 is the desktop sharing media type
        if (mediatype == 31) {
            if (profType == null) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue();
            } else {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue();
            }
        } else {
            if (profType == null) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue();
            } else {
                if (profType == RConstants.eRVideoProfileType.Lowest) {
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P.getValue();
                } else if (profType == RConstants.eRVideoProfileType.Low) {
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P.getValue();
                } else if (profType == RConstants.eRVideoProfileType.Standard) {
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P.getValue();
                } else if (profType == RConstants.eRVideoProfileType.HD720P) {
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue();
                } else if (profType == RConstants.eRVideoProfileType.HD1080P) {
                    return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P.getValue();
                }
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P.getValue();
            }
        }

    }

    /**
     * Any value that matches none of the five profiles falls back to Lowest.
     */
    public static RConstants.eRVideoProfileType getVideoType(int dataValue) {
        if (dataValue == RConstants.eRVideoProfileType.Lowest.getValue()) {
            return RConstants.eRVideoProfileType.Lowest;
        } else if (dataValue == RConstants.eRVideoProfileType.Low.getValue()) {
            return RConstants.eRVideoProfileType.Low;
        } else if (dataValue == RConstants.eRVideoProfileType.Standard.getValue()) {
            return RConstants.eRVideoProfileType.Standard;
        } else if (dataValue == RConstants.eRVideoProfileType.HD720P.getValue()) {
            return RConstants.eRVideoProfileType.HD720P;
        } else if (dataValue == RConstants.eRVideoProfileType.HD1080P.getValue()) {
            return RConstants.eRVideoProfileType.HD1080P;
        }
        return RConstants.eRVideoProfileType.Lowest;
    }

    /**
     * A new user object is built each call. A suid that is not a decimal integer makes
     * Integer.parseInt throw NumberFormatException. The user starts online, with no raised hand,
     * no screen share, no audio or video device, as an official mobile terminal.
     */
    public static RUserInfo getUserInfo(MeetingInfo data) {
        if (data == null) {
            return null;
        }
        RUserInfo userInfo = new RUserInfo();
        int suId = Integer.parseInt(data.getSuid());
        userInfo.setUserId(suId);
        userInfo.setUserName(data.getNickname());
        userInfo.setOnLine(true);
        userInfo.setHandup(false);
        userInfo.setProScreen(false);
        userInfo.setVideoState(RConstants.eRDevSate.Dev_No);
        userInfo.setAudioState(RConstants.eRDevSate.Dev_No);
        userInfo.setDeviceType(RConstants.eRDevType.Dev_Term);
        userInfo.setTermType(RConstants.eRTermType.Term_Mobile);
        userInfo.setUserType(RConstants.eRUserType.User_Official);
        return userInfo;
    }

    /**
     * Any mode other than the Pres value, including unknown values, maps to RoomMode_Free.
     */
    public static RConstants.eChannelMode getRoomMode(int mode) {
        if (mode == RConstants.eChannelMode.RoomMode_Free.getValue()) {
            return RConstants.eChannelMode.RoomMode_Free;
        } else if (mode == RConstants.eChannelMode.RoomMode_Pres.getValue()) {
            return RConstants.eChannelMode.RoomMode_Pres;
        }
        return RConstants.eChannelMode.RoomMode_Free;
    }

    public static RUserVideoInfo getUserVideoInfo(long userId, List<Integer> rUserVideoId) {
        if (userVideoInfo == null) {
            userVideoInfo = new RUserVideoInfo();
        }
        // The long id is cast to int, so values outside the int range wrap. For example, 2^32 + 5
        // becomes 5.
        userVideoInfo.setUserid((int) userId);
        userVideoInfo.setVideoid(rUserVideoId);
        userVideoInfo.setVideoType(RConstants.eRVideoProfileType.Lowest);
        return userVideoInfo;
    }

    /**
     * The isEndRollCall argument is stored as the broadcast flag of the shared roll-call object.
     */
    public static RRollCallInfo getRollCallInfo(int chairSuId, boolean isRollCall, boolean isEndRollCall) {
        if (rollCallInfo == null) {
            rollCallInfo = new RRollCallInfo();
        }
        rollCallInfo.setRollCall(isRollCall);
        rollCallInfo.setBroadCast(isEndRollCall);
        rollCallInfo.setChairUserId(chairSuId);
        return rollCallInfo;
    }

    /**
     * 1 means the front camera, 0 means any other.
     */
    public static int getCameraType(boolean use_Front_Cam) {
        if (use_Front_Cam) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * A null or any other room type falls back to RoomType_General.
     */
    public static RConstants.eRoomType getRoomType(SRoomType data) {
        if (data == SRoomType.RoomType_General) {
            return RConstants.eRoomType.RoomType_General;
        } else if (data == SRoomType.RoomMode_Seminar) {
            return RConstants.eRoomType.RoomType_Seminar;
        }
        return RConstants.eRoomType.RoomType_General;
    }

    /**
     * A null status is treated as AudioNoise_Close, as is any value not listed.
     */
    public static int getAudioNoiseType(RConstants.eRAudioNoiseStatus data) {
        if (data == null) {
            return RConstants.eRAudioNoiseStatus.AudioNoise_Close.getValue();
        } else if (data == RConstants.eRAudioNoiseStatus.AudioNoise_Close) {
            return RConstants.eRAudioNoiseStatus.AudioNoise_Close.getValue();
        } else if (data == RConstants.eRAudioNoiseStatus.AudioNoise_Standard) {
            return RConstants.eRAudioNoiseStatus.AudioNoise_Standard.getValue();
        } else if (data == RConstants.eRAudioNoiseStatus.AudioNoise_AI) {
            return RConstants.eRAudioNoiseStatus.AudioNoise_AI.getValue();
        }
        return RConstants.eRAudioNoiseStatus.AudioNoise_Close.getValue();
    }

    /**
     * With sendType 0 the given recipient list is set on the model. Any other sendType leaves the
     * model with an empty recipient list, clearing the one it already held. The message is then
     * serialized to JSON with GsonUtil and stored as the model's content.
     */
    public static ChatModel getChatModel(String message, int to_suid, int from_suid, ArrayList<Integer> toTermIdList, int sendType) {
        if (chatModel == null) {
            chatModel = new ChatModel();
        }
        if (sendType == 0) {
            chatModel.setToTermIdList(toTermIdList);
        } else {
            ArrayList<Integer> modelList = chatModel.getToTermIdList();
            if (modelList != null) {
                modelList.clear();
                chatModel.setToTermIdList(modelList);
            }else{
                chatModel.setToTermIdList(new ArrayList<Integer>());
            }
        }
        // The SendChatMessage is created once, and every later call only overwrites its four
        // fields.
        if (chatMessage == null) {
            chatMessage = new SendChatMessage(message, sendType, to_suid, from_suid);
        } else {
            chatMessage.setMessage(message);
            chatMessage.setType(sendType);
            chatMessage.setTo_suid(to_suid);
            chatMessage.setFrom_suid(from_suid);
        }
        String emiContent = GsonUtil.gsonString(chatMessage);
        chatModel.setContent(emiContent);
        return chatModel;
    }

    /**
     * A null input returns null without touching the cached setting. The public flag is stored as
     * an int through StringUtil.BooleanToInt.
     */
    public static LiveSetting getLiveSetting(RLiveInfo data) {
        if (data == null) {
            return null;
        }

        if (setting == null) {
            setting = new LiveSetting();
        }
        setting.setChairman(data.getChairName());
        setting.setDigest(data.getDigest());
        setting.setLivepwd(data.getLivePwd());
        setting.setIspublic(StringUtil.BooleanToInt(data.isPublic()));
        setting.setSubject(data.getSubject());

        return setting;
    }

    /**
     * Upload and download are mapped the same way: VeryBad and Bad become Poor, Poor becomes
     * General, Good and Excellent become Good, and null or any other rating becomes None.
     */
    public static RNetWorkQuality getNetWorkQuality(SRQualityRating upLoad, SRQualityRating download) {
        if (quality == null) {
            quality = new RNetWorkQuality();
        }
        if (upLoad == null) {
            quality.setUpLoadStatus(RConstants.eRNetworkStatus.NetWork_None);
        } else if (upLoad.getValue() == SRQualityRating.VeryBad.getValue() || upLoad.getValue() == SRQualityRating.Bad.getValue()) {
            quality.setUpLoadStatus(RConstants.eRNetworkStatus.NetWork_Poor);
        } else if (upLoad.getValue() == SRQualityRating.Poor.getValue()) {
            quality.setUpLoadStatus(RConstants.eRNetworkStatus.NetWork_General);
        } else if (upLoad.getValue() == SRQualityRating.Good.getValue() || upLoad.getValue() == SRQualityRating.Excellent.getValue()) {
            quality.setUpLoadStatus(RConstants.eRNetworkStatus.NetWork_Good);
        } else {
            quality.setUpLoadStatus(RConstants.eRNetworkStatus.NetWork_None);
        }

        if (download == null) {
            quality.setDownLoadStatus(RConstants.eRNetworkStatus.NetWork_None);
        } else if (download.getValue() == SRQualityRating.VeryBad.getValue() || download.getValue() == SRQualityRating.Bad.getValue()) {
            quality.setDownLoadStatus(RConstants.eRNetworkStatus.NetWork_Poor);
        } else if (download.getValue() == SRQualityRating.Poor.getValue()) {
            quality.setDownLoadStatus(RConstants.eRNetworkStatus.NetWork_General);
        } else if (download.getValue() == SRQualityRating.Good.getValue() || download.getValue() == SRQualityRating.Excellent.getValue()) {
            quality.setDownLoadStatus(RConstants.eRNetworkStatus.NetWork_Good);
        } else {
            quality.setDownLoadStatus(RConstants.eRNetworkStatus.NetWork_None);
        }
        return quality;
    }

    /**
     * A null argument leaves the matching field at whatever value an earlier call stored.
     * Bandwidth is cast to int before it is stored.
     */
    public static RQosKbpsStats getRQosKbpsStats(RVideoRecvBweStats upLLoad, RVideoSendBweStats download) {
        if (stats == null) {
            stats = new RQosKbpsStats();
        }
        if (upLLoad != null) {
            stats.setUpQosKbps((int) upLLoad.getBandwidth());
        }
        if (download != null) {
            stats.setDownQosKbps((int) download.getBandwidth());
        }
        return stats;
    }

    /**
     * Resets the url list and the roll-call, chat, live-setting and user-video caches, so the next
     * call to each related getter builds a new object.
     */
    public static void destroy() {
        if (urls != null) {
            urls.clear();
        }
        urls = null;
        rollCallInfo = null;
        chatMessage = null;
        chatModel = null;
        setting = null;
        userVideoInfo = null;
    }

}
