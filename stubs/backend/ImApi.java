package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the IM server (chat channels, posts, files, the company address book and the
 * meeting-chat endpoints) that the native IM SDK talks to. The IM SDK stand-in
 * ({@code rmmservice.rmmservice_2}) posts {@code /im/<op>} with a JSON body; every answer is
 * {@code {"status":<http-like code>,"msg":<text>}}. State lives in memory. Accounts, login tokens
 * and meetings are the backend's own ({@link Api}); the address book places its accounts in groups.
 */
public class ImApi implements Backend.Route {

    static class User {
        String id, suid, account, name, email, phone, duty = "";
        int groupId;
        boolean online;
        List<JsonObject> events = new ArrayList<>();
    }

    static class Channel {
        String id, type, displayName, name, creatorId;
        long createAt, updateAt, lastPostAt;
        Set<String> members = new LinkedHashSet<>();
        Map<String, Integer> viewed = new HashMap<>();
        List<String> posts = new ArrayList<>();
        String confId, confPwd;
    }

    static class Group {
        int id, parentId;
        String name;
        boolean terminals;
    }

    static class Terminal {
        String id, name, number;
        int groupId;
    }

    private final Backend backend;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private final Map<String, JsonObject> posts = new HashMap<>();
    private final Map<String, JsonObject> files = new HashMap<>();
    private final Map<String, byte[]> fileData = new HashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<String, Terminal> terminals = new LinkedHashMap<>();
    private final int bookId = 1;
    private String companyName = "";
    private long clock = 0;
    private int terminalSeq = 0;
    /** Terminals are numbered from here on, apart from the accounts' suids. */
    private static final int TERMINAL_IDS = 900000;

    public ImApi(Backend backend) {
        this.backend = backend;
    }

    @Override
    public Backend.Reply handle(Backend.Request request) {
        return Backend.Reply.json(handle(request.path.substring(request.path.indexOf("/im/") + 4), request.bodyText()));
    }

    /** The company that owns the address book; its first group is the company itself. */
    public synchronized void setCompany(String name) {
        companyName = name;
        if (!groups.containsKey(bookId)) {
            addGroup(bookId, 0, name, false);
        }
    }

    public synchronized void addGroup(int id, int parentId, String name, boolean terminalGroup) {
        Group g = new Group();
        g.id = id;
        g.parentId = parentId;
        g.name = name;
        g.terminals = terminalGroup;
        groups.put(id, g);
    }

    /** Places the backend account suid in group groupId of the address book. */
    public synchronized void addMember(String suid, int groupId) {
        imUser(suid).groupId = groupId;
    }

    /**
     * The IM user of a backend account, made on first use. Its IM id is the account's suid: the
     * app hands channel member ids on as suids and picks address-book ids to add as IM users.
     */
    private User imUser(String suid) {
        for (User u : users.values()) if (u.suid.equals(suid)) return u;
        Api.User a = backend.api.user(suid);
        User u = new User();
        u.id = suid;
        u.suid = suid;
        u.account = a.account;
        u.name = a.nickname == null || a.nickname.isEmpty() ? a.account : a.nickname;
        u.email = a.email;
        u.phone = a.phone;
        users.put(u.id, u);
        return u;
    }

    public synchronized void addTerminal(String name, String number, int groupId) {
        Terminal t = new Terminal();
        t.id = String.valueOf(TERMINAL_IDS + ++terminalSeq);
        t.name = name;
        t.number = number;
        t.groupId = groupId;
        terminals.put(t.id, t);
    }

    /**
     * The name of terminal id, or null. Not locked: the terminals are set up before the app runs and
     * the meeting side asks while holding its own lock.
     */
    public String terminalName(String id) {
        Terminal t = terminals.get(id);
        return t == null ? null : t.name;
    }

    /** Handles one call of the IM SDK stand-in: op is the path after /im/, body a JSON object. */
    public synchronized String handle(String op, String body) {
        JsonObject a = body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        try {
            User me = null;
            if (a.has("token")) {
                me = bySession(s(a, "token"));
            }
            if (!op.equals("login") && !op.startsWith("roster/") && !op.equals("hj") && me == null) {
                return answer(401, error("api.context.session_expired.app_error", "Invalid or expired session"));
            }
            switch (op) {
                case "login": return login(a);
                case "logout": tokens.remove(s(a, "token")); me.online = false; return answer(200, "{}");
                case "me": return answer(200, userJson(me).toString());
                case "events": {
                    JsonArray arr = new JsonArray();
                    me.events.forEach(arr::add);
                    me.events.clear();
                    return answer(200, arr.toString());
                }
                case "channels": return myChannels(me);
                case "unread": return answer(200, unread(me).toString());
                case "posts": return postsOf(me, s(a, "channel_id"), null, a.get("count").getAsInt());
                case "posts/before": return postsOf(me, s(a, "channel_id"), s(a, "post_id"), a.get("count").getAsInt());
                case "posts/conf": return postsOf(me, channelOfConf(s(a, "conf_id")), null, a.get("count").getAsInt());
                case "view": return view(me, s(a, "channel_id"));
                case "channel/direct": return direct(me, s(a, "username"));
                case "channel/group": return group(me, a.getAsJsonArray("users"), a.has("by_id") && a.get("by_id").getAsBoolean());
                case "channel/delete": return deleteChannel(me, s(a, "channel_id"));
                case "channel/rename": return rename(me, s(a, "channel_id"), s(a, "display_name"));
                case "channel/members": return membersOf(me, s(a, "channel_id"), a.get("page").getAsInt(), a.get("per_page").getAsInt());
                case "channel/remove": return removeMember(me, s(a, "channel_id"), s(a, "user_id"));
                case "channel/add": return addMember(me, s(a, "channel_id"), s(a, "username"));
                case "user": {
                    User u = users.get(s(a, "user_id"));
                    return u == null ? answer(404, error("app.user.missing", "User not found")) : answer(200, userJson(u).toString());
                }
                case "post": return createPost(me, s(a, "channel_id"), s(a, "message"), null);
                case "file/send": return sendFile(me, s(a, "channel_id"), s(a, "name"), Base64.getDecoder().decode(s(a, "data")));
                case "file/get": {
                    JsonObject f = files.get(s(a, "file_id"));
                    if (f == null) return answer(404, error("app.file.missing", "File not found"));
                    JsonObject o = f.deepCopy();
                    o.addProperty("data", Base64.getEncoder().encodeToString(fileData.get(s(a, "file_id"))));
                    return answer(200, o.toString());
                }
                case "roster/book": return roster(0, 0, false);
                case "roster/group": return roster(a.get("book_id").getAsInt(), a.get("group_id").getAsInt(), false);
                case "roster/terminals": return roster(0, 0, true);
                case "roster/search": return search(s(a, "query"), a.has("group_id") ? s(a, "group_id") : null, a.get("terminals").getAsBoolean());
                case "hj": return hj(a);
                default: return answer(404, error("api.404", "No such call: " + op));
            }
        } catch (RuntimeException e) {
            return answer(400, error("api.bad_request", String.valueOf(e.getMessage())));
        }
    }

    /** Logs in through the backend's own login; its token is the IM session too. */
    private String login(JsonObject a) {
        Backend.Request r = new Backend.Request();
        r.method = "POST";
        r.path = "/user/login";
        for (String k : a.keySet()) {
            if (a.get(k).isJsonPrimitive()) r.params.put(k.startsWith("option_") ? "option." + k.substring(7) : k, a.get(k).getAsString());
        }
        r.params.put("pwd", r.p("password"));
        r.params.remove("password");
        JsonObject o = JsonParser.parseString(new String(backend.api.handle(r).body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!"200".equals(s(o, "code"))) {
            JsonObject e = new JsonObject();
            e.addProperty("id", "api.user.login.failed");
            e.addProperty("message", s(o, "msg"));
            e.addProperty("errorCode", o.has("errorCode") ? o.get("errorCode").getAsInt() : 401);
            return answer(401, e.toString());
        }
        JsonObject d = o.getAsJsonObject("data");
        User u = imUser(s(d, "suid"));
        String token = s(o, "token");
        tokens.put(token, u.id);
        u.online = true;
        d.addProperty("userId", u.suid);
        d.addProperty("imuserid", u.id);
        d.addProperty("userName", u.name);
        d.addProperty("email", u.email);
        d.addProperty("phone", u.phone);
        d.addProperty("duty", u.duty);
        Group g = groups.get(u.groupId);
        d.addProperty("deptName", g == null ? "" : g.name);
        d.addProperty("companyName", companyName);
        d.remove("stServer");
        d.add("stserver", new JsonArray());
        return answer(200, d.toString());
    }

    /** The user of an IM session; a token the backend has since replaced is no session. */
    private User bySession(String token) {
        User u = users.get(tokens.get(token));
        if (u == null) return null;
        Api.User a = backend.api.user(u.suid);
        return a != null && token.equals(a.token) ? u : null;
    }

    private String myChannels(User me) {
        JsonArray arr = new JsonArray();
        for (Channel c : channels.values()) {
            if (c.members.contains(me.id)) {
                JsonObject o = channelJson(c, me);
                arr.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("items", arr);
        me.events.add(wrap("rmm_channels_unread", unread(me)));
        return answer(200, o.toString());
    }

    private JsonObject unread(User me) {
        JsonArray items = new JsonArray();
        for (Channel c : channels.values()) {
            if (c.members.contains(me.id)) {
                JsonObject u = new JsonObject();
                u.addProperty("team_id", "team");
                u.addProperty("channel_id", c.id);
                u.addProperty("msg_count", c.posts.size() - c.viewed.getOrDefault(me.id, 0));
                u.addProperty("mention_count", 0);
                items.add(u);
            }
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    private String postsOf(User me, String channelId, String beforeId, int count) {
        Channel c = channels.get(channelId);
        if (c == null || !c.members.contains(me.id)) {
            return answer(404, error("app.channel.missing", "Channel not found"));
        }
        int end = c.posts.size();
        if (beforeId != null) {
            end = c.posts.indexOf(beforeId);
            if (end < 0) return answer(404, error("app.post.missing", "Post not found"));
        }
        int start = Math.max(0, end - count);
        JsonObject map = new JsonObject();
        JsonArray order = new JsonArray();
        for (int i = end - 1; i >= start; i--) {
            String id = c.posts.get(i);
            order.add(id);
            map.add(id, posts.get(id));
        }
        if (beforeId == null) {
            c.viewed.put(me.id, c.posts.size());
        }
        JsonObject o = new JsonObject();
        o.add("order", order);
        o.add("posts", map);
        o.addProperty("next_post_id", "");
        o.addProperty("prev_post_id", start > 0 ? c.posts.get(start - 1) : "");
        return answer(200, o.toString());
    }

    private String view(User me, String channelId) {
        Channel c = channels.get(channelId);
        if (c != null) {
            c.viewed.put(me.id, c.posts.size());
        }
        return answer(200, "{\"status\":\"OK\"}");
    }

    private String channelOfConf(String confId) {
        for (Channel c : channels.values()) {
            if (confId != null && confId.equals(c.confId)) return c.id;
        }
        return "";
    }

    private String direct(User me, String otherName) {
        User other = byAccount(otherName);
        if (other == null) return answer(404, error("app.user.missing", "User not found"));
        for (Channel c : channels.values()) {
            if ("D".equals(c.type) && c.members.contains(me.id) && c.members.contains(other.id) && c.members.size() == (me == other ? 1 : 2)) {
                return answer(201, channelJson(c, me).toString());
            }
        }
        Channel c = newChannel("D", me, other.name);
        c.name = me.id + "__" + other.id;
        c.members.add(other.id);
        created(c);
        return answer(201, channelJson(c, me).toString());
    }

    private String group(User me, JsonArray who, boolean byId) {
        Channel c = newChannel("P", me, "");
        List<String> names = new ArrayList<>();
        names.add(me.name);
        for (JsonElement e : who) {
            User u = byId ? users.get(e.getAsString()) : byAccount(e.getAsString());
            if (u == null) return answer(404, error("app.user.missing", "User not found: " + e.getAsString()));
            if (c.members.add(u.id)) names.add(u.name);
        }
        c.displayName = String.join(",", names);
        c.name = c.id;
        created(c);
        return answer(201, channelJson(c, me).toString());
    }

    private String deleteChannel(User me, String channelId) {
        Channel c = channels.get(channelId);
        if (c == null || !c.members.contains(me.id)) return answer(404, error("app.channel.missing", "Channel not found"));
        if (!me.id.equals(c.creatorId)) return answer(403, error("api.context.permissions.app_error", "Only the creator may delete the channel"));
        channels.remove(channelId);
        JsonObject data = new JsonObject();
        data.addProperty("channel_id", c.id);
        for (String m : c.members) event(m, "channel_deleted", data, broadcast(c.id, ""));
        return answer(200, "{\"status\":\"OK\"}");
    }

    private String rename(User me, String channelId, String name) {
        Channel c = channels.get(channelId);
        if (c == null || !c.members.contains(me.id)) return answer(404, error("app.channel.missing", "Channel not found"));
        c.displayName = name;
        c.updateAt = now();
        createPost(me, c.id, me.name + " updated the channel display name to: " + name, "system_displayname_change");
        for (String m : c.members) {
            JsonObject data = new JsonObject();
            data.addProperty("channel", channelJson(c, users.get(m)).toString());
            event(m, "channel_updated", data, broadcast(c.id, ""));
        }
        return answer(200, channelJson(c, me).toString());
    }

    private String membersOf(User me, String channelId, int page, int perPage) {
        Channel c = channels.get(channelId);
        if (c == null || !c.members.contains(me.id)) return answer(404, error("app.channel.missing", "Channel not found"));
        List<String> ids = new ArrayList<>(c.members);
        JsonArray items = new JsonArray();
        int from = perPage <= 0 ? 0 : page * perPage;
        int to = perPage <= 0 ? ids.size() : Math.min(ids.size(), from + perPage);
        for (int i = from; i < to; i++) items.add(userJson(users.get(ids.get(i))));
        JsonObject o = new JsonObject();
        o.add("items", items);
        return answer(200, o.toString());
    }

    private String removeMember(User me, String channelId, String userId) {
        Channel c = channels.get(channelId);
        if (c == null || !c.members.contains(me.id)) return answer(404, error("app.channel.missing", "Channel not found"));
        if (!me.id.equals(userId) && !me.id.equals(c.creatorId)) {
            return answer(403, error("api.context.permissions.app_error", "Only the creator may remove members"));
        }
        if (!c.members.remove(userId)) return answer(404, error("app.user.missing", "Not a member"));
        User u = users.get(userId);
        createPost(me, c.id, u.name + (me.id.equals(userId) ? " left the channel." : " was removed from the channel."), me.id.equals(userId) ? "system_leave_channel" : "system_remove_from_channel");
        JsonObject data = new JsonObject();
        data.addProperty("channel_id", c.id);
        data.addProperty("remover_id", me.id);
        data.addProperty("user_id", userId);
        event(userId, "user_removed", data, broadcast("", userId));
        for (String m : c.members) event(m, "user_removed", data, broadcast(c.id, ""));
        return answer(200, "{\"status\":\"OK\"}");
    }

    private String addMember(User me, String channelId, String userName) {
        Channel c = channels.get(channelId);
        if (c == null || !c.members.contains(me.id)) return answer(404, error("app.channel.missing", "Channel not found"));
        User u = byAccount(userName);
        if (u == null) return answer(404, error("app.user.missing", "User not found"));
        if (c.members.add(u.id)) {
            c.viewed.put(u.id, c.posts.size());
            createPost(me, c.id, u.name + " added to the channel by " + me.name, "system_add_to_channel");
            JsonObject data = new JsonObject();
            data.addProperty("user_id", u.id);
            data.addProperty("team_id", "team");
            for (String m : c.members) event(m, "user_added", data, broadcast(c.id, ""));
            JsonObject g = new JsonObject();
            g.addProperty("channel", channelJson(c, u).toString());
            event(u.id, "group_added", g, broadcast("", u.id));
        }
        JsonObject o = new JsonObject();
        o.addProperty("channel_id", c.id);
        o.addProperty("user_id", u.id);
        return answer(201, o.toString());
    }

    private String createPost(User me, String channelId, String message, String type) {
        return createPost(me, channelId, message, type, null);
    }

    private String createPost(User me, String channelId, String message, String type, JsonObject file) {
        Channel c = channels.get(channelId);
        if (c == null || !c.members.contains(me.id)) return answer(404, error("app.channel.missing", "Channel not found"));
        JsonObject p = new JsonObject();
        String id = newId();
        long at = now();
        p.addProperty("id", id);
        p.addProperty("create_at", at);
        p.addProperty("update_at", at);
        p.addProperty("edit_at", 0);
        p.addProperty("delete_at", 0);
        p.addProperty("user_id", me.id);
        p.addProperty("user_name", me.name);
        p.addProperty("channel_id", c.id);
        p.addProperty("message", message);
        p.addProperty("type", type == null ? "" : type);
        p.add("props", new JsonObject());
        JsonObject meta = new JsonObject();
        if (file != null) {
            JsonArray ids = new JsonArray();
            ids.add(file.get("id").getAsString());
            p.add("file_ids", ids);
            JsonArray fl = new JsonArray();
            fl.add(file);
            meta.add("files", fl);
        }
        p.add("metadata", meta);
        posts.put(id, p);
        c.posts.add(id);
        c.lastPostAt = at;
        if (type == null) c.viewed.put(me.id, c.posts.size());
        JsonObject data = new JsonObject();
        data.addProperty("channel_display_name", c.displayName);
        data.addProperty("channel_type", c.type);
        data.addProperty("sender_name", me.name);
        data.addProperty("post", p.toString());
        for (String m : c.members) {
            event(m, "posted", data, broadcast(c.id, ""));
            users.get(m).events.add(wrap("rmm_channels_unread", unread(users.get(m))));
        }
        return answer(201, p.toString());
    }

    private String sendFile(User me, String channelId, String name, byte[] bytes) {
        Channel c = channels.get(channelId);
        if (c == null || !c.members.contains(me.id)) return answer(404, error("app.channel.missing", "Channel not found"));
        String id = newId();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("user_id", me.id);
        f.addProperty("post_id", "");
        f.addProperty("create_at", now());
        f.addProperty("name", name);
        f.addProperty("extension", ext);
        f.addProperty("size", bytes.length);
        boolean image = ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("gif") || ext.equals("bmp") || ext.equals("webp");
        f.addProperty("mime_type", image ? "image/" + (ext.equals("jpg") ? "jpeg" : ext) : "application/octet-stream");
        f.addProperty("has_preview_image", image);
        files.put(id, f);
        fileData.put(id, bytes);
        String answer = createPost(me, channelId, "", null, f);
        f.addProperty("post_id", JsonParser.parseString(JsonParser.parseString(answer).getAsJsonObject().get("msg").getAsString()).getAsJsonObject().get("id").getAsString());
        return answer;
    }

    private String roster(int book, int groupId, boolean terminalBook) {
        if (!groups.containsKey(bookId)) {
            return answer(200, "{\"code\":\"404\",\"errorCode\":404,\"des\":\"no address book\"}");
        }
        JsonObject addr = new JsonObject();
        addr.addProperty("id", bookId);
        addr.addProperty("name", groups.get(bookId).name);
        JsonArray sub = new JsonArray();
        if (groupId != 0) {
            if (!groups.containsKey(groupId)) return answer(200, "{\"code\":\"404\",\"errorCode\":404,\"des\":\"no such group\"}");
            sub.add(groupJson(groups.get(groupId), 1, true));
        } else if (terminalBook) {
            for (Group g : groups.values()) if (g.terminals) sub.add(groupJson(g, 0, true));
        } else {
            sub.add(groupJson(groups.get(bookId), 2, false));
        }
        addr.add("subGroup", sub);
        JsonArray books = new JsonArray();
        books.add(addr);
        JsonObject data = new JsonObject();
        data.add("addrbooks", books);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("des", "success");
        o.add("data", data);
        return answer(200, o.toString());
    }

    private JsonObject groupJson(Group g, int depth, boolean withMembers) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("parentId", g.parentId);
        o.addProperty("parentGroupId", g.parentId);
        int total = 0;
        JsonArray members = new JsonArray();
        if (g.terminals) {
            for (Terminal t : terminals.values()) if (t.groupId == g.id) { members.add(terminalJson(t)); total++; }
        } else {
            for (User u : users.values()) if (u.groupId == g.id) { members.add(memberJson(u)); total++; }
        }
        o.addProperty("total", total);
        if (withMembers) o.add("submembers", members);
        if (depth > 0) {
            JsonArray sub = new JsonArray();
            for (Group c : groups.values()) if (c.parentId == g.id && c.id != g.id && c.terminals == g.terminals) sub.add(groupJson(c, depth - 1, false));
            o.add("subGroup", sub);
        }
        return o;
    }

    private JsonObject memberJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.suid);
        o.addProperty("suid", u.suid);
        o.addProperty("imuserid", u.id);
        o.addProperty("account", u.account);
        o.addProperty("name", u.name);
        o.addProperty("nickname", u.name);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("duty", u.duty);
        o.addProperty("groupId", u.groupId);
        o.addProperty("parentId", u.groupId);
        o.addProperty("status", 1);
        return o;
    }

    private JsonObject terminalJson(Terminal t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("suid", t.id);
        o.addProperty("name", t.name);
        o.addProperty("nickname", t.name);
        o.addProperty("account", t.number);
        o.addProperty("groupId", t.groupId);
        o.addProperty("parentId", t.groupId);
        o.addProperty("status", 1);
        return o;
    }

    private String search(String query, String groupId, boolean terminalsOnly) {
        JsonArray found = new JsonArray();
        String q = query == null ? "" : query.toLowerCase();
        if (terminalsOnly) {
            for (Terminal t : terminals.values()) {
                if ((groupId == null || inGroup(t.groupId, Integer.parseInt(groupId))) && (t.name.toLowerCase().contains(q) || t.number.contains(q))) found.add(terminalJson(t));
            }
        } else {
            for (User u : users.values()) {
                if ((groupId == null || inGroup(u.groupId, Integer.parseInt(groupId))) && (u.name.toLowerCase().contains(q) || u.account.toLowerCase().contains(q))) found.add(memberJson(u));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("des", "success");
        if (found.size() > 0) o.add("submembers", found);
        return answer(200, o.toString());
    }

    private boolean inGroup(int g, int ancestor) {
        for (int i = 0; i < 64 && g != 0; i++) {
            if (g == ancestor) return true;
            Group gr = groups.get(g);
            if (gr == null || gr.parentId == g) return false;
            g = gr.parentId;
        }
        return false;
    }

    /** The endpoints that go through HJHanderMessage: a header with the endpoint, data as JSON text. */
    private String hj(JsonObject a) {
        JsonObject req = JsonParser.parseString(s(a, "request")).getAsJsonObject();
        String endpoint = req.getAsJsonObject("header").get("endpoint").getAsString();
        String dataText = req.has("data") && !req.get("data").isJsonNull() ? req.get("data").getAsString() : "";
        JsonObject d = dataText.isEmpty() ? new JsonObject() : JsonParser.parseString(dataText).getAsJsonObject();
        User me = bySession(s(a, "token"));
        if (me == null && d.has("token")) me = bySession(s(d, "token"));
        String op = endpoint.replace("sr:rmessage:endpoint:rmm:", "");
        if (me == null) return hjAnswer(req, 401, "Invalid or expired session", "");
        switch (op) {
            case "conference:user:getStatus": {
                JsonObject st = new JsonObject();
                for (String id : s(d, "userIds").split(",")) {
                    for (User u : users.values()) if (u.suid.equals(id.trim())) st.addProperty(u.suid, u.online ? 1 : 0);
                }
                return hjAnswer(req, 200, "success", st.toString());
            }
            case "conference:addrbook:detail": {
                for (User u : users.values()) {
                    if (u.suid.equals(s(d, "id"))) {
                        JsonObject p = new JsonObject();
                        Group g = groups.get(u.groupId);
                        p.addProperty("deptName", g == null ? "" : g.name);
                        p.addProperty("duty", u.duty);
                        return hjAnswer(req, 200, "success", p.toString());
                    }
                }
                return hjAnswer(req, 404, "no such member", "");
            }
            case "meetchat:channel:is:meet": {
                Channel c = channels.get(s(d, "channelid"));
                if (c == null) return hjAnswer(req, 404, "no such channel", "");
                JsonObject o = new JsonObject();
                o.addProperty("ismeet", c.confId != null);
                o.addProperty("confid", c.confId == null ? "" : c.confId);
                o.addProperty("confpwd", c.confPwd == null ? "" : c.confPwd);
                return hjAnswer(req, 200, "success", o.toString());
            }
            case "meetchat:meet:invite": {
                Channel c = channels.get(s(d, "channelid"));
                if (c == null || !c.members.contains(me.id)) return hjAnswer(req, 404, "no such channel", "");
                if (c.confId == null) {
                    c.confId = meetings().create(me.suid, c.displayName, d);
                    c.confPwd = meetings().password(c.confId);
                }
                JsonObject o = new JsonObject();
                o.addProperty("ismeet", true);
                o.addProperty("confid", c.confId);
                o.addProperty("confpwd", c.confPwd);
                return hjAnswer(req, 200, "success", o.toString());
            }
            default:
                if (op.startsWith("conference:")) {
                    String[] r = meetings().handle(op.substring("conference:".length()), me.suid, d);
                    return hjAnswer(req, Integer.parseInt(r[0]), r[1], r[2]);
                }
                return hjAnswer(req, 404, "no such endpoint: " + endpoint, "");
        }
    }

    /** The meeting side of the HJHanderMessage endpoints: the backend's meeting store ({@link Api#meetings()}). */
    public interface Meetings {
        String create(String hostSuid, String subject, JsonObject request);

        String password(String confId);

        /** Returns {code, des, data}. */
        String[] handle(String op, String userSuid, JsonObject request);
    }

    private Meetings meetings() {
        return backend.api.meetings();
    }

    private String hjAnswer(JsonObject req, int code, String des, String data) {
        JsonObject o = new JsonObject();
        o.add("header", req.get("header"));
        o.addProperty("data", data);
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("des", des);
        o.add("result", r);
        return answer(200, o.toString());
    }

    private Channel newChannel(String type, User me, String displayName) {
        Channel c = new Channel();
        c.id = newId();
        c.type = type;
        c.displayName = displayName;
        c.creatorId = me.id;
        c.createAt = c.updateAt = now();
        c.members.add(me.id);
        channels.put(c.id, c);
        return c;
    }

    private void created(Channel c) {
        for (String m : c.members) {
            JsonObject data = new JsonObject();
            data.addProperty("channel", channelJson(c, users.get(m)).toString());
            data.addProperty("channel_id", c.id);
            event(m, m.equals(c.creatorId) ? "rmm_sr_channel_created" : "group_added", data, broadcast("", m));
        }
    }

    private JsonObject channelJson(Channel c, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("create_at", c.createAt);
        o.addProperty("update_at", c.updateAt);
        o.addProperty("delete_at", 0);
        o.addProperty("team_id", "team");
        o.addProperty("type", c.type);
        String shown = c.displayName;
        if ("D".equals(c.type) && viewer != null) {
            for (String m : c.members) if (!m.equals(viewer.id)) shown = users.get(m).name;
        }
        o.addProperty("display_name", shown);
        o.addProperty("name", c.name);
        o.addProperty("header", "");
        o.addProperty("purpose", "");
        o.addProperty("last_post_at", c.lastPostAt);
        o.addProperty("total_msg_count", c.posts.size());
        o.addProperty("extra_update_at", 0);
        o.addProperty("creator_id", c.creatorId);
        if (!c.posts.isEmpty()) {
            JsonObject last = posts.get(c.posts.get(c.posts.size() - 1));
            o.addProperty("last_post", last.get("message").getAsString());
        }
        return o;
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.suid);
        o.addProperty("account", u.account);
        o.addProperty("nickname", u.name);
        o.addProperty("first_name", u.name);
        o.addProperty("last_name", "");
        o.addProperty("email", u.email);
        o.addProperty("position", u.duty);
        o.addProperty("suid", u.suid);
        o.addProperty("phone", u.phone);
        o.addProperty("roles", "system_user");
        o.addProperty("locale", "zh-CN");
        return o;
    }

    private void event(String userId, String name, JsonObject data, JsonObject broadcast) {
        User u = users.get(userId);
        if (u == null) return;
        JsonObject e = new JsonObject();
        e.addProperty("event", name);
        e.add("data", data);
        e.add("broadcast", broadcast);
        u.events.add(wrap(name, e));
    }

    private JsonObject wrap(String type, JsonObject message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("message", message.toString());
        return o;
    }

    private JsonObject broadcast(String channelId, String userId) {
        JsonObject b = new JsonObject();
        b.addProperty("channel_id", channelId);
        b.addProperty("user_id", userId);
        b.addProperty("team_id", "");
        return b;
    }

    /** A user by IM user name (the account's suid) or by account. */
    private User byAccount(String account) {
        for (User u : users.values()) if (u.suid.equals(account) || u.account.equals(account)) return u;
        return null;
    }

    private String error(String id, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("message", message);
        return o.toString();
    }

    private String answer(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o.toString();
    }

    private long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 26);
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }
}
