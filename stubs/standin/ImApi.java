/*
 * Stands in for the IM HTTP API (http://203.0.113.10:31740/api/...) and the file service
 * (http://203.0.113.10:8799/api/...): login, IM server address, clock, directory, groups (with MSGType 16
 * pushes), password change, push-id binding, system notices, version info, rights, and chunked file
 * upload, download and preview. Every call but login and the version check needs a valid Token header.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ImApi {

    private final StandIn s;
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    private final Map<String, String> pushIds = new HashMap<String, String>();
    private final Map<String, GroupCall> groupCalls = new LinkedHashMap<String, GroupCall>();
    private int nextGroup = 800000001;
    private volatile JsonObject version;
    private final List<JsonObject> feedback = new ArrayList<JsonObject>();

    ImApi(StandIn s) {
        this.s = s;
    }

    static final class Group {
        String id;
        String name;
        String notice;
        String master;
        int typeId;
        final List<String> members = new ArrayList<String>();

        JsonObject json() {
            JsonArray m = new JsonArray();
            for (String id : members) {
                m.add(StandIn.obj("Id", id));
            }
            return StandIn.obj("Id", id, "Name", name, "Notice", notice == null ? "" : notice, "MasterId", master,
                    "TypeId", typeId, "Members", m);
        }
    }

    static final class StoredFile {
        byte[] data = new byte[0];
        String name;
        String ext;
        String owner;
    }

    interface GroupCall {
        JsonObject handle(JsonObject body, String user);
    }

    interface UserHandler {
        Object handle(StandIn.Req r, String user) throws Exception;
    }

    static JsonObject ok(Object data) {
        return StandIn.obj("Success", true, "ErrorCode", "0", "Data", data);
    }

    static JsonObject fail(String msg) {
        return StandIn.obj("Success", false, "ErrorCode", "1", "ErrorMessage", msg);
    }

    /** Wraps a handler with the Token check. */
    private StandIn.Handler authed(final UserHandler h) {
        return r -> {
            String user = s.userOfImToken(r.header("Token"));
            if (user == null) {
                return StandIn.obj("Success", false, "ErrorCode", "401", "ErrorMessage", "登录已失效，请重新登录");
            }
            return h.handle(r, user);
        };
    }

    void register() {
        loadGroups();
        s.route("A", "/api/User/SmpLogin", this::login);
        s.route("A", "/api/IMServer/DistributeIMServer1", authed((r, u) ->
                ok(StandIn.obj("ServerIP", System.getProperty("standin.imHost", "127.0.0.1")))));
        s.route("A", "/api/User/ServerDateTime", authed((r, u) -> ok(new java.text.SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss,SSS", Locale.ROOT).format(new java.util.Date(System.currentTimeMillis() + s.imClockAheadMs)))));
        s.route("A", "/api/User/GetAllDepartment", authed((r, u) -> ok(directory(r, false))));
        s.route("A", "/api/User/GetAllUser", authed((r, u) -> ok(directory(r, true))));
        groupCalls.put("/api/Group/GetAllGroup", this::allGroups);
        groupCalls.put("/api/Group/Create", this::create);
        groupCalls.put("/api/Group/GetGroupInfoByGroupId", this::groupInfo);
        groupCalls.put("/api/Group/Join", this::join);
        groupCalls.put("/api/Group/Quit", this::quit);
        groupCalls.put("/api/Group/DisMiss", this::dismiss);
        groupCalls.put("/api/Group/Update", this::update);
        for (final Map.Entry<String, GroupCall> e : groupCalls.entrySet()) {
            s.route("A", e.getKey(), authed((r, u) -> e.getValue().handle(r.json(), u)));
        }
        s.route("A", "/api/User/ChangePassword", authed((r, u) -> {
            String name = StandIn.str(r.json(), "UserName");
            if (name != null && !u.equals(name)) {
                return fail("只能修改自己的密码");
            }
            return s.changePassword(u, StandIn.str(r.json(), "OldPassword"), StandIn.str(r.json(), "NewPassword"))
                    ? ok(null) : fail("原密码错误");
        }));
        s.route("A", "/api/User/BindingPushClientID", authed((r, u) -> {
            synchronized (s.lock) {
                pushIds.put(u, StandIn.str(r.json(), "AppPushClientId"));
            }
            return ok(null);
        }));
        // The body names the user, so a device whose session has already ended can still be unbound.
        s.route("A", "/api/User/UnbindingPushClientID", r -> {
            String u = s.userOfImToken(r.header("Token"));
            synchronized (s.lock) {
                pushIds.remove(u != null ? u : String.valueOf(StandIn.str(r.json(), "UserId")));
            }
            return ok(null);
        });
        s.route("A", "/api/message/getsystemnotice", authed((r, u) -> ok(s.loadOr("notices.json", new JsonArray()))));
        s.route("A", "/api/message/SendNotice", authed(this::sendNotice));
        s.route("A", "/api/IMVersions/GetVersionInfo", r -> ok(version != null ? version
                : s.loadOr("version.json", new JsonObject()).getAsJsonObject().get("im")));
        s.route("A", "/api/user/haveright", authed((r, u) -> ok(rights(u))));
        s.route("A", "/feedback/index.html", this::feedbackPage);
        s.route("F", "/api/UpLoadFile/UploadListFile", authed(this::upload));
        s.route("F", "/api/UpLoadFile/FtpFileDownload", authed(this::download));
        s.route("F", "/api/PermissionCheck/QueryFileInfo", authed(this::queryFile));
        s.route("F", "/api/PermissionCheck/Preview", this::preview);
    }

    void publishVersion(JsonObject v) {
        version = v;
    }

    // ---------------------------------------------------------------- login and directory

    private Object login(StandIn.Req r) {
        JsonObject b = r.json();
        String name = StandIn.str(b, "UserName");
        String pw = StandIn.str(b, "Password");
        if (name == null || name.isEmpty() || pw == null || pw.isEmpty()) {
            return fail("用户名和密码不能为空");
        }
        JsonObject u = s.checkLogin(name.trim(), pw);
        if (u == null) {
            return fail("用户名或密码错误");
        }
        String code = StandIn.str(u, "UserCode");
        synchronized (s.lock) {
            String push = StandIn.str(b, "AppPushClientId");
            if (push != null && !push.isEmpty()) {
                pushIds.put(code, push);
            }
        }
        return ok(StandIn.obj("IMToken", s.issueImToken(code), "DepartUser", StandIn.departUser(u),
                "SmpLoginReturn", s.portal.session(u, r.header("Device-ID"))));
    }

    /** Departments or users changed after the given TimeStamp ("1970-01-01" gives all). */
    private JsonArray directory(StandIn.Req r, boolean users) {
        String since = StandIn.str(r.json(), "TimeStamp");
        JsonArray out = new JsonArray();
        synchronized (s.lock) {
            for (JsonObject o : users ? s.users.values() : s.departs) {
                String ts = StandIn.str(o, "TimeStamp");
                if (since == null || ts == null || ts.compareTo(since) > 0) {
                    out.add(users ? StandIn.departUser(o) : o);
                }
            }
        }
        return out;
    }

    List<String> rights(String user) {
        List<String> out = new ArrayList<String>();
        JsonObject u = s.findUser(user);
        JsonElement all = s.loadOr("rights.json", new JsonObject());
        if (u == null || !all.isJsonObject()) {
            return out;
        }
        for (Map.Entry<String, JsonElement> e : all.getAsJsonObject().entrySet()) {
            for (JsonElement who : e.getValue().getAsJsonArray()) {
                String w = who.getAsString();
                if ("*".equals(w) || w.equals(user) || w.equals("station:" + StandIn.str(u, "Station"))
                        || w.equals("dept:" + StandIn.str(u, "DepartmentCode"))) {
                    out.add(e.getKey());
                    break;
                }
            }
        }
        return out;
    }

    private Object sendNotice(StandIn.Req r, String user) {
        JsonObject b = r.json();
        Set<String> to = new LinkedHashSet<String>();
        for (JsonElement e : StandIn.arr(b, "ToUserIds")) {
            to.add(e.getAsString());
        }
        if (StandIn.str(b, "ToUserId") != null) {
            to.add(StandIn.str(b, "ToUserId"));
        }
        for (String t : to) {
            s.im.notice(t, StandIn.str(b, "NoticeTypeId"), StandIn.str(b, "NoticeTypeName"), StandIn.str(b, "Content"),
                    StandIn.str(b, "Url"), StandIn.str(b, "ExtraInfo"));
        }
        return ok(to.size());
    }

    /** The feedback page; a posted form is kept (and logged) as the user's feedback. */
    private Object feedbackPage(StandIn.Req r) throws java.io.IOException {
        if ("POST".equals(r.method)) {
            String user = r.query.get("UserCode");
            synchronized (s.lock) {
                feedback.add(StandIn.obj("user", user, "form", r.text(), "time", StandIn.now("yyyy-MM-dd HH:mm:ss")));
            }
            StandIn.log("feedback from " + user + ": " + r.text());
            return new StandIn.Resp(200, "text/html; charset=utf-8",
                    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>感谢您的反馈</h3></body></html>"
                            .getBytes(StandIn.UTF8));
        }
        return new StandIn.Resp(200, "text/html; charset=utf-8",
                java.nio.file.Files.readAllBytes(new java.io.File(new java.io.File(s.dataDir, "web"), "feedback.html").toPath()));
    }

    // ---------------------------------------------------------------- groups

    private void loadGroups() {
        JsonElement seed = s.loadOr("groups.json", new JsonArray());
        synchronized (s.lock) {
            for (JsonElement e : seed.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Group g = new Group();
                g.id = StandIn.str(o, "Id");
                g.name = StandIn.str(o, "Name");
                g.notice = StandIn.str(o, "Notice");
                g.master = StandIn.str(o, "MasterId");
                g.typeId = o.has("TypeId") ? o.get("TypeId").getAsInt() : 1;
                for (JsonElement m : StandIn.arr(o, "Members")) {
                    String id = m.isJsonObject() ? StandIn.str(m.getAsJsonObject(), "Id") : m.getAsString();
                    if ("*".equals(id)) {
                        for (JsonObject u : s.users.values()) {
                            if (StandIn.truth(u, "IsValidAccount")) {
                                g.members.add(StandIn.str(u, "UserCode"));
                            }
                        }
                    } else {
                        g.members.add(id);
                    }
                }
                groups.put(g.id, g);
            }
        }
    }

    /** Runs a group call (path as in the IM API) for a user, as the portal's group services do. */
    JsonObject call(String path, String user, JsonObject body) {
        return groupCalls.get(path).handle(body, user);
    }

    List<JsonObject> groupsSnapshot() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        synchronized (s.lock) {
            for (Group g : groups.values()) {
                out.add(g.json());
            }
        }
        return out;
    }

    /** The members of a group, or null when there is no such group. */
    List<String> groupMembers(String id) {
        synchronized (s.lock) {
            Group g = id == null ? null : groups.get(id);
            return g == null ? null : new ArrayList<String>(g.members);
        }
    }

    private List<String> memberIds(JsonObject b) {
        List<String> out = new ArrayList<String>();
        for (JsonElement e : StandIn.arr(b, "Members")) {
            String id = e.isJsonObject() ? StandIn.str(e.getAsJsonObject(), "Id") : e.getAsString();
            if (id != null && !out.contains(id) && s.findUser(id) != null) {
                out.add(id);
            }
        }
        return out;
    }

    private JsonObject allGroups(JsonObject b, String user) {
        JsonArray out = new JsonArray();
        synchronized (s.lock) {
            for (Group g : groups.values()) {
                if (g.members.contains(user)) {
                    out.add(g.json());
                }
            }
        }
        return ok(out);
    }

    private JsonObject groupInfo(JsonObject b, String user) {
        synchronized (s.lock) {
            Group g = groups.get(StandIn.str(b, "Id"));
            return g == null ? fail("群不存在或已解散") : ok(g.json());
        }
    }

    /** Creates a group, or reuses a group id from the request; the operator becomes its owner. */
    Group createGroup(String user, String name, String notice, List<String> members) {
        Group g = new Group();
        synchronized (s.lock) {
            while (groups.containsKey(String.valueOf(nextGroup))) {
                nextGroup++;
            }
            g.id = String.valueOf(nextGroup++);
            g.name = name == null || name.isEmpty() ? "群聊" : name;
            g.notice = notice;
            g.master = user;
            g.typeId = 1;
            g.members.add(user);
            for (String m : members) {
                if (!g.members.contains(m)) {
                    g.members.add(m);
                }
            }
            groups.put(g.id, g);
        }
        s.im.groupOperation(g.id, g.name, user, 0, g.members, g.members);
        return g;
    }

    private JsonObject create(JsonObject b, String user) {
        List<String> members = memberIds(b);
        if (members.isEmpty() || members.size() == 1 && members.contains(user)) {
            return fail("请选择群成员");
        }
        Group g = createGroup(user, StandIn.str(b, "Name"), StandIn.str(b, "Notice"), members);
        synchronized (s.lock) {
            return ok(g.json());
        }
    }

    private JsonObject join(JsonObject b, String user) {
        List<String> added = new ArrayList<String>();
        List<String> all;
        Group g;
        synchronized (s.lock) {
            g = groups.get(StandIn.str(b, "Id"));
            if (g == null) {
                return fail("群不存在或已解散");
            }
            for (String m : memberIds(b)) {
                if (!g.members.contains(m)) {
                    g.members.add(m);
                    added.add(m);
                }
            }
            all = new ArrayList<String>(g.members);
        }
        if (!added.isEmpty()) {
            s.im.groupOperation(g.id, g.name, user, 1, added, all);
        }
        return ok(null);
    }

    private JsonObject quit(JsonObject b, String user) {
        List<String> removed = new ArrayList<String>();
        List<String> before;
        Group g;
        synchronized (s.lock) {
            g = groups.get(StandIn.str(b, "Id"));
            if (g == null) {
                return fail("群不存在或已解散");
            }
            List<String> ids = memberIds(b);
            if (ids.isEmpty()) {
                ids = Arrays.asList(user);
            }
            if (!(ids.size() == 1 && ids.contains(user)) && !user.equals(g.master)) {
                return fail("只有群主可以移除成员");
            }
            before = new ArrayList<String>(g.members);
            for (String m : ids) {
                if (g.members.remove(m)) {
                    removed.add(m);
                }
            }
            if (g.members.isEmpty()) {
                groups.remove(g.id);
            } else if (!g.members.contains(g.master)) {
                g.master = g.members.get(0);
            }
        }
        if (!removed.isEmpty()) {
            s.im.groupOperation(g.id, g.name, user, 2, removed, before);
        }
        return ok(null);
    }

    private JsonObject dismiss(JsonObject b, String user) {
        Group g;
        synchronized (s.lock) {
            g = groups.get(StandIn.str(b, "Id"));
            if (g == null) {
                return fail("群不存在或已解散");
            }
            if (!user.equals(g.master)) {
                return fail("只有群主可以解散群");
            }
            groups.remove(g.id);
        }
        s.im.groupOperation(g.id, g.name, user, 3, new ArrayList<String>(), g.members);
        return ok(null);
    }

    private JsonObject update(JsonObject b, String user) {
        String name = StandIn.str(b, "Name");
        String notice = StandIn.str(b, "Notice");
        boolean renamed;
        Group g;
        List<String> members;
        synchronized (s.lock) {
            g = groups.get(StandIn.str(b, "Id"));
            if (g == null) {
                return fail("群不存在或已解散");
            }
            if (!g.members.contains(user)) {
                return fail("不是群成员");
            }
            renamed = name != null && !name.isEmpty() && !name.equals(g.name);
            if (renamed) {
                g.name = name;
            }
            if (notice != null) {
                g.notice = notice;
            }
            members = new ArrayList<String>(g.members);
        }
        if (renamed) {
            s.im.groupOperation(g.id, name, user, 4, new ArrayList<String>(), members);
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- files

    private Object upload(StandIn.Req r, String user) {
        JsonObject p = r.json().has("filePackage") ? r.json().getAsJsonObject("filePackage") : new JsonObject();
        String guid = StandIn.str(p, "Guid");
        String b64 = StandIn.str(p, "BufferBase64");
        if (guid == null || b64 == null) {
            return fail("文件数据不完整");
        }
        byte[] chunk = Base64.getMimeDecoder().decode(b64);
        long index = num(p, "Index");
        long size = Math.max(num(p, "Size"), index + chunk.length);
        JsonObject tag = p.has("Tag") && p.get("Tag").isJsonObject() ? p.getAsJsonObject("Tag") : new JsonObject();
        synchronized (s.lock) {
            StoredFile f = files.get(guid);
            if (f == null) {
                f = new StoredFile();
                f.owner = user;
                files.put(guid, f);
            }
            if (f.data.length < size) {
                f.data = Arrays.copyOf(f.data, (int) size);
            }
            System.arraycopy(chunk, 0, f.data, (int) index, chunk.length);
            if (StandIn.str(tag, "Name") != null) {
                f.name = StandIn.str(tag, "Name");
            }
            if (StandIn.str(tag, "LastName") != null) {
                f.ext = StandIn.str(tag, "LastName");
            }
        }
        return ok(null);
    }

    private Object download(StandIn.Req r, String user) {
        JsonObject p = r.json().has("filePackage") ? r.json().getAsJsonObject("filePackage") : new JsonObject();
        String guid = StandIn.str(p, "Guid");
        synchronized (s.lock) {
            StoredFile f = guid == null ? null : files.get(guid);
            if (f == null) {
                return fail("文件不存在");
            }
            int index = (int) Math.min(Math.max(num(p, "Index"), 0), f.data.length);
            long len = num(p, "Length");
            int end = (int) (len <= 0 ? f.data.length : Math.min(f.data.length, index + len));
            byte[] slice = Arrays.copyOfRange(f.data, index, end);
            return ok(StandIn.obj("Guid", guid, "Index", index, "Length", slice.length,
                    "BufferBase64", Base64.getEncoder().encodeToString(slice), "Size", f.data.length));
        }
    }

    private Object queryFile(StandIn.Req r, String user) {
        String key = r.query.get("fileKey");
        synchronized (s.lock) {
            StoredFile f = key == null ? null : files.get(key);
            if (f == null) {
                return fail("文件不存在或已过期");
            }
            boolean preview = isText(f.ext);
            return ok(StandIn.obj("AllowDown", true, "AllowPreview", preview,
                    "PreviewUrl", preview ? "http://203.0.113.10:8799/api/PermissionCheck/Preview?fileKey=" + key : null));
        }
    }

    /** The page a preview shows: a stored text file, escaped; any other file as itself, typed by its name. */
    private Object preview(StandIn.Req r) {
        StoredFile f;
        synchronized (s.lock) {
            f = files.get(r.query.get("fileKey"));
        }
        if (f == null) {
            return new StandIn.Resp(404, "text/html; charset=utf-8", "<html><body>文件不存在</body></html>".getBytes(StandIn.UTF8));
        }
        if (!isText(f.ext)) {
            String type = URLConnection.guessContentTypeFromName("file." + f.ext);
            return new StandIn.Resp(200, type != null ? type : "application/octet-stream", f.data);
        }
        String text = new String(f.data, StandIn.UTF8);
        if (!"html".equalsIgnoreCase(f.ext) && !"htm".equalsIgnoreCase(f.ext)) {
            text = "<html><head><meta charset=\"utf-8\"></head><body><pre>"
                    + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</pre></body></html>";
        }
        return text;
    }

    private static boolean isText(String ext) {
        return ext != null && Arrays.asList("txt", "log", "csv", "md", "html", "htm").contains(ext.toLowerCase(Locale.ROOT));
    }

    private static long num(JsonObject o, String key) {
        String v = StandIn.str(o, key);
        try {
            return v == null ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
