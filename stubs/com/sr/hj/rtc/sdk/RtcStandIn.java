package com.sr.hj.rtc.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.callback.SRAudioDeviceCallback;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallbackImpl;
import com.sr.hj.rtc.api.callback.SRVideSteamCallback;
import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.impl.screen.SRScreenCaptureCallback;
import com.sr.hj.rtc.api.impl.screen.ScreenGlobalRef;
import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.api.contant.GlobalRef;
import com.sr.hj.rtc.api.contant.SRAudioCodecType;
import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SREngineTermType;
import com.sr.hj.rtc.api.contant.SREngineUserType;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRStreamType;
import com.sr.hj.rtc.api.contant.SRUserLeaveReason;
import com.sr.hj.rtc.api.contant.SRVideoCodecType;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoRecvStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveInfo;
import com.sr.hj.rtc.api.model.room.RecInfo;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRReConnectRoomInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.TermInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the native RTC media engine that com.sr.hj.rtc.sdk loads (libsrrtc, libSRRtcEngine,
 * libmediacore and the libraries beside them), which can't be had. It plays the media server of
 * this process: rooms with their members, kept in memory. The RTC*Native shadows beside it hand
 * each native call here, and the answers go back through the project's own callbacks on the main
 * thread, as the engine's threads would deliver them: a join is confirmed with the room's members,
 * a leave is indicated, mutes and shares are echoed as the room's events, the frames the app puts
 * are counted into the media statistics. A room the app joins by a meeting's number is that
 * meeting of the platform (the backend the app joins through): its name, type, password and
 * mic/camera settings come from there. Other terminals of a room come in through join /
 * sendVideo / leave (and share, raise hands, rename, chat, annotate a share, or act as the chair);
 * the local terminal's connection drops and comes back through drop / reconnect.
 */
public final class RtcStandIn {
    static final long STATS_INTERVAL_MS = 2000;

    static SRRtcCallbackImpl rtcCallback;
    static SREngineCallback engineCallback;
    static SRCallBack roomCallback;
    static SRVideSteamCallback streamCallback;
    static SRAudioDeviceCallback audioCallback;
    static SRVideoCustomDeviceCallback deviceCallback;
    static SRMediaStatsObserver statsObserver;
    static String rtcServer = "";

    private static final Map<String, Room> sRooms = new HashMap<>();
    private static Room sRoom;
    /** The number of the last room a start with no number opened. */
    private static int sRoomNumber = 90000000;
    private static int sSelfId;
    private static boolean sAudioStarted;
    /** The local terminal's own share runs; the chair's stop leaves it running until the terminal stops it. */
    private static boolean sSharing;
    private static Handler sHandler;

    /** Counters of what the app put since the last statistics tick. */
    private static int sVideoFrames;
    private static long sVideoBytes;
    private static int sVideoWidth;
    private static int sVideoHeight;
    private static int sShareFrames;
    private static long sShareBytes;
    private static int sShareWidth;
    private static int sShareHeight;
    private static final Map<Integer, int[]> sRecvCounters = new HashMap<>();

    private RtcStandIn() {
    }

    /** A terminal in a room. */
    static final class Member {
        final int suid;
        String name;
        boolean audioMuted;
        boolean videoOn;
        boolean handUp;
        /** The chat messages the terminal received, in order. */
        final List<String> messages = new ArrayList<>();

        Member(int suid, String name) {
            this.suid = suid;
            this.name = name;
        }

        TermInfo toTermInfo() {
            TermInfo info = new TermInfo();
            info.setTermid(suid);
            info.setSuid(suid);
            info.setTername(name);
            info.setIsonline(true);
            info.setIsmuted(audioMuted);
            info.setIshandup(handUp);
            // each terminal joins as the app's own join does: an official user on a phone
            info.setTermtype(SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE);
            info.setUsertype(SREngineUserType.SR_FROMTERM_FENRATIA_USER_OFFICIAL);
            return info;
        }
    }

    /**
     * A room: the platform's meeting behind it (null for none), its members in joining order, the
     * chair (first to join), the sharing terminal and the one whose share request waits for the
     * chair, its share settings, lock, live and record, its co-hosts, forced mute and the member
     * whose video is locked as the room's focus.
     */
    static final class Room {
        final String channelId;
        JsonObject meeting;
        final LinkedHashMap<Integer, Member> members = new LinkedHashMap<>();
        final Set<Long> videoSubscriptions = new HashSet<>();
        final Set<Long> screenSubscriptions = new HashSet<>();
        int chairId;
        int shareId;
        int shareAsker;
        SRConfigureDualVideo shareConfig = new SRConfigureDualVideo();
        boolean locked;
        boolean live;
        boolean record;
        final Set<Integer> coHosts = new HashSet<>();
        boolean forceMute;
        int lockedVideo;
        /** What the members annotated on the room's share, in order. */
        final ArrayList<SRScreenLableAttr> labels = new ArrayList<>();

        Room(String channelId) {
            this.channelId = channelId;
        }
    }

    private static void post(Runnable runnable) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.post(runnable);
    }

    /** Hands an event to the app's room callback on the main thread, if one is set by then. */
    private static void toRoom(Consumer<SRCallBack> event) {
        post(() -> {
            if (roomCallback != null) {
                event.accept(roomCallback);
            }
        });
    }

    static synchronized SRResult init(String server) {
        rtcServer = server == null ? "" : server;
        return SRResult.OK;
    }

    /**
     * The local terminal joins channelId; a create with no channelId starts a room of its own under
     * a new number. The media server looks the room's meeting up at the platform the app joins
     * through, with the joining user's token; a wrong meeting password is refused with the
     * engine's CHANNEL_PWD, as the join's answer.
     */
    static synchronized SRResult join(String token, String id, long userId, SRChannelConfiguration config) {
        if (sRoom != null) {
            return SRResult.INVALID_STATE_INCONFERENCE;
        }
        final String channelId = (id == null || id.isEmpty()) && config.getCreate() ? String.valueOf(++sRoomNumber) : id;
        if (channelId == null || channelId.isEmpty()) {
            return SRResult.CHANNEL_NOTEXIST;
        }
        JsonObject meeting = meeting(config.getRtcServer(), token, channelId);
        String pwd = config.getChannelPwd() == null ? "" : config.getChannelPwd();
        if (meeting != null && !text(meeting, "confPwd").isEmpty() && !text(meeting, "confPwd").equals(pwd)) {
            final int asker = (int) userId;
            final SRConferenceAbnormal refused = new SRConferenceAbnormal();
            refused.setCur_error(SRResult.CHANNEL_PWD.getValue());
            refused.setBrief_reason("wrong conference password");
            answerJoin(SRResult.CHANNEL_PWD, asker, callback -> callback.OnRspJoinConf(false, refused, asker, null));
            return SRResult.OK;
        }
        Room room = sRooms.get(channelId);
        if (room == null) {
            room = new Room(channelId);
            sRooms.put(channelId, room);
        }
        room.meeting = meeting;
        sSelfId = (int) userId;
        Member self = new Member(sSelfId, config.getUserName() == null ? "" : config.getUserName());
        room.members.put(sSelfId, self);
        if (room.chairId == 0) {
            room.chairId = sSelfId;
        }
        sRoom = room;
        final ArrayList<TermInfo> terms = new ArrayList<>();
        for (Member member : room.members.values()) {
            terms.add(member.toTermInfo());
        }
        final int chairId = room.chairId;
        final int shareId = room.shareId;
        final int selfId = sSelfId;
        final GroupMeetingRoomInfo roomInfo = roomInfo(room, selfId, self.name);
        answerJoin(SRResult.OK, selfId, callback -> {
            callback.OnRspJoinConf(true, new SRConferenceAbnormal(), selfId, roomInfo);
            callback.OnRspConfTermList(true, new SRConferenceAbnormal(), chairId, shareId, terms);
        });
        return SRResult.OK;
    }

    /**
     * The engine's answer to a join, after the joining call has returned and the rest of the
     * caller's work on its looper has run: the channel's confirm with result, then the room's.
     */
    private static void answerJoin(SRResult result, int selfId, Consumer<SRCallBack> room) {
        Looper caller = Looper.myLooper();
        new Handler(caller == null ? Looper.getMainLooper() : caller).post(() -> post(() -> {
            if (engineCallback != null) {
                engineCallback.onChannelJoinConfirm(result, selfId);
            }
            if (rtcCallback != null) {
                rtcCallback.onChannelJoinConfirm(result);
            }
            if (roomCallback != null) {
                room.accept(roomCallback);
            }
        }));
    }

    /**
     * The room as the engine hands it to a joining terminal: its name, type (a seminar for the
     * meeting type 5) and mic/camera settings from the platform's meeting, and that meeting as the
     * conference the media server passes on, numbered by the room.
     */
    private static GroupMeetingRoomInfo roomInfo(Room room, int selfId, String name) {
        GroupMeetingRoomInfo roomInfo = new GroupMeetingRoomInfo();
        roomInfo.setM_roomId(room.channelId);
        roomInfo.setM_userId(selfId);
        JsonObject conference = room.meeting == null ? new JsonObject() : room.meeting.deepCopy();
        conference.addProperty("confId", room.channelId);
        conference.addProperty("subject", room.channelId);
        roomInfo.setM_roomName(text(conference, "confName"));
        roomInfo.setM_roomType("5".equals(text(conference, "confType")) ? SRoomType.RoomMode_Seminar : SRoomType.RoomType_General);
        roomInfo.setM_bIsMute("1".equals(text(conference, "micAutoEnable")));
        roomInfo.setM_bIsOpenVideo("1".equals(text(conference, "camaraAutoEnable")));
        JsonObject json = new JsonObject();
        json.addProperty("paasUid", String.valueOf(selfId));
        json.addProperty("paasNickname", name);
        json.add("conference", conference);
        roomInfo.setStrJson(json.toString());
        return roomInfo;
    }

    /**
     * The meeting the platform at server keeps under the number channelId (its conference/get,
     * with the joining user's token), or null when it has none or can't be reached.
     */
    private static JsonObject meeting(String server, String token, String channelId) {
        if (server == null || server.isEmpty()) {
            return null;
        }
        try {
            URL url = new URL((server.contains("://") ? server : "http://" + server) + "/conference/get?confId="
                    + URLEncoder.encode(channelId, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (InputStream in = connection.getInputStream()) {
                JsonElement answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                JsonElement data = answer.isJsonObject() ? answer.getAsJsonObject().get("data") : null;
                return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /**
     * The local terminal leaves; with end the room is closed for everyone. indicate answers with
     * the leave indication, as for a leave the app asked for; an exit after the conference dropped
     * the terminal has none.
     */
    static synchronized SRResult leave(boolean end, boolean indicate) {
        Room room = sRoom;
        if (room == null) {
            return SRResult.INVALID_STATE;
        }
        room.members.remove(sSelfId);
        room.videoSubscriptions.clear();
        room.screenSubscriptions.clear();
        if (room.shareId == sSelfId) {
            room.shareId = 0;
        }
        if (end || room.members.isEmpty()) {
            sRooms.remove(room.channelId);
        } else if (room.chairId == sSelfId) {
            room.chairId = room.members.keySet().iterator().next();
        }
        sRoom = null;
        sAudioStarted = false;
        sSharing = false;
        if (indicate) {
            post(() -> {
                if (rtcCallback != null) {
                    rtcCallback.onChannelLeaveIndication(end ? SRResult.CHANNEL_CLOSED : SRResult.OK);
                }
            });
        }
        return SRResult.OK;
    }

    static synchronized void destroy() {
        if (sRoom != null) {
            leave(false, false);
        }
        rtcCallback = null;
        engineCallback = null;
        roomCallback = null;
        streamCallback = null;
        audioCallback = null;
        deviceCallback = null;
        statsObserver = null;
    }

    static synchronized boolean isJoined() {
        return sRoom != null;
    }

    static synchronized int selfId() {
        return sSelfId;
    }

    static synchronized SRResult startAudio() {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        sAudioStarted = true;
        post(() -> {
            if (rtcCallback != null) {
                rtcCallback.onAudioStartResult(SRResult.OK);
            }
        });
        return SRResult.OK;
    }

    static synchronized SRResult stopAudio() {
        sAudioStarted = false;
        return SRResult.OK;
    }

    /**
     * Mutes or unmutes a member's microphone (the local one for selfId) and echoes it to the room.
     */
    static synchronized SRResult muteAudio(final int suid, final boolean mute) {
        Member member = sRoom == null ? null : sRoom.members.get(suid);
        if (member == null) {
            return SRResult.NOT_FOUND;
        }
        member.audioMuted = mute;
        post(() -> {
            if (rtcCallback != null) {
                if (mute) {
                    rtcCallback.onUserAudioMute(suid);
                } else {
                    rtcCallback.onUserAudioUnmute(suid);
                }
            }
        });
        return SRResult.OK;
    }

    /**
     * The engine's own mute of the local microphone: the member's state changes for the room, and
     * this terminal gets no indication of its own act.
     */
    static synchronized SRResult muteSelf(boolean mute) {
        Member member = sRoom == null ? null : sRoom.members.get(sSelfId);
        if (member == null) {
            return SRResult.NOT_FOUND;
        }
        member.audioMuted = mute;
        return SRResult.OK;
    }

    static synchronized SRResult handUp(final boolean handUp) {
        Member member = sRoom == null ? null : sRoom.members.get(sSelfId);
        if (member == null) {
            return SRResult.INVALID_STATE;
        }
        member.handUp = handUp;
        final int selfId = sSelfId;
        toRoom(callback -> callback.OnTermHandUp(selfId, handUp));
        return SRResult.OK;
    }

    static synchronized SRResult startVideo(final int streamId) {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        sRoom.members.get(sSelfId).videoOn = true;
        post(() -> {
            if (streamCallback != null) {
                streamCallback.onVideoStartResult(streamId, SRResult.OK);
            }
        });
        return SRResult.OK;
    }

    static synchronized SRResult stopVideo(int streamId) {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        sRoom.members.get(sSelfId).videoOn = false;
        return SRResult.OK;
    }

    static synchronized SRResult muteVideo(final int streamId, final boolean mute) {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        final int selfId = sSelfId;
        post(() -> {
            if (streamCallback != null) {
                if (mute) {
                    streamCallback.onUserVideoMute(selfId, streamId);
                } else {
                    streamCallback.onUserVideoUnmute(selfId, streamId);
                }
            }
        });
        return SRResult.OK;
    }

    /**
     * Counts a camera frame the app put for sending; only while joined.
     */
    static synchronized int putVideo(int length, int width, int height) {
        if (sRoom == null) {
            return SRResult.INVALID_STATE.getValue();
        }
        sVideoFrames++;
        sVideoBytes += length;
        sVideoWidth = width;
        sVideoHeight = height;
        return SRResult.OK.getValue();
    }

    static synchronized int putMedia(int length, SRMediaFormat format) {
        if (format == null || format.getVideoFmt() == null) {
            return SRResult.INVALID_ARGS.getValue();
        }
        if (format.getMediaType() == SRMediaType.Share.getValue()) {
            if (sRoom == null || sRoom.shareId != sSelfId) {
                return SRResult.INVALID_STATE.getValue();
            }
            sShareFrames++;
            sShareBytes += length * 4L;
            sShareWidth = format.getVideoFmt().getWidth();
            sShareHeight = format.getVideoFmt().getHeight();
            return SRResult.OK.getValue();
        }
        return putVideo(length, format.getVideoFmt().getWidth(), format.getVideoFmt().getHeight());
    }

    static synchronized SRResult startScreen() {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        if (sRoom.shareId != 0 && sRoom.shareId != sSelfId) {
            return SRResult.ALREADY_EXIST;
        }
        sRoom.shareId = sSelfId;
        sSharing = true;
        final int selfId = sSelfId;
        post(() -> {
            if (rtcCallback != null) {
                rtcCallback.onScreenStartResult(SRResult.OK);
                rtcCallback.onUserScreenStart(selfId);
            }
        });
        return SRResult.OK;
    }

    /**
     * The local terminal stops its own share. The engine tells only the room's other terminals of
     * the stop: to the sharer itself a stop names the chair's stop of its share. After the chair's
     * stop the room has no sharer left to clear, and the terminal's stop still ends its share.
     */
    static synchronized SRResult stopScreen() {
        if (sRoom == null || !sSharing) {
            return SRResult.INVALID_STATE;
        }
        sSharing = false;
        if (sRoom.shareId == sSelfId) {
            sRoom.shareId = 0;
        }
        return SRResult.OK;
    }

    /**
     * The room control's share start. Sharing the screen (avtype -1) needs the user's leave to
     * capture it first: while the app holds none, the engine asks the app for it through the
     * engine object's SRScreenCaptureCallback, and the app starts again once it has it. Other
     * shares start at once.
     */
    static synchronized SRResult startDualVideo(SRConfigureDualVideo config) {
        if (config != null && config.getAvtype() == -1 && ScreenGlobalRef.INSTANCE.getData() == null) {
            if (sRoom == null) {
                return SRResult.INVALID_STATE;
            }
            final SRConfigureDualVideo asked = copy(config);
            post(() -> {
                if (rtcCallback instanceof SRScreenCaptureCallback) {
                    ((SRScreenCaptureCallback) rtcCallback).startScreenShare(asked);
                }
            });
            return SRResult.OK;
        }
        return startScreen();
    }

    /**
     * The chair's answer to a member's share request: an approved member starts sharing for the
     * room; a refused one doesn't, and its request is closed either way.
     */
    static synchronized SRResult answerShare(final int suid, boolean agree) {
        if (sRoom == null || sRoom.shareAsker != suid) {
            return SRResult.NOT_FOUND;
        }
        sRoom.shareAsker = 0;
        if (agree) {
            sRoom.shareId = suid;
            toRoom(callback -> callback.OnRecvDualVideoOpen(suid, new SRConfigureDualVideo()));
        }
        return SRResult.OK;
    }

    /**
     * The meeting's live broadcast (live) or recording starts or stops; the room hears of its new
     * state.
     */
    static synchronized SRResult liveOrRecord(final boolean live, final boolean on) {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        if (live) {
            sRoom.live = on;
        } else {
            sRoom.record = on;
        }
        post(() -> {
            if (roomCallback == null) {
                return;
            }
            if (live) {
                LiveInfo info = new LiveInfo();
                info.setLivestate(on ? 1 : 0);
                roomCallback.OnIndTerCRSLiveState(info, new SRConferenceAbnormal());
            } else {
                roomCallback.OnIndTerCRSRecState(on ? 1 : 0, new SRConferenceAbnormal());
            }
        });
        return SRResult.OK;
    }

    /**
     * The room's conference status, answered as the engine does: chair, share, share settings,
     * lock, live and record.
     */
    static synchronized SRResult confStatus() {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        final ConfStatus status = status();
        toRoom(callback -> callback.OnRspConfStatus(true, status, new SRConferenceAbnormal()));
        return SRResult.OK;
    }

    private static ConfStatus status() {
        ConfStatus status = new ConfStatus();
        status.setChairmansuid(sRoom.chairId);
        status.setIsconflocked(sRoom.locked);
        status.setIsduovideostart(sRoom.shareId != 0);
        status.setDuovideoterid(sRoom.shareId);
        status.setDual_video_config(copy(sRoom.shareConfig));
        status.setHas_live(sRoom.live);
        LiveInfo live = new LiveInfo();
        live.setLivestate(sRoom.live ? 1 : 0);
        status.setLiveinfo(live);
        status.setHas_record(sRoom.record);
        RecInfo record = new RecInfo();
        record.setRecstate(sRoom.record ? 1 : 0);
        status.setRecordinfo(record);
        return status;
    }

    static synchronized SRResult lock(boolean lock) {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        sRoom.locked = lock;
        toRoom(callback -> callback.OnLockConf(lock));
        return SRResult.OK;
    }

    /**
     * The chair mutes (or unmutes) everyone at once; a mute spares the chair and co-hosts. The
     * room hears of it and each member's state follows.
     */
    static synchronized SRResult muteAll(final boolean mute) {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        for (Member member : sRoom.members.values()) {
            if (!mute || (member.suid != sRoom.chairId && !sRoom.coHosts.contains(member.suid))) {
                member.audioMuted = mute;
            }
        }
        toRoom(callback -> callback.OnMuteAudioAllTermNotify(mute));
        return SRResult.OK;
    }

    /**
     * The chair forces (or lifts) the room's mute: the others are muted and must ask to speak.
     */
    static synchronized SRResult forceMute(boolean force) {
        return sRoom == null ? SRResult.INVALID_STATE : forceMute(sRoom, force);
    }

    private static SRResult forceMute(Room room, final boolean force) {
        room.forceMute = force;
        final ArrayList<Integer> muted = new ArrayList<>();
        for (Member member : room.members.values()) {
            if (force && member.suid != room.chairId && !room.coHosts.contains(member.suid)) {
                member.audioMuted = true;
                muted.add(member.suid);
            }
        }
        if (room == sRoom) {
            final int selfId = sSelfId;
            post(() -> {
                if (roomCallback != null) {
                    roomCallback.OnConfForceMute(force);
                }
                for (int suid : muted) {
                    if (suid != selfId && rtcCallback != null) {
                        rtcCallback.onUserAudioMute(suid);
                    }
                }
            });
        }
        return SRResult.OK;
    }

    /**
     * The chair answers member suid's raised hand: the hand goes down, and an agreed member may
     * speak. The member hears the answer; the others see its hand and microphone change.
     */
    static synchronized SRResult answerHandUp(int suid, boolean agree) {
        return sRoom == null ? SRResult.INVALID_STATE : answerHandUp(sRoom, suid, agree);
    }

    private static SRResult answerHandUp(Room room, final int suid, final boolean agree) {
        Member member = room.members.get(suid);
        if (member == null || !member.handUp) {
            return SRResult.NOT_FOUND;
        }
        member.handUp = false;
        if (agree) {
            member.audioMuted = false;
        }
        if (room == sRoom) {
            final boolean self = suid == sSelfId;
            post(() -> {
                if (self) {
                    if (roomCallback != null) {
                        roomCallback.OnIndPermissionHandUp(agree);
                    }
                    return;
                }
                if (roomCallback != null) {
                    roomCallback.OnTermHandUp(suid, false);
                }
                if (agree && rtcCallback != null) {
                    rtcCallback.onUserAudioUnmute(suid);
                }
            });
        }
        return SRResult.OK;
    }

    static synchronized SRResult putAllHandDown() {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        for (Member member : sRoom.members.values()) {
            member.handUp = false;
        }
        toRoom(callback -> callback.OnIndTerPutAllHandDown());
        return SRResult.OK;
    }

    /**
     * The chair adds (optType 1) or removes (2) co-hosts; the room hears of it with the chair as
     * the one who set them.
     */
    static synchronized SRResult setCoHosts(final int optType, ArrayList<Integer> suids) {
        if (sRoom == null || suids == null || !sRoom.members.keySet().containsAll(suids)) {
            return SRResult.NOT_FOUND;
        }
        if (optType == 1) {
            sRoom.coHosts.addAll(suids);
        } else {
            sRoom.coHosts.removeAll(suids);
        }
        final ArrayList<Integer> changed = new ArrayList<>(suids);
        final int selfId = sSelfId;
        toRoom(callback -> callback.OnIndSetCoHosts(optType, selfId, changed));
        return SRResult.OK;
    }

    /**
     * The chair hands the chair to member suid. The terminal that asked takes the change itself
     * on success, so it gets no indication.
     */
    static synchronized SRResult transferChair(int suid) {
        if (sRoom == null || !sRoom.members.containsKey(suid)) {
            return SRResult.NOT_FOUND;
        }
        sRoom.chairId = suid;
        sRoom.coHosts.remove(suid);
        return SRResult.OK;
    }

    /** The local terminal's new name; it updates its own list on success. */
    static synchronized SRResult rename(String name) {
        Member member = sRoom == null ? null : sRoom.members.get(sSelfId);
        if (member == null || name == null || name.isEmpty()) {
            return SRResult.INVALID_STATE;
        }
        member.name = name;
        return SRResult.OK;
    }

    /** The chair removes members from the meeting; each leaves the room. */
    static synchronized SRResult kick(ArrayList<Integer> suids) {
        if (sRoom == null || suids == null || suids.contains(sSelfId) || !sRoom.members.keySet().containsAll(suids)) {
            return SRResult.NOT_FOUND;
        }
        for (int suid : suids) {
            leave(sRoom.channelId, suid);
        }
        return SRResult.OK;
    }

    /**
     * The chair stops member suid's share (its own included); the room sees the share stop.
     */
    static synchronized SRResult stopShare(final int suid) {
        if (sRoom == null || sRoom.shareId == 0 || sRoom.shareId != suid) {
            return SRResult.NOT_FOUND;
        }
        sRoom.shareId = 0;
        post(() -> {
            if (rtcCallback != null) {
                rtcCallback.onUserScreenStop(suid);
            }
        });
        return SRResult.OK;
    }

    /**
     * The chair locks member suid's video (its sources srcids) as the room's focus, or unlocks it;
     * the room hears of it.
     */
    static synchronized SRResult lockVideo(final int suid, ArrayList<Integer> srcids, final boolean lock) {
        if (sRoom == null || !sRoom.members.containsKey(suid)) {
            return SRResult.NOT_FOUND;
        }
        if (lock) {
            sRoom.lockedVideo = suid;
        } else if (sRoom.lockedVideo == suid) {
            sRoom.lockedVideo = 0;
        }
        final ArrayList<Integer> sources = srcids == null ? new ArrayList<>() : new ArrayList<>(srcids);
        toRoom(callback -> {
            if (lock) {
                callback.OnLockVideo(suid, sources);
            } else {
                callback.OnUnLockVideo(suid, sources);
            }
        });
        return SRResult.OK;
    }

    /** The local terminal sends a chat message to the members listed, or to all the others when none are. */
    static synchronized SRResult sendMessage(ArrayList<Integer> to, String message) {
        return sRoom == null ? SRResult.INVALID_STATE : sendMessage(sRoom, sSelfId, to, message);
    }

    /**
     * Member from of room sends a chat message: each member it goes to receives it, the local
     * terminal through the room callback.
     */
    private static SRResult sendMessage(Room room, final int from, List<Integer> to, final String message) {
        boolean toAll = to == null || to.isEmpty();
        if (!toAll && !room.members.keySet().containsAll(to)) {
            return SRResult.NOT_FOUND;
        }
        for (Member member : room.members.values()) {
            if (member.suid != from && (toAll || to.contains(member.suid))) {
                member.messages.add(message);
                if (room == sRoom && member.suid == sSelfId) {
                    toRoom(callback -> callback.OnRecvIMMessage(from, message));
                }
            }
        }
        return SRResult.OK;
    }

    static synchronized SRResult shareProperties(SRConfigureDualVideo config) {
        if (sRoom == null || config == null) {
            return SRResult.INVALID_STATE;
        }
        sRoom.shareConfig = copy(config);
        return SRResult.OK;
    }

    /**
     * The chair changes one of the room's share properties (flags names which); the room hears of
     * the new settings.
     */
    static synchronized SRResult shareProperties(final SRConfigureDualVideoChangeFlags flags, SRConfigureDualVideo config) {
        SRResult result = shareProperties(config);
        if (result == SRResult.OK) {
            final SRConfigureDualVideo changed = copy(config);
            toRoom(callback -> callback.OnRecvConfSharePropertiesChange(flags, changed));
        }
        return result;
    }

    /** Settings and labels cross the engine boundary by value, as they would through JNI. */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T value) {
        Gson gson = new Gson();
        return value == null ? null : (T) gson.fromJson(gson.toJson(value), value.getClass());
    }

    /**
     * The local terminal annotates the room's share, its own or one it watches: the room takes
     * the label. Not while no one shares.
     */
    static synchronized SRResult addLabel(SRScreenLableAttr attr) {
        if (sRoom == null || attr == null || sRoom.shareId == 0) {
            return SRResult.INVALID_STATE;
        }
        sRoom.labels.add(copy(attr));
        return SRResult.OK;
    }

    static synchronized boolean isSharing() {
        return sRoom != null && sRoom.shareId == sSelfId;
    }

    static synchronized SRResult subscribeVideo(final long userId, final int streamId, boolean subscribe) {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        final boolean present = sRoom.members.containsKey((int) userId) && userId != sSelfId;
        if (!subscribe) {
            sRoom.videoSubscriptions.remove(userId);
            return SRResult.OK;
        }
        if (present) {
            sRoom.videoSubscriptions.add(userId);
        }
        post(() -> {
            if (streamCallback != null) {
                streamCallback.onUserVideoSubscribe(userId, streamId,
                        present ? SRMediaSubscribeResult.Success : SRMediaSubscribeResult.Failed);
            }
        });
        return SRResult.OK;
    }

    static synchronized SRResult subscribeAudio(final long userId, final boolean screen) {
        if (sRoom == null) {
            return SRResult.INVALID_STATE;
        }
        final boolean present = sRoom.members.containsKey((int) userId) && userId != sSelfId
                && (!screen || sRoom.shareId == userId);
        if (screen && present) {
            sRoom.screenSubscriptions.add(userId);
        }
        post(() -> {
            if (rtcCallback != null) {
                SRMediaSubscribeResult result = present ? SRMediaSubscribeResult.Success : SRMediaSubscribeResult.Failed;
                if (screen) {
                    rtcCallback.onUserScreenSubscribe(userId, result);
                } else {
                    rtcCallback.onUserAudioSubscribe(userId, result);
                }
            }
        });
        return SRResult.OK;
    }

    // ===== the local terminal's connection =====

    /** How often the engine tries to get back into a room after its connection dropped. */
    static final int RECONNECT_TRIES = 10;

    /**
     * The local terminal's connection to channelId drops: the engine says how often it will try
     * to get back and that it is reconnecting. The terminal stays a member of the room meanwhile.
     */
    public static synchronized void drop(String channelId) {
        if (sRoom == null || !sRoom.channelId.equals(channelId)) {
            return;
        }
        post(() -> {
            if (rtcCallback != null) {
                rtcCallback.onChannelReConnectNum(RECONNECT_TRIES, 1);
                rtcCallback.onChannelFailover(SRFailoverState.Reconnecting);
            }
        });
    }

    /**
     * The dropped connection to channelId is back: the failover succeeds and the engine hands the
     * terminal the room as it is now, with its status and members.
     */
    public static synchronized void reconnect(String channelId) {
        if (sRoom == null || !sRoom.channelId.equals(channelId)) {
            return;
        }
        final SRReConnectRoomInfo info = new SRReConnectRoomInfo();
        info.setStermid(sSelfId);
        info.setChair_stermid(sRoom.chairId);
        info.setDualvideo_stermid(sRoom.shareId);
        info.setGroupRoomInfo(roomInfo(sRoom, sSelfId, sRoom.members.get(sSelfId).name));
        info.setConfStatus(status());
        final ArrayList<TermInfo> terms = new ArrayList<>();
        for (Member member : sRoom.members.values()) {
            terms.add(member.toTermInfo());
        }
        post(() -> {
            if (rtcCallback != null) {
                rtcCallback.onChannelFailover(SRFailoverState.Success);
            }
            if (roomCallback != null) {
                roomCallback.OnIndReConnectRoomInfo(true, new SRConferenceAbnormal(), info, terms);
            }
        });
    }

    // ===== other terminals of a room =====

    /**
     * Another terminal joins channelId; members of the room hear of it.
     */
    public static synchronized void join(String channelId, final int suid, String name) {
        Room room = sRooms.get(channelId);
        if (room == null) {
            room = new Room(channelId);
            sRooms.put(channelId, room);
        }
        final Member member = new Member(suid, name);
        room.members.put(suid, member);
        if (room.chairId == 0) {
            room.chairId = suid;
        }
        if (room == sRoom) {
            post(() -> {
                if (rtcCallback != null) {
                    rtcCallback.onUserJoinIndication(suid, member.name);
                }
                if (roomCallback != null) {
                    roomCallback.OnNewTermJoinConf(member.toTermInfo());
                }
            });
        }
    }

    /**
     * Another terminal leaves channelId.
     */
    public static synchronized void leave(String channelId, final int suid) {
        Room room = sRooms.get(channelId);
        if (room == null || room.members.remove(suid) == null) {
            return;
        }
        room.videoSubscriptions.remove((long) suid);
        if (room.members.isEmpty()) {
            sRooms.remove(channelId);
        }
        if (room == sRoom) {
            post(() -> {
                if (rtcCallback != null) {
                    rtcCallback.onUserLeaveIndication(suid, SRUserLeaveReason.Quit);
                }
                if (roomCallback != null) {
                    roomCallback.OnTermLeave(suid, new SRConferenceAbnormal());
                }
            });
        }
    }

    /**
     * Another terminal of channelId asks the chair to let it share; the local terminal hears of it
     * when it is the chair.
     */
    public static synchronized void askShare(String channelId, final int suid) {
        Room room = sRooms.get(channelId);
        if (room == null || room != sRoom || room.chairId != sSelfId || !room.members.containsKey(suid)) {
            return;
        }
        room.shareAsker = suid;
        toRoom(callback -> callback.OnReqAssistVideoProxy(suid));
    }

    /**
     * Another terminal of channelId annotates the room's share; the local terminal gets the label
     * when it is in the room.
     */
    public static synchronized void label(String channelId, SRScreenLableAttr attr) {
        Room room = sRooms.get(channelId);
        if (room == null || room.shareId == 0 || !room.members.containsKey(attr.getLabelterid())) {
            return;
        }
        if (room == sRoom) {
            toRoom(callback -> callback.OnScreenDrawLabel(attr));
        }
    }

    /**
     * Another terminal of channelId sends a chat message to the members listed (to all the others
     * with none listed).
     */
    public static synchronized void sendMessage(String channelId, int suid, List<Integer> to, String message) {
        Room room = sRooms.get(channelId);
        if (room != null && room.members.containsKey(suid)) {
            sendMessage(room, suid, to, message);
        }
    }

    /** The chat messages member suid of channelId received, in order. */
    public static synchronized List<String> messages(String channelId, int suid) {
        Room room = sRooms.get(channelId);
        Member member = room == null ? null : room.members.get(suid);
        return member == null ? new ArrayList<>() : new ArrayList<>(member.messages);
    }

    /** The member of channelId whose video the room holds locked as its focus, 0 for none. */
    public static synchronized int lockedVideo(String channelId) {
        Room room = sRooms.get(channelId);
        return room == null ? 0 : room.lockedVideo;
    }

    /**
     * The labels drawn on the share of channelId, as the room holds them for its terminals.
     */
    public static synchronized ArrayList<SRScreenLableAttr> labels(String channelId) {
        Room room = sRooms.get(channelId);
        return room == null ? new ArrayList<>() : new ArrayList<>(room.labels);
    }

    /**
     * The name of the terminal suid in the room this terminal is in; null when this terminal is in
     * no room or suid is not in it.
     */
    public static synchronized String memberName(int suid) {
        Member member = sRoom == null ? null : sRoom.members.get(suid);
        return member == null ? null : member.name;
    }

    /**
     * Another terminal of channelId starts sharing with its settings (config); the room's members
     * see the share open. Not while someone else shares.
     */
    public static synchronized void share(String channelId, final int suid, SRConfigureDualVideo config) {
        Room room = sRooms.get(channelId);
        if (room == null || room.shareId != 0 || !room.members.containsKey(suid)) {
            return;
        }
        room.shareId = suid;
        room.shareConfig = copy(config);
        room.labels.clear();
        if (room == sRoom) {
            final SRConfigureDualVideo opened = copy(config);
            toRoom(callback -> callback.OnRecvDualVideoOpen(suid, opened));
        }
    }

    /**
     * Another terminal of channelId raises or lowers its hand (under forced mute: asks to speak).
     */
    public static synchronized void handUp(String channelId, final int suid, final boolean up) {
        Room room = sRooms.get(channelId);
        Member member = room == null ? null : room.members.get(suid);
        if (member == null) {
            return;
        }
        member.handUp = up;
        if (room == sRoom) {
            toRoom(callback -> callback.OnTermHandUp(suid, up));
        }
    }

    /**
     * Another terminal of channelId takes a new name; the room sees it.
     */
    public static synchronized void rename(String channelId, final int suid, final String name) {
        Room room = sRooms.get(channelId);
        Member member = room == null ? null : room.members.get(suid);
        if (member == null) {
            return;
        }
        member.name = name;
        if (room == sRoom) {
            toRoom(callback -> callback.OnTermChangeName(suid, name));
        }
    }

    /**
     * The chair of channelId, at another terminal, forces or lifts the room's mute.
     */
    public static synchronized void forceMute(String channelId, boolean force) {
        Room room = sRooms.get(channelId);
        if (room != null) {
            forceMute(room, force);
        }
    }

    /**
     * The chair of channelId, at another terminal, answers member suid's raised hand.
     */
    public static synchronized void answerHandUp(String channelId, int suid, boolean agree) {
        Room room = sRooms.get(channelId);
        if (room != null) {
            answerHandUp(room, suid, agree);
        }
    }

    /**
     * The chair of channelId, at another terminal, stops member suid's share.
     */
    public static synchronized void stopShare(String channelId, int suid) {
        if (sRoom != null && sRoom.channelId.equals(channelId)) {
            stopShare(suid);
        }
    }

    /**
     * The conference's roll call, run from the meeting console with the chair as the calling
     * terminal, calls member suid of channelId (broadcast: the whole room sees the called member),
     * or ends with suid 0.
     */
    public static synchronized void rollCall(String channelId, final int suid, final boolean broadcast) {
        Room room = sRooms.get(channelId);
        if (room == null || room != sRoom || (suid != 0 && !room.members.containsKey(suid))) {
            return;
        }
        final int chairId = room.chairId;
        final SRRollCallTerInfo called = new SRRollCallTerInfo();
        if (suid != 0) {
            called.setTerm(room.members.get(suid).toTermInfo());
        }
        post(() -> {
            if (roomCallback != null) {
                roomCallback.OnIndTerConfRollCallState(suid != 0, broadcast, chairId, new SRConferenceAbnormal());
                if (suid != 0) {
                    roomCallback.OnIndRollCallTer(called);
                }
            }
        });
    }

    /**
     * Another terminal sends an I420 frame on its camera stream; the first one announces its video
     * to the room, and the frame reaches the local terminal when it subscribed to that terminal.
     */
    public static synchronized void sendVideo(String channelId, final int suid, final byte[] y, final byte[] u,
                                              final byte[] v, final int width, final int height) {
        Room room = sRooms.get(channelId);
        Member member = room == null ? null : room.members.get(suid);
        if (member == null || room != sRoom) {
            return;
        }
        final boolean first = !member.videoOn;
        member.videoOn = true;
        final boolean subscribed = room.videoSubscriptions.contains((long) suid);
        if (subscribed) {
            int[] counter = sRecvCounters.get(suid);
            if (counter == null) {
                counter = new int[3];
                sRecvCounters.put(suid, counter);
            }
            counter[0]++;
            counter[1] += y.length + u.length + v.length;
            counter[2] = width << 16 | height;
        }
        post(() -> {
            if (streamCallback == null) {
                return;
            }
            if (first) {
                streamCallback.onUserVideoStart(suid, 0, SRVideoProfileType.HD720P);
            }
            if (subscribed) {
                streamCallback.onUserVideoStream(suid, 0, 0, 0, y, u, v, width, height, y.length + u.length + v.length);
            }
        });
    }

    /**
     * The sharing terminal of channelId sends an I420 frame of its share; it reaches the local
     * terminal when it subscribed to the share.
     */
    public static synchronized void sendShare(String channelId, final int suid, final byte[] y, final byte[] u,
                                              final byte[] v, final int width, final int height) {
        Room room = sRooms.get(channelId);
        if (room == null || room != sRoom || room.shareId != suid || !room.screenSubscriptions.contains((long) suid)) {
            return;
        }
        post(() -> {
            if (streamCallback != null) {
                streamCallback.onUserVideoStream(suid, Constant.srcId, SRMediaType.Share.getValue(), 0, y, u, v,
                        width, height, y.length + u.length + v.length);
            }
        });
    }

    // ===== media statistics =====

    private static final Runnable sStatsTick = RtcStandIn::reportStats;

    static synchronized SRResult setStatsObserver(SRMediaStatsObserver observer) {
        statsObserver = observer;
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.removeCallbacks(sStatsTick);
        if (observer != null) {
            sVideoFrames = 0;
            sVideoBytes = 0;
            sShareFrames = 0;
            sShareBytes = 0;
            sRecvCounters.clear();
            sHandler.postDelayed(sStatsTick, STATS_INTERVAL_MS);
        }
        return SRResult.OK;
    }

    /**
     * Every STATS_INTERVAL_MS while an observer is set: what was sent and received in the interval.
     */
    private static void reportStats() {
        SRMediaStatsObserver observer;
        SRVideoSendStats video = new SRVideoSendStats();
        SRScreenSendStats screen = new SRScreenSendStats();
        SRAudioSendStats audio = new SRAudioSendStats();
        SRVideoSendBweStats sendBwe = new SRVideoSendBweStats();
        ArrayList<SRVideoRecvStats> recv = new ArrayList<>();
        ArrayList<SRVideoRecvBweStats> recvBwe = new ArrayList<>();
        synchronized (RtcStandIn.class) {
            observer = statsObserver;
            if (observer == null || sRoom == null) {
                return;
            }
            long seconds = STATS_INTERVAL_MS / 1000;
            video.setCodecType(SRVideoCodecType.H264);
            video.setWidth(sVideoWidth);
            video.setHeight(sVideoHeight);
            video.setFramerate((int) (sVideoFrames / seconds));
            video.setBytesSent(sVideoBytes);
            video.setSendBitrate(sVideoBytes * 8 / seconds);
            screen.setCodecType(SRVideoCodecType.H264);
            screen.setWidth(sShareWidth);
            screen.setHeight(sShareHeight);
            screen.setFramerate((int) (sShareFrames / seconds));
            screen.setSendBitrate(sShareBytes * 8 / seconds);
            audio.setCodecType(SRAudioCodecType.OPUS);
            audio.setSampleRate(48000);
            audio.setInputActiveFlag(sAudioStarted && !sRoom.members.get(sSelfId).audioMuted);
            sendBwe.setEncodeBitrate(video.getSendBitrate());
            sendBwe.setTransmitBitrate(video.getSendBitrate() + screen.getSendBitrate());
            sendBwe.setBandwidth(sendBwe.getTransmitBitrate());
            for (Map.Entry<Integer, int[]> entry : sRecvCounters.entrySet()) {
                int[] counter = entry.getValue();
                SRVideoRecvStats stats = new SRVideoRecvStats();
                stats.setUserId(entry.getKey());
                stats.setCodecType(SRVideoCodecType.H264);
                stats.setMediaType(SRMediaType.Video);
                stats.setFramerate((int) (counter[0] / seconds));
                stats.setBytesRecv(counter[1]);
                stats.setRecvBitrate(counter[1] * 8L / seconds);
                stats.setWidth(counter[2] >>> 16);
                stats.setHeight(counter[2] & 0xffff);
                recv.add(stats);
                SRVideoRecvBweStats bwe = new SRVideoRecvBweStats();
                bwe.setUserId(entry.getKey());
                bwe.setBandwidth(stats.getRecvBitrate());
                recvBwe.add(bwe);
            }
            sVideoFrames = 0;
            sVideoBytes = 0;
            sShareFrames = 0;
            sShareBytes = 0;
            sRecvCounters.clear();
        }
        observer.onVideoSendStats(video);
        observer.onVideoSendStats(SRStreamType.StreamType_High, video);
        observer.onScreenSendStats(screen);
        observer.onAudioSendStats(audio);
        observer.onVideoSendBweStats(sendBwe);
        observer.onVideoRecvStats(recv);
        for (SRVideoRecvBweStats bwe : recvBwe) {
            observer.onVideoRecvBweStats(bwe);
        }
        observer.onSystemStats(systemStats());
        sHandler.postDelayed(sStatsTick, STATS_INTERVAL_MS);
    }

    private static SRSystemStats systemStats() {
        SRSystemStats stats = new SRSystemStats();
        Runtime runtime = Runtime.getRuntime();
        stats.setWorkingSetSize(runtime.totalMemory() - runtime.freeMemory());
        Context context = GlobalRef.INSTANCE.getApplicationContext();
        if (context != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
            stats.setTotalPhysMemory(info.totalMem);
            if (info.totalMem > 0) {
                stats.setMemoryUsage((int) ((info.totalMem - info.availMem) * 100 / info.totalMem));
            }
        }
        return stats;
    }
}
