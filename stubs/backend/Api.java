/*
 * Keeps accounts, verification codes, meetings with their participant sets, live streams, audience
 * entries and heartbeats in in-memory maps, and answers the app's REST requests and push-channel
 * texts from them. handle dispatches on the request path. The configuration, account and
 * static-page paths come first and need no login. The messaging, conference, live and audience
 * paths find the caller by its token parameter or an Authorization parameter and answer 401 with
 * ERR_TOKEN when neither matches; an unknown path gives null. Meeting changes made through REST,
 * the admin helpers or the ImApi.Meetings view from meetings() all use the same maps and are
 * pushed through backend.push to each participant's suid. A push channel must send a login text
 * first: onPushMessage answers any other parseable text with a 401 until a login has returned the
 * channel's suid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The meeting backend's REST paths and push channel, standing in for the real server: accounts,
 * verification codes, login tokens, meetings, live streams, the audience, client configuration,
 * uploaded logs and client versions, all kept in memory. A path is matched by its end, so it works
 * under any prefix (e.g. the pass url "/api/v3"). Every answer is
 * {"code":"200","isSuccess":true,"msg":..,"data":..} or {"code":"4xx","errorCode":"2000x",..}. A push is
 * {"type":..,"code":200,"confid":..,"content":..,"data":{the meeting}}.
 */
public class Api {

    /** Error codes of this server (errorCode.json has their texts). */
    public static final int ERR_PARAM = 20007;
    public static final int ERR_NO_ACCOUNT = 20001;
    public static final int ERR_PASSWORD = 20002;
    public static final int ERR_ACCOUNT_EXISTS = 20003;
    public static final int ERR_VERIFY_CODE = 20004;
    public static final int ERR_TOKEN = 20005;
    public static final int ERR_NO_MEETING = 20006;
    public static final int ERR_APP = 20008;
    public static final int ERR_CORPORATION = 20009;
    public static final int ERR_OLD_PASSWORD = 20010;
    public static final int ERR_NO_LIVE = 20011;
    public static final int ERR_LIVE_PASSWORD = 20012;
    public static final int ERR_LICENCE = 619;

    /** The application key pair the server knows; the client configuration file hands it out. */
    public String appId = "huijian-android";
    public String secretKey = "huijian-android-secret";
    public String companyId = "1";
    public String corporationCode = "HUIJIAN";
    /** The login the server asks for, in the app's types (0 account and password, 1 AD domain, 4 with an SMS code), and whether AD is on. */
    public int loginType = 0;
    public int adDomainEnable = 0;
    /** The client configuration's AUDIO_MODEL: whether the app offers the denoise setting. */
    public boolean audioModel = false;

    public static class User {
        public String suid, account, phone = "", email = "", nickname, pwd, token = "", uuid;
        public String exclusiveConf = "";
    }

    public static class Live {
        public String confId, subject, chairman, synopsis = "", pwd = "", startTime;
        public boolean open = true;
        public final List<String> watchers = new ArrayList<>();
    }

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** account (phone, email or name) -> last code sent to it */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> meetings = new LinkedHashMap<>();
    private final Map<String, Set<String>> participants = new HashMap<>();
    private final Map<String, Live> lives = new LinkedHashMap<>();
    /** confId -> suid -> audience entry */
    private final Map<String, Map<String, JsonObject>> audience = new HashMap<>();
    /** suid -> last terminal state its push channel reported (the heartbeat) */
    private final Map<String, JsonObject> terminalStates = new HashMap<>();
    /** uploaded developer logs: file name -> content */
    public final Map<String, byte[]> uploadedLogs = new LinkedHashMap<>();
    private int suidSeq = 100000;
    private int confSeq = 80000000;
    /** Newest client version on the server and its package. */
    private String versionNum = "";
    private String updateLog = "";
    private boolean forceUpdate;
    private byte[] versionPackage;

    Api(Backend backend) {
        this.backend = backend;
    }

    // ---------------------------------------------------------------- set-up helpers (admin side)

    /** Adds an account as an administrator would; pwd is the plain password. Returns the suid. */
    public synchronized String addUser(String account, String plainPwd, String nickname) {
        User u = new User();
        u.suid = String.valueOf(++suidSeq);
        u.account = account;
        u.nickname = nickname;
        u.pwd = md5(plainPwd);
        if (account.contains("@")) {
            u.email = account;
        } else if (account.matches("\\d{11}")) {
            u.phone = account;
        }
        users.put(u.suid, u);
        return u.suid;
    }

    public synchronized User user(String suid) {
        return users.get(suid);
    }

    /** The last verification code the server sent to this phone or mail box. */
    public synchronized String sentCode(String account) {
        return codes.get(account);
    }

    /** Publishes a client version and its package for download. */
    public synchronized void publishVersion(String versionNum, String updateLog, boolean force, byte[] apk) {
        this.versionNum = versionNum;
        this.updateLog = updateLog;
        this.forceUpdate = force;
        this.versionPackage = apk;
    }

    // ---------------------------------------------------------------- events of the media side

    /** The meeting engine reports that a meeting began; participants get StartMeeting. */
    public synchronized void meetingStarted(String confId) {
        JsonObject m = meetings.get(confId);
        if (m != null) {
            m.addProperty("hasStarted", "1");
            pushToMeeting(confId, "StartMeeting", m);
        }
    }

    /** The meeting engine reports that a meeting ended; participants get EndMeeting. */
    public synchronized void meetingEnded(String confId) {
        JsonObject m = meetings.get(confId);
        if (m != null) {
            m.addProperty("hasStarted", "0");
            m.addProperty("status", "2");
            stopLive(confId);
            pushToMeeting(confId, "EndMeeting", m);
        }
    }

    /** A meeting's live stream starts; participants get LiveStatusChange. */
    public synchronized void startLive(String confId, String synopsis, String livePwd) {
        JsonObject m = meetings.get(confId);
        if (m == null) {
            return;
        }
        Live l = new Live();
        l.confId = confId;
        l.subject = s(m, "confName");
        l.chairman = s(m, "chairmanName");
        l.synopsis = synopsis;
        l.pwd = livePwd == null ? "" : livePwd;
        l.startTime = now();
        lives.put(confId, l);
        pushLive(confId, "1");
    }

    public synchronized void stopLive(String confId) {
        Live l = lives.get(confId);
        if (l != null && l.open) {
            l.open = false;
            pushLive(confId, "0");
        }
    }

    /** The last heartbeat (terminal state) a user's push channel sent, or null. */
    public synchronized JsonObject terminalState(String suid) {
        return terminalStates.get(suid);
    }

    public synchronized List<String> watchers(String confId) {
        Live l = lives.get(confId);
        return l == null ? new ArrayList<>() : new ArrayList<>(l.watchers);
    }

    /** A user joins a meeting as audience (the meeting engine reports it). */
    public synchronized void audienceJoin(String confId, String suid, String terName, String deviceInfo) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", suid);
        a.addProperty("terName", terName);
        a.addProperty("deviceInfo", deviceInfo);
        a.addProperty("clientType", "android");
        a.addProperty("isHandup", "0");
        a.addProperty("joinTime", now());
        a.addProperty("type", "1");
        a.addProperty("confid", confId);
        audience.computeIfAbsent(confId, k -> new LinkedHashMap<>()).put(suid, a);
    }

    // ---------------------------------------------------------------- meetings (also for the IM side)

    /** Creates a meeting hosted by hostSuid; fields of request are kept. Returns its confId. */
    public synchronized String createMeeting(String hostSuid, String subject, JsonObject request) {
        JsonObject m = request == null ? new JsonObject() : request.deepCopy();
        String confId = String.valueOf(++confSeq);
        User host = users.get(hostSuid);
        m.addProperty("confId", confId);
        m.addProperty("thirdConfId", confId);
        m.addProperty("confName", subject);
        m.addProperty("subject", subject);
        m.addProperty("suid", hostSuid);
        m.addProperty("chairman", hostSuid);
        m.addProperty("chairmanName", host == null ? "" : host.nickname);
        m.addProperty("nickname", host == null ? "" : host.nickname);
        m.addProperty("createTime", now());
        if (!m.has("startTime")) {
            m.addProperty("startTime", now());
        }
        if (!m.has("confPwd")) {
            m.addProperty("confPwd", "");
        }
        if (!m.has("confCategory")) {
            // an ordinary meeting; 1 is a user's personal room
            m.addProperty("confCategory", "0");
        }
        m.addProperty("hasStarted", "0");
        m.addProperty("status", "0");
        endDateWithTime(m);
        meetings.put(confId, m);
        Set<String> p = participants.computeIfAbsent(confId, k -> new LinkedHashSet<>());
        p.add(hostSuid);
        if (m.has("participants")) {
            for (String suid : s(m, "participants").split(",")) {
                if (!suid.trim().isEmpty()) {
                    p.add(suid.trim());
                }
            }
        }
        pushToMeeting(confId, "ReservationMeeting", m);
        return confId;
    }

    public synchronized JsonObject meeting(String confId) {
        JsonObject m = meetings.get(confId);
        return m == null ? null : m.deepCopy();
    }

    /** Changes the given fields; participants get UpdateMeeting. False if there is no such meeting. */
    public synchronized boolean updateMeeting(String confId, JsonObject fields) {
        JsonObject m = meetings.get(confId);
        if (m == null) {
            return false;
        }
        for (String k : fields.keySet()) {
            if (!k.equals("confId") && !k.equals("thirdConfId") && !k.equals("token")) {
                m.add(k, fields.get(k));
            }
        }
        if (fields.has("confName")) {
            m.add("subject", fields.get("confName"));
        }
        endDateWithTime(m);
        pushToMeeting(confId, "UpdateMeeting", m);
        return true;
    }

    /** Removes a meeting; its participants get DeleteMeeting. False if there is no such meeting. */
    public synchronized boolean deleteMeeting(String confId) {
        JsonObject m = meetings.get(confId);
        if (m == null) {
            return false;
        }
        pushToMeeting(confId, "DeleteMeeting", m);
        meetings.remove(confId);
        participants.remove(confId);
        lives.remove(confId);
        return true;
    }

    /** Meetings the user hosts or takes part in that have not ended, oldest first. */
    public synchronized List<JsonObject> meetingsOf(String suid) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : meetings.entrySet()) {
            if (!"2".equals(s(e.getValue(), "status")) && participants.get(e.getKey()).contains(suid)) {
                list.add(e.getValue().deepCopy());
            }
        }
        return list;
    }

    /** Invites users to a meeting: each gets InviteToMeeting on the push channel. */
    public synchronized void invite(String confId, String fromSuid, List<String> suids) {
        JsonObject m = meetings.get(confId);
        User from = users.get(fromSuid);
        for (String suid : suids) {
            participants.get(confId).add(suid);
            JsonObject data = detail(m);
            data.addProperty("nickname", from == null ? "" : from.nickname);
            // the invite screens join by the conference's subject, its number, and show its name
            data.remove("subject");
            data.addProperty("confSubject", s(m, "thirdConfId"));
            JsonObject p = new JsonObject();
            p.addProperty("type", "InviteToMeeting");
            p.addProperty("code", 200);
            p.addProperty("confid", confId);
            p.addProperty("content", (from == null ? "" : from.nickname) + " invites you to " + s(m, "confName"));
            p.add("data", data);
            backend.push(suid, p.toString());
        }
    }

    private void pushToMeeting(String confId, String type, JsonObject meeting) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("code", 200);
        p.addProperty("confid", confId);
        p.addProperty("content", s(meeting, "confName"));
        p.add("data", detail(meeting));
        for (String suid : participants.getOrDefault(confId, new LinkedHashSet<>())) {
            backend.push(suid, p.toString());
        }
    }

    /** A periodic meeting's end date, sent as a day or a day with its time, is kept with its time as the other times are. */
    private static void endDateWithTime(JsonObject m) {
        if (s(m, "endWithDate").matches("\\d{4}-\\d{2}-\\d{2}")) {
            m.addProperty("endWithDate", s(m, "endWithDate") + " 00:00:00");
        }
    }

    private void pushLive(String confId, String liveStatus) {
        JsonObject d = meetings.get(confId).deepCopy();
        d.addProperty("liveStatus", liveStatus);
        pushToMeeting(confId, "LiveStatusChange", d);
    }

    /** The meeting store as the IM side's conference endpoints see it (ImApi.setMeetings). */
    public ImApi.Meetings meetings() {
        return new ImApi.Meetings() {
            @Override
            public String create(String hostSuid, String subject, JsonObject request) {
                return createMeeting(hostSuid, subject, request);
            }

            @Override
            public String password(String confId) {
                JsonObject m = meeting(confId);
                return m == null ? "" : s(m, "confPwd");
            }

            @Override
            public String[] handle(String op, String userSuid, JsonObject d) {
                String confId = s(d, "confId");
                switch (op) {
                    case "create":
                        return new String[]{"200", "success", meeting(createMeeting(userSuid, first(d, "confName", "subject"), d)).toString()};
                    case "newschedule": {
                        // one object per day, "EEE MM.dd" (see scheduleDay) -> {"live": [], "meeting": [...]}, in start order
                        Map<String, JsonObject> days = new LinkedHashMap<>();
                        List<JsonObject> mine = meetingsOf(userSuid);
                        mine.sort(java.util.Comparator.comparing(m -> s(m, "startTime")));
                        for (JsonObject m : mine) {
                            String day = scheduleDay(s(m, "startTime"), s(d, "i18n"));
                            JsonObject lists = days.get(day);
                            if (lists == null) {
                                lists = new JsonObject();
                                lists.add("live", new JsonArray());
                                lists.add("meeting", new JsonArray());
                                days.put(day, lists);
                            }
                            // a meeting that streams live is listed as its live, with its stream address
                            Live l = lives.get(s(m, "confId"));
                            if (l != null && l.open) {
                                lists.getAsJsonArray("live").add(liveJson(l));
                            } else {
                                lists.getAsJsonArray("meeting").add(m);
                            }
                        }
                        JsonArray arr = new JsonArray();
                        days.forEach((day, lists) -> {
                            JsonObject o = new JsonObject();
                            o.add(day, lists);
                            arr.add(o);
                        });
                        return new String[]{"200", "success", arr.toString()};
                    }
                    case "conference:update":
                        return updateMeeting(confId, d) ? new String[]{"200", "success", meeting(confId).toString()}
                                : new String[]{"404", "no such meeting", ""};
                    case "conference:delete":
                        return deleteMeeting(confId) ? new String[]{"200", "success", ""} : new String[]{"404", "no such meeting", ""};
                    case "dial:invite":
                    case "terminal:invite": {
                        if (meeting(confId) == null) return new String[]{"404", "no such meeting", ""};
                        List<String> to = new ArrayList<>();
                        for (String suid : (first(d, "participants", "userIds", "terIds") + "," + s(d, "rooms")).split(",")) {
                            if (!suid.trim().isEmpty()) to.add(suid.trim());
                        }
                        invite(confId, userSuid, to);
                        return new String[]{"200", "success", ""};
                    }
                    default:
                        return new String[]{"404", "no such endpoint", ""};
                }
            }
        };
    }

    // ---------------------------------------------------------------- push channel

    /**
     * One text from a push channel of user suid (null before login). Returns {suid of the channel
     * after this message, answer text}, or null for no answer.
     */
    synchronized String[] onPushMessage(String suid, String text) {
        JsonObject m;
        try {
            m = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
        String op = first(m, "op", "type", "cmd", "action");
        JsonObject a = new JsonObject();
        if ("login".equalsIgnoreCase(op)) {
            User u = users.get(first(m, "suid", "userid", "userId", "uid"));
            String token = first(m, "token");
            String pwd = first(m, "pwd", "password", "passwd");
            boolean ok = u != null && ((!token.isEmpty() && token.equals(u.token)) || (!pwd.isEmpty() && pwd.equalsIgnoreCase(u.pwd)));
            a.addProperty("type", "Login");
            a.addProperty("code", ok ? 200 : 401);
            a.addProperty("content", ok ? "login success" : "login failed");
            return new String[]{ok ? u.suid : null, a.toString()};
        }
        if (suid == null) {
            a.addProperty("type", "Login");
            a.addProperty("code", 401);
            a.addProperty("content", "not logged in");
            return new String[]{null, a.toString()};
        }
        if ("terstate".equals(op)) {
            m.addProperty("time", System.currentTimeMillis());
            terminalStates.put(suid, m);
            a.addProperty("type", "terstate");
            a.addProperty("code", 200);
            return new String[]{suid, a.toString()};
        }
        if ("logout".equalsIgnoreCase(op)) {
            a.addProperty("type", "Logout");
            a.addProperty("code", 200);
            return new String[]{"", a.toString()};
        }
        return null;
    }

    // ---------------------------------------------------------------- REST

    synchronized Backend.Reply handle(Backend.Request r) {
        String path = r.path;
        if (path.endsWith("/api/version/get")) return versionGet(r);
        if (path.endsWith("/huijian4/v1/clientconf/path")) return confPath(r);
        if (path.startsWith("/conf/") && path.endsWith(".properties")) return properties();
        if (path.endsWith("/huijian4/v1/version/checkversion")) return checkVersion();
        if (path.startsWith("/download/")) return download(path);
        // Licence activation is refused on every call, with 619 as both the status and the
        // errorCode, whatever the request carries.
        if (path.endsWith("/terlicense/api/active")) return err(ERR_LICENCE, ERR_LICENCE, "licence request refused");
        if (path.endsWith("/user/login")) return login(r);
        if (path.endsWith("/user/register")) return register(r);
        if (path.endsWith("/terminal/register")) return terminalRegister(r);
        if (path.endsWith("/user/update")) return updateUser(r);
        if (path.endsWith("/user/resetpwd")) return resetPwd(r);
        if (path.endsWith("/user/sendSmsCode")) return sendCode(r.p("account"), false);
        if (path.endsWith("/verifyCode/get")) return sendCode(r.p("account"), !"2".equals(r.p("messageType")));
        if (path.endsWith("/verifyCode/check")) return checkCode(r);
        if (path.endsWith("/user/checkCertcode")) return checkCertcode(r);
        if (path.endsWith("/system/config")) return systemConfig();
        if (path.endsWith("/company/config")) return companyConfig(r);
        if (path.endsWith("/dictionary/get")) return dictionary(r);
        if (path.endsWith("/watermark/getWatermark")) return watermark(r);
        if (path.endsWith("/upload/log")) return uploadLog(r);
        if (path.endsWith("/register/notice.html")) return page("User agreement", "The terms of using this meeting service.");
        if (path.endsWith("/register/privacyPolivy.html")) return page("Privacy policy", "How this meeting service keeps your data.");
        if (path.endsWith("/portal/static/pages/resetPwd.html")) return page("Reset password", "Ask the administrator to reset your password.");
        // everything below needs a login token
        User me = byToken(r.p("token"));
        if (me == null && r.params.containsKey("Authorization")) {
            me = byToken(r.p("Authorization"));
        }
        if (path.endsWith("/message/send")) return me == null ? tokenErr() : sendMessage(me, r);
        if (path.startsWith("/conference/") || path.contains("/conference/")) {
            if (me == null) return tokenErr();
            String id = r.p("confId").isEmpty() ? r.p("thirdConfId") : r.p("confId");
            if (path.endsWith("/conference/list")) return meetingList(me, r);
            JsonObject m = meetings.get(id);
            if (m == null) return err(404, ERR_NO_MEETING, "no such meeting");
            if (path.endsWith("/conference/get")) return ok(detail(m));
            if (path.endsWith("/conference/haspwd")) {
                JsonObject o = answer("200", null, "success");
                o.addProperty("hasPwd", s(m, "confPwd").isEmpty() ? 0 : 1);
                return Backend.Reply.json(o.toString());
            }
            if (path.endsWith("/conference/update")) return conferenceUpdate(me, id, r);
            if (path.endsWith("/conference/inviteOnline")) {
                List<String> to = new ArrayList<>();
                for (String s : (r.p("participants") + "," + r.p("rooms")).split(",")) {
                    if (!s.trim().isEmpty()) to.add(s.trim());
                }
                invite(id, me.suid, to);
                return ok(null);
            }
        }
        if (path.contains("/live/")) {
            if (me == null) return tokenErr();
            if (path.endsWith("/live/list")) return liveList();
            Live l = lives.get(r.p("confId"));
            if (l == null || !l.open) return err(404, ERR_NO_LIVE, "no such live");
            if (path.endsWith("/live/streamAddr")) {
                if (!l.pwd.isEmpty() && !l.pwd.equals(r.p("signId"))) return err(403, ERR_LIVE_PASSWORD, "wrong live password");
                JsonObject d = new JsonObject();
                d.addProperty("streamAddr", streamAddr(l.confId, r.p("protocol")));
                return ok(d);
            }
            if (path.endsWith("/live/terWatchIt")) {
                l.watchers.add(me.suid);
                return ok(null);
            }
        }
        if (path.contains("/audient/")) {
            if (me == null) return tokenErr();
            Map<String, JsonObject> list = audience.computeIfAbsent(r.p("confId"), k -> new LinkedHashMap<>());
            if (path.endsWith("/audient/list")) {
                JsonArray arr = new JsonArray();
                list.values().forEach(arr::add);
                JsonObject d = new JsonObject();
                d.add("list", arr);
                return ok(d);
            }
            if (path.endsWith("/audient/getAskForPresidiumStatus")) {
                // The meeting's setting, not the caller's: only "0" forbids asking, unset allows it.
                JsonObject m = meetings.get(r.p("confId"));
                if (m == null) return err(404, ERR_NO_MEETING, "no such meeting");
                JsonObject d = new JsonObject();
                d.addProperty("askForPresidiumStatus", m.has("askForPresidiumStatus") ? s(m, "askForPresidiumStatus") : "1");
                return ok(d);
            }
            JsonObject mine = list.get(me.suid);
            if (mine == null) return err(404, ERR_PARAM, "not in the audience");
            if (path.endsWith("/audient/askForPresidium")) mine.addProperty("isHandup", "1");
            if (path.endsWith("/audient/cancelForPresidium")) mine.addProperty("isHandup", "0");
            JsonObject d = new JsonObject();
            d.addProperty("askForPresidiumStatus", s(mine, "isHandup"));
            return ok(d);
        }
        return null;
    }

    // ---- configuration

    private Backend.Reply versionGet(Backend.Request r) {
        if (r.p("secretKey").isEmpty()) return err(400, ERR_APP, "no application key");
        JsonObject d = new JsonObject();
        d.addProperty("version", "v3");
        return ok(d);
    }

    private Backend.Reply confPath(Backend.Request r) {
        JsonObject o = answer("200", null, "success");
        String model = "video".equals(r.p("clientmodel")) ? "video" : "all";
        o.addProperty("url", backend.baseUrl() + "/conf/" + model + ".properties");
        return Backend.Reply.json(o.toString());
    }

    private Backend.Reply properties() {
        String text = "appId=" + appId + "\n"
                + "secretKey=" + secretKey + "\n"
                + "VERSION_UPDATE=true\n"
                + "isVpnModule=false\n"
                + "isSupportIM=true\n"
                + "isChat=true\n"
                + "isOnlive=true\n"
                + "isRecord=true\n"
                + "AUDIO_MODEL=" + audioModel + "\n";
        return Backend.Reply.bytes(text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private Backend.Reply checkVersion() {
        JsonObject o = new JsonObject();
        o.addProperty("respCode", "200");
        o.addProperty("isSuccess", true);
        if (!versionNum.isEmpty()) {
            JsonObject v = new JsonObject();
            v.addProperty("versionNum", versionNum);
            v.addProperty("relativePath", "/download/huijian-" + versionNum + ".apk");
            v.addProperty("downloadUrl", backend.baseUrl() + "/download/huijian-" + versionNum + ".apk");
            v.addProperty("updateLog", updateLog);
            v.addProperty("releaseDate", now());
            v.addProperty("isForce", forceUpdate ? "1" : "0");
            v.addProperty("isVerSupport", "1");
            v.addProperty("canLogin", "1");
            o.add("version", v);
        }
        return Backend.Reply.json(o.toString());
    }

    private Backend.Reply download(String path) {
        if (versionPackage == null || !path.equals("/download/huijian-" + versionNum + ".apk")) {
            return Backend.Reply.status(404, "no such package");
        }
        return Backend.Reply.bytes(versionPackage, "application/vnd.android.package-archive");
    }

    private Backend.Reply checkCertcode(Backend.Request r) {
        if (!corporationCode.equalsIgnoreCase(r.p("corporationCode"))) return err(404, ERR_CORPORATION, "no such enterprise");
        JsonObject d = new JsonObject();
        d.addProperty("companyID", companyId);
        d.addProperty("corporationCode", corporationCode);
        return ok(d);
    }

    private Backend.Reply systemConfig() {
        JsonObject rule = new JsonObject();
        rule.addProperty("id", 1);
        rule.addProperty("minLength", 6);
        rule.addProperty("maxLength", 16);
        rule.addProperty("formatCheck", "");
        rule.addProperty("inputCheck", "");
        rule.addProperty("others", "");
        rule.addProperty("continuous", 0);
        rule.addProperty("continuousNum", 0);
        rule.addProperty("caseSensitive", 0);
        JsonObject d = new JsonObject();
        d.add("configPasswordCheck", rule);
        d.addProperty("configSelfRegisterEnable", 1);
        d.addProperty("configFindPasswordEnable", 1);
        d.addProperty("configAdDomainEnable", adDomainEnable);
        d.addProperty("enableDeviceGroup", 0);
        d.addProperty("loginType", loginType);
        return ok(d);
    }

    private Backend.Reply companyConfig(Backend.Request r) {
        if (!appKnown(r)) return err(401, ERR_APP, "wrong application key");
        JsonObject d = new JsonObject();
        d.addProperty("confDetailDisplayEnable", "1");
        d.addProperty("isShowWatermark", "0");
        d.addProperty("confInviteTemplate", "{invitePerson} invites you to the meeting {subject}, number {thirdConfId}");
        d.addProperty("isShowSubtitle", "0");
        d.addProperty("isShowTranscription", "0");
        return ok(d);
    }

    /** The server's option lists (English label, Chinese label, value; status "1" in use / "2" switched off), by type. */
    private static final String[][] DICTIONARY = {
            {"videoProtocol", "H.264", "H.264", "h264", "H.265", "H.265", "h265"},
            {"audioProtocol", "Pcma", "Pcma", "g711A", "Opus", "Opus", "opus"},
            {"confRepeat", "Daily", "每天", "1", "Every weekday", "每个工作日", "2", "Weekly", "每周", "3", "Monthly", "每月", "4"},
            {"confTimes", "One-time meeting", "一次性会议", "0", "Permanent meeting", "永久会议", "1", "Periodic meeting", "周期性会议", "2"},
            {"confAsr", "Chinese", "中文", "zh", "English", "English", "en"},
    };

    private Backend.Reply dictionary(Backend.Request r) {
        if (byToken(r.p("token")) == null) return tokenErr();
        JsonObject d = new JsonObject();
        for (String type : r.p("type").split(",")) {
            for (String[] list : DICTIONARY) {
                if (list[0].equals(type.trim())) {
                    JsonArray arr = new JsonArray();
                    for (int i = 1; i + 2 < list.length; i += 3) {
                        JsonObject o = new JsonObject();
                        o.addProperty("label", list["zh".equals(r.p("i18n")) ? i + 1 : i]);
                        o.addProperty("value", list[i + 2]);
                        o.addProperty("status", "1");
                        arr.add(o);
                    }
                    d.add(list[0], arr);
                }
            }
        }
        return ok(d);
    }

    private Backend.Reply watermark(Backend.Request r) {
        if (byToken(r.p("token")) == null) return tokenErr();
        JsonObject d = new JsonObject();
        d.addProperty("isEnable", 0);
        JsonArray columns = new JsonArray();
        columns.add("nickname");
        d.add("columns", columns);
        d.addProperty("custom", "");
        return ok(d);
    }

    private Backend.Reply uploadLog(Backend.Request r) {
        if (byToken(r.p("token")) == null) return tokenErr();
        if (r.files.isEmpty()) return err(400, ERR_PARAM, "no log file");
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String name = r.p(f.getKey());
            uploadedLogs.put(name.substring(name.lastIndexOf('/') + 1), f.getValue());
        }
        return ok(null);
    }

    // ---- accounts

    private Backend.Reply login(Backend.Request r) {
        if (!appKnown(r)) return err(401, ERR_APP, "wrong application key");
        User u;
        if ("6".equals(r.p("type"))) {
            u = byUuid(r.p("option.uuid"));
        } else if ("4".equals(r.p("loginType"))) {
            // by the code sent to the phone
            u = byAccount(r.p("account"));
            if (u != null && !takeCode(r.p("account"), r.p("smsCode"))) return err(400, ERR_VERIFY_CODE, "wrong verification code");
        } else {
            // "0": by password, in the given AD domain or the server's own accounts; the password
            // comes SM4-encrypted (CBC, the account padded to 16 as key and IV, Base64)
            if (!r.p("loginType").isEmpty() && !"0".equals(r.p("loginType"))) return err(400, ERR_PARAM, "login type not supported");
            u = byAccount(r.p("account"));
            String pwd = "0".equals(r.p("loginType")) ? md5(sm4Decrypt(r.p("pwd"), r.p("account"))) : r.p("pwd");
            if (u != null && !u.pwd.equalsIgnoreCase(pwd)) return err(401, ERR_PASSWORD, "wrong password");
        }
        if (u == null) return err(404, ERR_NO_ACCOUNT, "no such account");
        u.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = answer("200", null, "success");
        o.addProperty("token", u.token);
        o.add("data", userJson(u));
        return Backend.Reply.json(o.toString());
    }

    /** A day's key in the asked language as the app reads it: "Wed 12.16", "Today 12.16"; "周三12.16", "今天12.16". */
    private static String scheduleDay(String startTime, String i18n) {
        boolean zh = "zh".equals(i18n);
        try {
            java.text.SimpleDateFormat ymd = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date d = ymd.parse(startTime);
            String day = startTime.startsWith(ymd.format(new Date()))
                    ? (zh ? "今天" : "Today") : new java.text.SimpleDateFormat("EEE", zh ? Locale.CHINA : Locale.US).format(d);
            return day + (zh ? "" : " ") + new java.text.SimpleDateFormat("MM.dd", Locale.US).format(d);
        } catch (Exception e) {
            return startTime;
        }
    }

    private static String sm4Decrypt(String base64, String account) {
        try {
            StringBuilder key = new StringBuilder();
            for (int i = account.length(); i < 16; i++) {
                key.append(' ');
            }
            key.append(account);
            byte[] k = key.substring(0, 16).getBytes(StandardCharsets.UTF_8);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("SM4/CBC/PKCS5Padding",
                    new org.bouncycastle.jce.provider.BouncyCastleProvider());
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(k, "SM4"),
                    new javax.crypto.spec.IvParameterSpec(k));
            return new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private Backend.Reply register(Backend.Request r) {
        if (!appKnown(r)) return err(401, ERR_APP, "wrong application key");
        String phone = r.p("phone");
        String email = r.p("email");
        String account = phone.isEmpty() ? email : phone;
        if (account.isEmpty() || r.p("pwd").isEmpty()) return err(400, ERR_PARAM, "phone or email and password needed");
        if (byAccount(account) != null) return err(409, ERR_ACCOUNT_EXISTS, "account exists");
        if ("1".equals(r.p("vc"))) {
            if (!takeCode(account, r.p("verifyCode"))) return err(400, ERR_VERIFY_CODE, "wrong verification code");
        }
        User u = new User();
        u.suid = String.valueOf(++suidSeq);
        u.account = account;
        u.phone = phone;
        u.email = email;
        u.nickname = r.p("nickname").isEmpty() ? account : r.p("nickname");
        u.pwd = r.p("pwd");
        users.put(u.suid, u);
        JsonObject d = new JsonObject();
        d.addProperty("suid", u.suid);
        d.addProperty("nickName", u.nickname);
        return ok(d);
    }

    /** A terminal registers itself by its device ids and logs in with type 6 afterwards. */
    private Backend.Reply terminalRegister(Backend.Request r) {
        if (r.p("uuid").isEmpty()) return err(400, ERR_PARAM, "uuid needed");
        User u = byUuid(r.p("uuid"));
        if (u == null) {
            u = new User();
            u.suid = String.valueOf(++suidSeq);
            u.account = r.p("uuid");
            u.uuid = r.p("uuid");
            u.pwd = "";
            users.put(u.suid, u);
        }
        u.nickname = r.p("nickname").isEmpty() ? r.p("nickName") : r.p("nickname");
        JsonObject d = new JsonObject();
        d.addProperty("suid", u.suid);
        d.addProperty("nickName", u.nickname);
        return ok(d);
    }

    private Backend.Reply updateUser(Backend.Request r) {
        User u = byToken(r.p("token"));
        if (u == null) return tokenErr();
        if (!r.p("nickname").isEmpty()) u.nickname = r.p("nickname");
        if (r.params.containsKey("phone")) u.phone = r.p("phone");
        if (r.params.containsKey("email")) u.email = r.p("email");
        JsonObject o = answer("200", null, "success");
        o.addProperty("token", u.token);
        o.add("data", userJson(u));
        return Backend.Reply.json(o.toString());
    }

    /** With a token: old and new password; with isResetPwd: account, verification code, new password. */
    private Backend.Reply resetPwd(Backend.Request r) {
        if (r.params.containsKey("isResetPwd")) {
            User u = byAccount(r.p("account"));
            if (u == null) return err(404, ERR_NO_ACCOUNT, "no such account");
            if (!takeCode(r.p("account"), r.p("verifyCode"))) return err(400, ERR_VERIFY_CODE, "wrong verification code");
            u.pwd = r.p("pwd");
            u.token = "";
            return ok(null);
        }
        User u = byToken(r.p("token"));
        if (u == null) return tokenErr();
        if (!u.pwd.equalsIgnoreCase(r.p("oldPwd"))) return err(400, ERR_OLD_PASSWORD, "wrong old password");
        if (r.p("pwd").isEmpty()) return err(400, ERR_PARAM, "no new password");
        u.pwd = r.p("pwd");
        return ok(null);
    }

    /** Sends a code to a phone or mail box; forNew: the account must not exist yet. */
    private Backend.Reply sendCode(String account, boolean forNew) {
        if (account.isEmpty()) return err(400, ERR_PARAM, "no account");
        boolean exists = byAccount(account) != null;
        if (forNew && exists) return err(409, ERR_ACCOUNT_EXISTS, "account exists");
        if (!forNew && !exists) return err(404, ERR_NO_ACCOUNT, "no such account");
        // A random six-digit code, zero-padded (42 becomes "000042"), is only put in codes and
        // replaces any earlier one. Nothing is delivered to a phone or mail box, so a test reads
        // the code back through sentCode.
        codes.put(account, String.format("%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private Backend.Reply checkCode(Backend.Request r) {
        String code = codes.get(r.p("account"));
        if (code == null || !code.equals(r.p("verifyCode"))) return err(400, ERR_VERIFY_CODE, "wrong verification code");
        return ok(null);
    }

    private boolean takeCode(String account, String code) {
        String sent = codes.get(account);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        codes.remove(account);
        return true;
    }

    // ---- meetings, messages, lives

    private Backend.Reply meetingList(User me, Backend.Request r) {
        List<JsonObject> mine = meetingsOf(me.suid);
        int page = parse(r.p("currentPage"), 1);
        int size = parse(r.p("pageSize"), 20);
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            if (i >= 0) arr.add(mine.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", mine.size());
        d.addProperty("currentPage", page);
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        d.add("list", arr);
        return ok(d);
    }

    private Backend.Reply conferenceUpdate(User me, String confId, Backend.Request r) {
        if (!me.suid.equals(s(meetings.get(confId), "suid"))) return err(403, ERR_TOKEN, "only the host may change the meeting");
        JsonObject f = new JsonObject();
        for (String k : new String[]{"confName", "confCategory", "confPwd", "startTime", "endTime", "micAutoEnable"}) {
            if (r.params.containsKey(k)) f.addProperty(k, r.p(k));
        }
        updateMeeting(confId, f);
        return ok(userJson(me));
    }

    /**
     * A meeting as conference/get answers it: its participants and rooms, kept as the lists of
     * suids the app sends, as the members the app reads (suid and name each).
     */
    private JsonObject detail(JsonObject m) {
        JsonObject d = m.deepCopy();
        d.add("participates", members(s(m, "participants")));
        d.add("rooms", members(s(m, "rooms")));
        return d;
    }

    private JsonArray members(String suids) {
        JsonArray list = new JsonArray();
        for (String suid : suids.split(",")) {
            User u = users.get(suid.trim());
            String name = u != null ? u.nickname : backend.im.terminalName(suid.trim());
            if (name != null) {
                JsonObject o = new JsonObject();
                o.addProperty("suid", suid.trim());
                o.addProperty("nickname", name);
                list.add(o);
            }
        }
        return list;
    }

    private static Backend.Reply page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return Backend.Reply.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private Backend.Reply sendMessage(User me, Backend.Request r) {
        if (users.get(r.p("receiverId")) == null) return err(404, ERR_NO_ACCOUNT, "no such receiver");
        JsonObject p = new JsonObject();
        p.addProperty("type", "messageTran");
        p.addProperty("code", 200);
        p.addProperty("messageType", r.p("messageType"));
        p.addProperty("message", r.p("message"));
        p.addProperty("fileName", r.p("fileName"));
        p.addProperty("senderId", me.suid);
        backend.push(r.p("receiverId"), p.toString());
        return ok(null);
    }

    private Backend.Reply liveList() {
        JsonArray arr = new JsonArray();
        for (Live l : lives.values()) {
            if (l.open) arr.add(liveJson(l));
        }
        JsonObject d = new JsonObject();
        d.add("list", arr);
        return ok(d);
    }

    private JsonObject liveJson(Live l) {
        JsonObject o = new JsonObject();
        o.addProperty("confId", Long.parseLong(l.confId));
        o.addProperty("subject", l.subject);
        o.addProperty("chairman", l.chairman);
        o.addProperty("synopsis", l.synopsis);
        o.addProperty("startTime", l.startTime);
        o.addProperty("isPublic", l.pwd.isEmpty() ? 1 : 0);
        o.addProperty("livePwd", l.pwd.isEmpty() ? "" : md5(l.pwd));
        o.addProperty("watchAddr", streamAddr(l.confId, "0"));
        o.addProperty("streamAddr", streamAddr(l.confId, "0"));
        o.addProperty("watchRelatedAddr", backend.baseUrl() + "/live/watch/" + l.confId);
        return o;
    }

    private String streamAddr(String confId, String protocol) {
        String host = backend.baseUrl().substring("http://".length());
        return "1".equals(protocol) ? "http://" + host + "/live/" + confId + ".m3u8" : "rtmp://" + host + "/live/" + confId;
    }

    // ---------------------------------------------------------------- helpers

    /** The appId must be this server's; a secretKey, when sent, must match it. */
    private boolean appKnown(Backend.Request r) {
        return appId.equals(r.p("appId")) && (r.p("secretKey").isEmpty() || secretKey.equals(r.p("secretKey")));
    }

    private User byToken(String token) {
        if (token.isEmpty()) return null;
        for (User u : users.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    private User byAccount(String account) {
        if (account.isEmpty()) return null;
        for (User u : users.values()) {
            if (account.equals(u.account) || account.equals(u.phone) || account.equals(u.email)) return u;
        }
        return null;
    }

    private User byUuid(String uuid) {
        if (uuid.isEmpty()) return null;
        for (User u : users.values()) {
            if (uuid.equals(u.uuid)) return u;
        }
        return null;
    }

    private JsonObject userJson(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("suid", u.suid);
        d.addProperty("account", u.account);
        d.addProperty("nickname", u.nickname);
        d.addProperty("phone", u.phone);
        d.addProperty("email", u.email);
        d.addProperty("token", u.token);
        d.addProperty("companyID", companyId);
        d.addProperty("exclusiveConf", u.exclusiveConf);
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        d.add("stServer", new JsonArray());
        return d;
    }

    private static JsonObject answer(String code, Integer errorCode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("isSuccess", "200".equals(code));
        o.addProperty("success", "200".equals(code));
        if (errorCode != null) o.addProperty("errorCode", String.valueOf(errorCode));
        o.addProperty("msg", msg);
        return o;
    }

    private static Backend.Reply ok(JsonElement data) {
        JsonObject o = answer("200", null, "success");
        if (data != null) o.add("data", data);
        return Backend.Reply.json(o.toString());
    }

    private static Backend.Reply err(int code, int errorCode, String msg) {
        return Backend.Reply.json(answer(String.valueOf(code), errorCode, msg).toString());
    }

    private static Backend.Reply tokenErr() {
        return err(401, ERR_TOKEN, "login expired");
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!s(o, k).isEmpty()) return s(o, k);
        }
        return "";
    }

    private static int parse(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
