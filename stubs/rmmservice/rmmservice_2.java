package rmmservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stands in for the native IM SDK (rmmservice): the same static calls, done against the IM paths
 * ({@code /im/<op>}) of the server whose address RMM_InitApiUrl (or RMM_InitMattermostDomain for
 * the chat calls) hands it. Each call answers as the SDK does: an envelope with Type, Err, Msg
 * (the body as JSON text) and Response (JSON text with StatusCode and Error). The roster calls
 * and HJHanderMessage answer the body itself. While logged in, pushed events are fetched from
 * the server and handed to {@link IMSdkCallBack}.
 */
public class rmmservice_2 {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    /** The event fetch is quick; a server that stopped answering must not hold it up. */
    private static final OkHttpClient eventHttp = http.newBuilder()
            .connectTimeout(2, TimeUnit.SECONDS).readTimeout(2, TimeUnit.SECONDS).build();

    private static volatile String apiUrl = "";
    private static volatile String chatUrl = "";
    private static volatile String language = "";
    private static volatile String token = "";
    private static volatile String openChannel = "";
    private static volatile boolean events;
    private static Thread poller;

    public static void RMM_InitApiUrl(String url, String proxyCompanyId) {
        apiUrl = base(url);
    }

    public static void RMM_InitLanguage(String lang) {
        language = lang;
    }

    public static void RMM_InitMattermostDomain(String url, String termId) {
        chatUrl = base(url);
    }

    public static String RMM_Login(String loginName, String loginPsw) {
        JsonObject a = new JsonObject();
        a.addProperty("account", loginName);
        a.addProperty("password", md5(loginPsw));
        return login(apiUrl, a, "RMM_Login");
    }

    public static String RMM_LoginV2(String url, String params) {
        return login(base(url), JsonParser.parseString(params).getAsJsonObject(), "RMM_LoginV2");
    }

    public static String RMM_LoginV3(String url, String params) {
        return login(base(url), JsonParser.parseString(params).getAsJsonObject(), "RMM_LoginV3");
    }

    private static String login(String url, JsonObject params, String type) {
        apiUrl = url;
        String answer = call(apiUrl, "login", params, type);
        JsonObject msg = body(answer);
        if (msg != null && msg.has("token")) {
            token = msg.get("token").getAsString();
        }
        return answer;
    }

    /** Readies the local roster cache of the logged-in user; the roster calls then read the server. */
    public static void RosterInitDB(String databaseFile, String url, String suid) {
        new File(databaseFile).mkdirs();
    }

    public static String RMM_Logout() {
        String answer = chat("logout", new JsonObject(), "RMM_Logout");
        token = "";
        return answer;
    }

    public static void RMM_SingleLogin(String singleData) {
        JsonObject o = JsonParser.parseString(singleData).getAsJsonObject();
        if (o.has("token")) {
            token = o.get("token").getAsString();
        }
    }

    public static String RMM_SR_GetMe() {
        return chat("me", new JsonObject(), "RMM_SR_GetMe");
    }

    public static String RMM_SR_GetChannelsForMeForDefaultTeam(String userId) {
        return chat("channels", new JsonObject(), "RMM_SR_GetChannelsForMeForDefaultTeam");
    }

    public static String RMM_SR_GetPostsForChannelByDefaultCount(String channelId) {
        return RMMSRGetPostsForChannelByCount(channelId, 60);
    }

    public static String RMMSRGetPostsForChannelByCount(String channelId, int count) {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("count", count);
        openChannel = channelId;
        return chat("posts", a, "RMMSRGetPostsForChannelByCount");
    }

    public static String RMMSRGetPostsForChannelByConfIdCount(String confId, int count) {
        JsonObject a = new JsonObject();
        a.addProperty("conf_id", confId);
        a.addProperty("count", count);
        return chat("posts/conf", a, "RMMSRGetPostsForChannelByConfIdCount");
    }

    public static String RMMGetPostsBeforeByCount(String channelId, String postId, int count) {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("post_id", postId);
        a.addProperty("count", count);
        return chat("posts/before", a, "RMMGetPostsBeforeByCount");
    }

    /** Leaves the channel last opened: it is marked read up to now. */
    public static String RMMSRLeaveChannel() {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", openChannel);
        openChannel = "";
        return chat("view", a, "RMMSRLeaveChannel");
    }

    public static String RMM_SR_CreateChannelForDefaultTeam(String userNamesJsonArray) {
        JsonObject a = new JsonObject();
        a.add("users", JsonParser.parseString(userNamesJsonArray).getAsJsonArray());
        return chat("channel/group", a, "RMM_SR_CreateChannelForDefaultTeam");
    }

    public static String RMM_SR_CreateChannelForDefaultTeamByUsersId(String usersId) {
        JsonObject a = new JsonObject();
        JsonArray ids = new JsonArray();
        String t = usersId.trim();
        if (t.startsWith("[")) {
            ids = JsonParser.parseString(t).getAsJsonArray();
        } else {
            for (String id : t.split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
        }
        a.add("users", ids);
        a.addProperty("by_id", true);
        return chat("channel/group", a, "RMM_SR_CreateChannelForDefaultTeamByUsersId");
    }

    public static String RMM_SR_CreateDirectChannelByUserNameForMe(String otherName) {
        JsonObject a = new JsonObject();
        a.addProperty("username", otherName);
        return chat("channel/direct", a, "RMM_SR_CreateDirectChannelByUserNameForMe");
    }

    public static String RMM_CreatePost(String channelId, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("message", message);
        return chat("post", a, "RMM_CreatePost");
    }

    public static String RMM_SR_SendFile(String channelId, String filePath) {
        File f = new File(filePath);
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("name", f.getName());
        try {
            a.addProperty("data", Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath())));
        } catch (Exception e) {
            return envelope("RMM_SR_SendFile", 0, "", "read " + filePath + ": " + e.getMessage());
        }
        return chat("file/send", a, "RMM_SR_SendFile");
    }

    /** Downloads file fileId into dir as dir/fileId.ext (pictures also as dir/fileId_thumbnail.png); Msg is "true". */
    public static String RMM_SR_DownloadFileByCustomPath(String fileId, String dir) {
        JsonObject a = new JsonObject();
        a.addProperty("file_id", fileId);
        String answer = chat("file/get", a, "RMM_SR_DownloadFileByCustomPath");
        JsonObject f = body(answer);
        if (f == null || !f.has("data")) {
            return answer;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(f.get("data").getAsString());
            new File(dir).mkdirs();
            String ext = f.has("extension") ? f.get("extension").getAsString() : "";
            write(new File(dir, ext.isEmpty() ? fileId : fileId + "." + ext), bytes);
            if (f.has("has_preview_image") && f.get("has_preview_image").getAsBoolean()) {
                write(new File(dir, fileId + "_thumbnail.png"), bytes);
            }
        } catch (Exception e) {
            return envelope("RMM_SR_DownloadFileByCustomPath", 0, "", "write " + dir + ": " + e.getMessage());
        }
        return envelope("RMM_SR_DownloadFileByCustomPath", 200, "true", "");
    }

    public static String RMM_DeleteChannel(String channelId) {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        return chat("channel/delete", a, "RMM_DeleteChannel");
    }

    public static String RMM_SR_PatchChannelDisplayName(String channelId, String displayName) {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("display_name", displayName);
        return chat("channel/rename", a, "RMM_SR_PatchChannelDisplayName");
    }

    public static String RMM_GetUsersInChannel(String channelId, int page, int perPage, String sort) {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("page", page);
        a.addProperty("per_page", perPage);
        return chat("channel/members", a, "RMM_GetUsersInChannel");
    }

    public static String RMM_RemoveUserFromChannel(String channelId, String userId) {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("user_id", userId);
        return chat("channel/remove", a, "RMM_RemoveUserFromChannel");
    }

    public static String RMM_SR_AddChannelMemberByUserName(String channelId, String userName) {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("username", userName);
        return chat("channel/add", a, "RMM_SR_AddChannelMemberByUserName");
    }

    public static String RMM_GetUser(String userId) {
        JsonObject a = new JsonObject();
        a.addProperty("user_id", userId);
        return chat("user", a, "RMM_GetUser");
    }

    public static String RosterGetAddrBookList() {
        return roster("roster/book", new JsonObject());
    }

    public static String RosterGetRoesteMemberDemo() {
        return roster("roster/book", new JsonObject());
    }

    public static String RosterGetAddrTerminalList() {
        return roster("roster/terminals", new JsonObject());
    }

    /** The native call's two numbers are the book id and the group id (0, 0: the whole book). */
    public static String RosterGetGroupMemberAndSubgroup(int bookId, int groupId) {
        JsonObject a = new JsonObject();
        a.addProperty("book_id", bookId);
        a.addProperty("group_id", groupId);
        return roster(groupId == 0 ? "roster/book" : "roster/group", a);
    }

    public static String RosterSearchMember(String query) {
        return search(query, null, false);
    }

    public static String RosterSearchMemberByGroupId(String query, String groupId) {
        return search(query, groupId, false);
    }

    public static String RosterSearchTerminalMember(String query) {
        return search(query, null, true);
    }

    public static String RosterSearchTerminalMemberByGroupId(String query, String groupId) {
        return search(query, groupId, true);
    }

    private static String search(String query, String groupId, boolean terminals) {
        JsonObject a = new JsonObject();
        a.addProperty("query", query);
        if (groupId != null) a.addProperty("group_id", groupId);
        a.addProperty("terminals", terminals);
        return roster("roster/search", a);
    }

    public static String HJHanderMessage(String serviceData) {
        JsonObject a = new JsonObject();
        a.addProperty("request", serviceData);
        return roster("hj", a);
    }

    // ---- transport ----

    private static String chat(String op, JsonObject args, String type) {
        return call(chatUrl.isEmpty() ? apiUrl : chatUrl, op, args, type);
    }

    /** The roster calls and HJHanderMessage hand back the server's body as it is. */
    private static String roster(String op, JsonObject args) {
        try {
            JsonObject o = post(apiUrl, op, args);
            return o.get("msg").getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String call(String url, String op, JsonObject args, String type) {
        try {
            JsonObject o = post(url, op, args);
            int status = o.get("status").getAsInt();
            return envelope(type, status, o.get("msg").getAsString(), "");
        } catch (Exception e) {
            return envelope(type, 0, "", String.valueOf(e.getMessage()));
        }
    }

    private static JsonObject post(String url, String op, JsonObject args) throws Exception {
        args.addProperty("token", token);
        args.addProperty("language", language);
        Request req = new Request.Builder().url(url + "/im/" + op)
                .post(RequestBody.create(JSON, args.toString())).build();
        try (Response r = (op.equals("events") ? eventHttp : http).newCall(req).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static String envelope(String type, int status, String msg, String err) {
        JsonObject e = new JsonObject();
        e.addProperty("Type", type);
        JsonObject response = new JsonObject();
        response.addProperty("StatusCode", status);
        if (err.isEmpty() && (status < 200 || status > 299)) {
            JsonObject error = JsonParser.parseString(msg).getAsJsonObject();
            error.addProperty("status_code", status);
            response.add("Error", error);
            err = String.valueOf(status);
            JsonObject m = new JsonObject(), result = new JsonObject();
            result.addProperty("errorCode", error.has("errorCode") ? error.get("errorCode").getAsInt() : status);
            m.add("result", result);
            m.addProperty("des", error.has("message") ? error.get("message").getAsString() : "");
            msg = m.toString();
        }
        e.addProperty("Err", err);
        e.addProperty("Msg", msg);
        e.addProperty("Response", err.isEmpty() ? response.toString() : "");
        return e.toString();
    }

    private static JsonObject body(String envelope) {
        try {
            JsonObject e = JsonParser.parseString(envelope).getAsJsonObject();
            if (!e.get("Err").getAsString().isEmpty()) return null;
            return JsonParser.parseString(e.get("Msg").getAsString()).getAsJsonObject();
        } catch (Exception ex) {
            return null;
        }
    }

    /** Fetches the pushed events of the logged-in user and hands them to IMSdkCallBack. */
    static synchronized void startEvents() {
        if (events) return;
        events = true;
        poller = new Thread(() -> {
            while (events) {
                try {
                    if (!token.isEmpty()) {
                        JsonObject o = post(chatUrl.isEmpty() ? apiUrl : chatUrl, "events", new JsonObject());
                        if (o.get("status").getAsInt() == 200) {
                            for (com.google.gson.JsonElement ev : JsonParser.parseString(o.get("msg").getAsString()).getAsJsonArray()) {
                                JsonObject e = ev.getAsJsonObject();
                                IMSdkCallBack.getInstance().fire(e.get("type").getAsString(), e.get("message").getAsString());
                            }
                        }
                    }
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
            }
        }, "rmm-events");
        poller.setDaemon(true);
        poller.start();
    }

    private static String base(String url) {
        if (url == null) return "";
        String u = url.trim();
        if (!u.isEmpty() && !u.startsWith("http://") && !u.startsWith("https://")) u = "http://" + u;
        while (u.endsWith("/")) u = u.substring(0, u.length() - 1);
        return u;
    }

    private static void write(File f, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
