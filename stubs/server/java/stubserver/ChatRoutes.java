/*
 * Stand-in for the app's REST services, which are not here: the chat endpoints (contacts, user
 * search, friend requests, the applications to the teacher and the answers, aliases, deleting
 * friends) and the log upload, answered from in-memory data seeded from /chat-seed.json.
 */
package stubserver;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Users, friendships (each side with its own alias for the other) and friend applications of one
 * server, changed by the requests. Every route but the log upload needs a logged-in teacher.
 */
public final class ChatRoutes {

    /** A user as the app's Contact reads it. */
    public static final class User {
        public long id;
        public String type;
        public String username;
        public String nickname;
        public String real_name;
        public String alias;
        public String figure_url;
        public String easemob_username;

        User copy(String type, String alias) {
            User user = new User();
            user.id = id;
            user.type = type;
            user.username = username;
            user.nickname = nickname;
            user.real_name = real_name;
            user.alias = alias;
            user.figure_url = figure_url;
            user.easemob_username = easemob_username;
            return user;
        }
    }

    /** A friend request from one user to another, waiting for an answer. */
    public static final class Application {
        public long from;
        public long to;
        public String message;
    }

    private static final class Pair {
        long a;
        long b;
    }

    private static final class Seed {
        List<User> users = new ArrayList<>();
        User customer_service;
        User new_application;
        List<Pair> friends = new ArrayList<>();
        List<Application> applications = new ArrayList<>();
    }

    private static final int PAGE_SIZE = 20;
    private static final Map<StubServer, ChatRoutes> ROUTES = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final User customerService;
    private final User newApplication;
    /** owner id -> (friend id -> the owner's alias for the friend, "" for none). */
    private final Map<Long, Map<Long, String>> friends = new LinkedHashMap<>();
    private final List<Application> applications = new ArrayList<>();
    /** The log files uploaded, by file name. */
    private final Map<String, String> logs = new LinkedHashMap<>();

    private ChatRoutes() {
        InputStream in = ChatRoutes.class.getResourceAsStream("/chat-seed.json");
        if (in == null) {
            throw new IllegalStateException("/chat-seed.json is not on the class path (it is in stubs/server/data)");
        }
        Seed seed;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /chat-seed.json", e);
        }
        for (User user : seed.users) {
            users.put(user.id, user);
        }
        customerService = seed.customer_service;
        newApplication = seed.new_application;
        for (Pair pair : seed.friends) {
            befriend(pair.a, pair.b);
        }
        applications.addAll(seed.applications);
    }

    /**
     * Adds the chat routes to the server, each server with its own data, and opens its teachers'
     * chat accounts with the chat service (the Easemob stand-in).
     */
    public static void register(StubServer server) {
        ChatRoutes routes = new ChatRoutes();
        ROUTES.put(server, routes);
        for (StubState.Teacher teacher : server.state().teachers) {
            EMChatManager.registerAccount(teacher.easemob_username, teacher.easemob_password);
        }
        server.route("GET", "user/relationship/easemob", routes::contacts);
        server.route("GET", "user/relationship/notifications", routes::notifications);
        server.route("GET", "search/friend", routes::search);
        server.route("POST", "friends_recommend/add", routes::add);
        server.route("POST", "friends_recommend/{user}/{status}", routes::answer);
        server.route("POST", "friends_recommend/alias", routes::alias);
        server.route("DELETE", "friends_recommend/delete", routes::delete);
        server.route("POST", "log/upload", routes::uploadLog);
    }

    /** The chat data of a server started with these routes. */
    public static ChatRoutes of(StubServer server) {
        return ROUTES.get(server);
    }

    // ---- what tests look at

    public synchronized boolean areFriends(long a, long b) {
        return friendsOf(a).containsKey(b);
    }

    /** The alias owner gave friend, or null when they are no friends. */
    public synchronized String aliasOf(long owner, long friend) {
        return friendsOf(owner).get(friend);
    }

    public synchronized Application findApplication(long from, long to) {
        for (Application application : applications) {
            if (application.from == from && application.to == to) {
                return application;
            }
        }
        return null;
    }

    /** The content of an uploaded log file, or null. */
    public synchronized String uploadedLog(String filename) {
        return logs.get(filename);
    }

    // ---- endpoints

    /**
     * The teacher's contact list: the new-applications entry, customer service, then each friend
     * with the teacher's alias for them.
     */
    private synchronized StubReply contacts(StubRequest request) {
        Long me = teacherId(request);
        if (me == null) {
            return StubReply.unauthorized();
        }
        List<User> list = new ArrayList<>();
        list.add(newApplication.copy("NewApplication", ""));
        list.add(customerService.copy("CustomerService", ""));
        for (Map.Entry<Long, String> friend : friendsOf(me).entrySet()) {
            User user = users.get(friend.getKey());
            if (user != null) {
                list.add(user.copy("Friend", friend.getValue()));
            }
        }
        return StubReply.ok(list);
    }

    /**
     * The applications to the teacher not answered yet, as notifications: msgId, type
     * USER_RELATIONSHIP_APPLY, body (the applicant's message) and source (the applicant).
     */
    private synchronized StubReply notifications(StubRequest request) {
        Long me = teacherId(request);
        if (me == null) {
            return StubReply.unauthorized();
        }
        JsonArray list = new JsonArray();
        for (Application application : applications) {
            User user = users.get(application.from);
            if (application.to == me && user != null) {
                JsonObject source = new JsonObject();
                source.addProperty("id", user.id);
                source.addProperty("username", user.username);
                source.addProperty("realName", user.real_name);
                source.addProperty("figureUrl", user.figure_url);
                JsonObject notification = new JsonObject();
                notification.addProperty("msgId", "apply-" + user.id);
                notification.addProperty("type", "USER_RELATIONSHIP_APPLY");
                notification.addProperty("body", application.message);
                notification.add("source", source);
                list.add(notification);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", 200);
        result.addProperty("returnMsg", "成功");
        result.add("notifications", list);
        return StubReply.ok(result);
    }

    /**
     * Users other than the teacher whose user name, nickname or real name holds the key word
     * (any case), 20 to a page from page 0; totalCount counts them all.
     */
    private synchronized StubReply search(StubRequest request) {
        Long me = teacherId(request);
        if (me == null) {
            return StubReply.unauthorized();
        }
        String key = request.query("key_word");
        if (key == null || key.trim().isEmpty()) {
            return StubReply.error(400, "请输入查找内容");
        }
        key = key.trim().toLowerCase(Locale.ROOT);
        List<User> found = new ArrayList<>();
        for (User user : users.values()) {
            if (user.id != me && (contains(user.username, key) || contains(user.nickname, key) || contains(user.real_name, key))) {
                found.add(user.copy("User", ""));
            }
        }
        int page = parseInt(request.query("current_page"));
        int from = Math.min(found.size(), Math.max(0, page) * PAGE_SIZE);
        int to = Math.min(found.size(), from + PAGE_SIZE);
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", 200);
        result.addProperty("returnMsg", "成功");
        result.addProperty("totalCount", found.size());
        result.add("users", StubServer.GSON.toJsonTree(found.subList(from, to)));
        return StubReply.ok(result);
    }

    /** A friend request from the teacher to user_id, with the message. */
    private synchronized StubReply add(StubRequest request) {
        Long me = teacherId(request);
        if (me == null) {
            return StubReply.unauthorized();
        }
        long target = parseLong(request.form("user_id"));
        if (!users.containsKey(target)) {
            return StubReply.error(404, "用户不存在");
        }
        if (target == me) {
            return StubReply.error(400, "不能添加自己为好友");
        }
        if (areFriends(me, target)) {
            return StubReply.error(400, "对方已经是您的好友");
        }
        if (findApplication(me, target) != null) {
            return StubReply.error(400, "已发送过好友申请，请等待对方验证");
        }
        Application application = new Application();
        application.from = me;
        application.to = target;
        application.message = request.form("message");
        applications.add(application);
        return message("好友申请已发送");
    }

    /**
     * The teacher's answer to the application from {user}: "accept" makes them friends, "reject"
     * drops it.
     */
    private synchronized StubReply answer(StubRequest request) {
        Long me = teacherId(request);
        if (me == null) {
            return StubReply.unauthorized();
        }
        long from = parseLong(request.pathParam("user"));
        String status = request.pathParam("status");
        if (!"accept".equals(status) && !"reject".equals(status)) {
            return StubReply.error(400, "无效的操作: " + status);
        }
        Application application = findApplication(from, me);
        if (application == null) {
            return StubReply.error(404, "好友申请不存在");
        }
        applications.remove(application);
        if ("accept".equals(status)) {
            befriend(from, me);
            return message("已同意好友申请");
        }
        return message("已拒绝好友申请");
    }

    /** The teacher's alias for the friend user_id. */
    private synchronized StubReply alias(StubRequest request) {
        Long me = teacherId(request);
        if (me == null) {
            return StubReply.unauthorized();
        }
        long friend = parseLong(request.form("user_id"));
        if (!areFriends(me, friend)) {
            return StubReply.error(404, "对方不是您的好友");
        }
        String alias = request.form("alias");
        friendsOf(me).put(friend, alias == null ? "" : alias);
        return message("备注已修改");
    }

    /** Ends the friendship with user_id, on both sides. */
    private synchronized StubReply delete(StubRequest request) {
        Long me = teacherId(request);
        if (me == null) {
            return StubReply.unauthorized();
        }
        long friend = parseLong(request.query("user_id"));
        if (!areFriends(me, friend)) {
            return StubReply.error(404, "对方不是您的好友");
        }
        friendsOf(me).remove(friend);
        friendsOf(friend).remove(me);
        return message("好友已删除");
    }

    /** Keeps the request body as the log file named by ?filename. */
    private synchronized StubReply uploadLog(StubRequest request) {
        String filename = request.query("filename");
        if (filename == null || filename.isEmpty()) {
            return StubReply.error(400, "缺少文件名");
        }
        logs.put(filename, request.body);
        return message("日志已上传");
    }

    // ---- helpers

    private Map<Long, String> friendsOf(long id) {
        return friends.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    private void befriend(long a, long b) {
        friendsOf(a).putIfAbsent(b, "");
        friendsOf(b).putIfAbsent(a, "");
    }

    private static Long teacherId(StubRequest request) {
        return request.teacher == null ? null : parseLong(request.teacher.user_id);
    }

    private static StubReply message(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", 200);
        result.addProperty("returnMsg", "成功");
        result.addProperty("message", message);
        return StubReply.ok(result);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    private static long parseLong(String text) {
        try {
            return text == null ? -1 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int parseInt(String text) {
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, parseLong(text)));
    }
}
