/*
 * Stands in for the portal services (https://auth-server.example, portal.example, smp.app.example,
 * api.example and app.example): the token flow (client, refresh and per-interface access tokens), the
 * discover menus with their module packages, banners, message types, update info, device check and
 * binding with SMS codes, face settings and face login, launcher slogans, hotfixes, the portal's group,
 * flight and policy services, log upload, the forgot-password page and generated pictures. Requests
 * carry their JSON AES-encrypted in the data query parameter and get a ResponseBean (errcode,
 * isSuccess, message, messageEn, data) back.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.ch.spim.utils.Md5Encrypt;

final class Portal {

    private static final String P = "/smp_interfaces/";

    private final StandIn s;
    private final Map<String, String> clientTokens = new HashMap<String, String>();
    private final Map<String, String> refreshTokens = new HashMap<String, String>();
    private final Map<String, String[]> accessTokens = new HashMap<String, String[]>();
    private final Map<String, JsonObject> states = new HashMap<String, JsonObject>();
    private final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    private final Map<String, String> f2f = new HashMap<String, String>();
    /** Module versions put out while running: modelId -> {modelVersion, forceUp}. */
    private final Map<String, String[]> published = new HashMap<String, String[]>();
    /** Fields of the app version put out while running (app/queryNewApp). */
    private final JsonObject publishedApp = new JsonObject();
    /** What the portal was told: voice words, feedback, uploaded logs, QR logins (newest last). */
    final List<JsonObject> records = new ArrayList<JsonObject>();
    private final Random random = new Random();

    Portal(StandIn s) {
        this.s = s;
    }

    interface TokenHandler {
        Object handle(StandIn.Req r, String user, JsonObject data) throws Exception;
    }

    static JsonObject ok(Object data) {
        return StandIn.obj("errcode", "0", "isSuccess", true, "message", "成功", "messageEn", "Success", "data", data);
    }

    static JsonObject fail(String code, String msg, String msgEn) {
        return StandIn.obj("errcode", code, "isSuccess", false, "message", msg, "messageEn", msgEn);
    }

    static JsonObject data(StandIn.Req r) {
        return StandIn.parseObject(String.valueOf(StandIn.aesDecrypt(r.query.get("data"))));
    }

    /** A path under smp_interfaces that needs an access token issued for exactly that interface. */
    private void tok(final String path, final TokenHandler h) {
        s.route("S", P + path, r -> {
            String[] a;
            synchronized (s.lock) {
                a = accessTokens.get(r.header("Access-Token"));
            }
            if (a == null || !a[1].equals("smp_interfaces/" + path)) {
                return fail("100003", "访问令牌无效", "Invalid access token");
            }
            return h.handle(r, a[0], data(r));
        });
    }

    private void open(String path, final TokenHandler h) {
        s.route("S", path, r -> h.handle(r, null, data(r)));
    }

    void register() {
        // token flow
        open(P + "scas-token/access", (r, u, d) -> {
            String user;
            synchronized (s.lock) {
                user = clientTokens.get(StandIn.str(d, "clientToken"));
            }
            String iface = StandIn.str(d, "interfaceId");
            if (user == null || iface == null) {
                return fail("100003", "客户端令牌无效", "Invalid client token");
            }
            String t = StandIn.guid();
            synchronized (s.lock) {
                accessTokens.put(t, new String[]{user, iface});
            }
            return ok(t);
        });
        open(P + "scas-token/refresh", (r, u, d) -> {
            String user;
            synchronized (s.lock) {
                user = refreshTokens.get(StandIn.str(d, "refreshToken"));
            }
            return user == null ? fail("100004", "登录已过期，请重新登录", "Session expired, please log in again")
                    : ok(issue(clientTokens, user));
        });
        // discover
        tok("discover/index", (r, u, d) -> ok(categories(u)));
        tok("discover/getBanners", (r, u, d) -> ok(discover().get("banners")));
        tok("discover/isForceUp", (r, u, d) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : StandIn.arr(d, "moduleVersionInfos")) {
                String id = StandIn.str(e.getAsJsonObject(), "moduleId");
                JsonObject m = menuOfModule(id);
                boolean newer = m != null && num(StandIn.str(m, "modelVersion")) > num(StandIn.str(e.getAsJsonObject(), "localVersion"));
                out.add(StandIn.obj("moduleId", id, "localVersion", StandIn.str(e.getAsJsonObject(), "localVersion"),
                        "isForceUp", newer && StandIn.truth(m, "forceUp") ? "1" : "0"));
            }
            return ok(out);
        });
        tok("discover/getModuleUpdateUrl", (r, u, d) -> {
            String id = StandIn.str(d, "moduleId");
            byte[] zip = id == null ? null : moduleZip(id);
            if (zip == null) {
                return fail("200001", "模块不存在", "No such module");
            }
            return ok(StandIn.obj("size", zip.length, "path", "https://api.example/smp_interfaces/discover/module/" + id + ".zip"));
        });
        s.route("S", P + "discover/module/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".zip", "");
            byte[] zip = moduleZip(name);
            return zip == null ? new StandIn.Resp(404, "text/plain", new byte[0]) : new StandIn.Resp(200, "application/zip", zip);
        });
        // per-user settings
        tok("user/getIsAcceptBanner", (r, u, d) -> ok(StandIn.str(state(u), "isAcceptBanner")));
        tok("user/saveAcceptBanner", (r, u, d) -> set(u, "isAcceptBanner", "1".equals(StandIn.str(d, "isAcceptBanner")) ? "1" : "0"));
        tok("messageRS/getAllMsgType", (r, u, d) -> {
            Set<String> ignored = new HashSet<String>(Arrays.asList(String.valueOf(StandIn.str(state(u), "ignored")).split(",")));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.loadOr("msgtypes.json", new JsonArray()).getAsJsonArray()) {
                String code = StandIn.str(e.getAsJsonObject(), "typeCode");
                out.add(StandIn.obj("typeCode", code, "typeName", StandIn.str(e.getAsJsonObject(), "typeName"),
                        "isIgnore", ignored.contains(code) ? "1" : "0"));
            }
            return ok(out);
        });
        tok("user/saveIgnoreMsgType", (r, u, d) -> set(u, "ignored", String.valueOf(StandIn.str(d, "msgTypes"))));
        tok("userdevice/getUserDeviceCheckSetting", (r, u, d) -> ok(StandIn.obj("deviceCheckEnable", StandIn.str(state(u), "deviceCheckEnable"))));
        tok("userdevice/updateUserDeviceCheckSetting", (r, u, d) -> set(u, "deviceCheckEnable", "1".equals(StandIn.str(d, "deviceCheckEnable")) ? "1" : "0"));
        tok("userdevice/list", (r, u, d) -> ok(devices(u)));
        tok("userdevice/deleteDevice", (r, u, d) -> {
            List<String> ids = Arrays.asList(String.valueOf(StandIn.str(d, "deviceIds")).split(","));
            synchronized (s.lock) {
                JsonArray keep = new JsonArray();
                for (JsonElement e : devices(u)) {
                    if (!ids.contains(StandIn.str(e.getAsJsonObject(), "deviceId"))) {
                        keep.add(e);
                    }
                }
                state(u).add("devices", keep);
            }
            return ok(null);
        });
        tok("smsMessageRs/sendVerifyCode", (r, u, d) -> sendSms(StandIn.str(d, "phone")));
        open(P + "smsMessageRs/sendLoginVerifyCode", (r, u, d) -> sendSms(StandIn.str(d, "phone")));
        tok("userdevice/bindUserDevice", (r, u, d) -> {
            JsonObject user = s.findUser(u);
            if (!codeMatches(StandIn.str(d, "phone"), StandIn.str(d, "verifyCode")) || !StandIn.str(d, "phone").equals(StandIn.str(user, "Phone"))) {
                return fail("300001", "验证码错误", "Wrong verification code");
            }
            bindDevice(u, r.header("Device-ID"), r.header("Device-Model"));
            return ok(null);
        });
        // logins
        open(P + "user/new/login", (r, u, d) -> {
            JsonObject user = s.checkLogin(StandIn.str(d, "userName"), hashed(StandIn.str(d, "password")));
            return user == null ? fail("100010", "用户名或密码错误", "Wrong user name or password") : ok(session(user, r.header("Device-ID")));
        });
        open(P + "user/loginBySmsVerifyCode", (r, u, d) -> {
            String phone = StandIn.str(d, "phone");
            JsonObject user = s.findUser(phone);
            if (user == null || !codeMatches(phone, StandIn.str(d, "verifyCode"))) {
                return fail("300001", "验证码错误", "Wrong verification code");
            }
            return ok(session(user, r.header("Device-ID")));
        });
        open(P + "user/loginByFace", (r, u, d) -> {
            Map<String, byte[]> parts = multipart(r);
            if (parts.get("faceFile") == null) {
                return fail("300003", "未收到人脸照片", "No face picture");
            }
            // Face login here only matches the MD5 digest of the uploaded picture bytes against
            // the one stored by registerFace, so only a byte-identical picture logs in, whereas
            // real face recognition accepts a different photo of the same face.
            JsonObject user = faceOwner(Md5Encrypt.md5(new String(parts.get("faceFile"), StandIn.LATIN1)));
            return user == null ? fail("300002", "人脸识别失败", "Face not recognised") : ok(session(user, text(parts.get("deviceId"))));
        });
        tok("user/registerFace", (r, u, d) -> {
            byte[] face = multipart(r).get("faceFile");
            return face == null ? fail("300003", "未收到人脸照片", "No face picture")
                    : set(u, "face", Md5Encrypt.md5(new String(face, StandIn.LATIN1)));
        });
        tok("user/bindDevice", (r, u, d) -> {
            bindDevice(u, text(multipart(r).get("deviceId")), r.header("Device-Model"));
            return ok(null);
        });
        tok("user/updateFaceSetting", (r, u, d) -> set(u, "faceEnable", "1".equals(StandIn.str(d, "faceEnable")) ? "1" : "0"));
        tok("user/getFaceSetting", (r, u, d) -> ok(StandIn.obj("faceEnable", StandIn.str(state(u), "faceEnable"))));
        tok("user/validateUser", (r, u, d) -> {
            JsonObject user = s.findUser(StandIn.str(d, "psncode"));
            return user != null && StandIn.truth(user, "IsValidAccount") ? ok(null) : fail("100011", "账号无效", "Invalid account");
        });
        tok("user/modifyPassord", (r, u, d) -> {
            String n = StandIn.str(d, "newPassword");
            if (n == null || !n.equals(StandIn.str(d, "repeatPassword"))) {
                return fail("100012", "两次输入的密码不一致", "Passwords do not match");
            }
            return s.changePassword(u, hashed(StandIn.str(d, "oldPassword")), hashed(n)) ? ok(null)
                    : fail("100013", "原密码错误", "Wrong old password");
        });
        tok("user/isPermitAccess", (r, u, d) -> ok(s.imApi.rights(u).contains(StandIn.str(d, "rescode"))));
        open(P + "sysparam/getParamValue", (r, u, d) -> ok(StandIn.str(misc().getAsJsonObject("params"), StandIn.str(d, "paramKey"))));
        tok("app/queryNewApp", (r, u, d) -> ok(portalApp()));
        open(P + "launcher/getSlogan", (r, u, d) -> ok(slogan(num(r.header("version")))));
        open(P + "hotfix/fix", (r, u, d) -> {
            String version = StandIn.str(d, "version");
            return version == null ? fail("800001", "参数错误", "Bad parameter") : ok(hotfix(version, num(StandIn.str(d, "patchVersion"))));
        });
        tok("zoomRS/verifyMeeting", (r, u, d) -> {
            for (JsonElement e : misc().getAsJsonArray("meetings")) {
                if (e.getAsString().equals(StandIn.str(d, "meetingId"))) {
                    return ok(null);
                }
            }
            return fail("400001", "会议不存在或已结束", "No such meeting");
        });
        // things the portal only records
        tok("voice/dealVoice", (r, u, d) -> record(u, "voice", d));
        tok("messageRS/feedbackMcMsg", (r, u, d) -> record(u, "feedback", d));
        tok("user/loginOtherSystemByQrCode", (r, u, d) -> record(u, "qrLogin", d));
        tok("logfile/uploadLogFile", (r, u, d) -> {
            Map<String, byte[]> parts = multipart(r);
            return parts.get("file") == null ? fail("500001", "未收到日志文件", "No log file")
                    : record(u, "log", StandIn.obj("userName", text(parts.get("userName")), "size", parts.get("file").length));
        });
        // the portal's view of the IM groups
        tok("createGroupRs/getGroupMap", (r, u, d) -> ok(groups(u, null)));
        tok("createGroupRs/getGroupByLikeName", (r, u, d) -> ok(groups(null, StandIn.str(d, "chatGroupName"))));
        tok("createGroupRs/joinGroup", (r, u, d) -> joinGroup(u, StandIn.str(d, "chatGroupId"), Arrays.asList(u)));
        tok("createGroupRs/joinGroupBatch", (r, u, d) ->
                joinGroup(u, StandIn.str(d, "chatGroupId"), Arrays.asList(String.valueOf(StandIn.str(d, "listStaffId")).split(","))));
        tok("createGroupRs/quitGroup", (r, u, d) -> imGroupCall("/api/Group/Quit", u, StandIn.obj("Id", StandIn.str(d, "chatGroupId"))));
        tok("chatGroupStaffRs/getGroupStaff", (r, u, d) -> {
            List<String> members = s.imApi.groupMembers(StandIn.str(d, "groupId"));
            JsonArray out = new JsonArray();
            for (String m : members == null ? new ArrayList<String>() : members) {
                JsonObject user = s.findUser(m);
                out.add(StandIn.obj("staffId", StandIn.str(user, "StaffId"), "staffCode", m, "staffName", StandIn.str(user, "UserName")));
            }
            return ok(out);
        });
        tok("chatGroup/getChatGroupInfo", (r, u, d) -> {
            JsonArray g = groups(null, null);
            for (JsonElement e : g) {
                if (StandIn.str(e.getAsJsonObject(), "chatGroupId").equals(StandIn.str(d, "groupId"))) {
                    return ok(e);
                }
            }
            return fail("600001", "群不存在或已解散", "No such group");
        });
        tok("chatGroup/saveChatGroupAnnounce", (r, u, d) -> imGroupCall("/api/Group/Update", u,
                StandIn.obj("Id", StandIn.str(d, "chatGroupId"), "Notice", StandIn.str(d, "announce"))));
        tok("chatGroup/queryF2fGroup", (r, u, d) -> {
            String code = StandIn.str(d, "code");
            if (code == null || code.isEmpty()) {
                return fail("600002", "请输入数字", "Enter the code");
            }
            String id;
            synchronized (s.lock) {
                id = f2f.get(code);
                if (id != null && s.imApi.groupMembers(id) == null) {
                    id = null;
                }
                if (id == null) {
                    id = s.imApi.createGroup(u, "面对面群" + code, "", new ArrayList<String>()).id;
                    f2f.put(code, id);
                }
            }
            return ok(StandIn.obj("groupId", id, "chatGroupName", "面对面群" + code));
        });
        tok("chatGroup/joinGroupByF2f", (r, u, d) -> joinGroup(u, StandIn.str(d, "groupId"), Arrays.asList(u)));
        tok("chatGroup/exitF2fGroup", (r, u, d) -> imGroupCall("/api/Group/Quit", u, StandIn.obj("Id", StandIn.str(d, "groupId"))));
        // flights, task groups, policies
        tok("dayFlightRs/getDayFlight", (r, u, d) -> {
            JsonObject f = first(misc().getAsJsonArray("flights"), "chatGroupId", StandIn.str(d, "chatGroupId"));
            return f == null ? ok(null) : ok(StandIn.obj("dayFlightId", StandIn.str(f, "dayflightid"), "flightNo", StandIn.str(f, "flightno"),
                    "content", StandIn.str(f, "notice")));
        });
        tok("flightRS/getFlightList", (r, u, d) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : misc().getAsJsonArray("flights")) {
                JsonObject f = e.getAsJsonObject();
                if (matches(f, d, "daylinedate") && matches(f, d, "acno") && matches(f, d, "flightno")
                        && matchesCity(f, d, "oriCityName", "oriairport") && matchesCity(f, d, "arrCityName", "arrairport")) {
                    out.add(f);
                }
            }
            return ok(out);
        });
        tok("flightRS/getFlightDetail", (r, u, d) -> {
            JsonObject f = first(misc().getAsJsonArray("flights"), "dayflightid", StandIn.str(d, "dayflightid"));
            return f == null ? fail("700001", "航班不存在", "No such flight") : ok(f);
        });
        tok("flightRS/getPerson", (r, u, d) -> {
            JsonObject f = first(misc().getAsJsonArray("flights"), "dayflightid", StandIn.str(d, "dayFlightId"));
            return ok(f == null ? new JsonArray() : StandIn.arr(f, "crew"));
        });
        tok("taskChatGroup/getTaskGroupsLikeName", (r, u, d) -> ok(taskGroups(d, false, u)));
        tok("taskChatGroup/getTaskGroupsByStaff", (r, u, d) -> ok(taskGroups(d, true, u)));
        open("/smp_groundservice/api/taskGroup/getGroupBase", (r, u, d) -> ok(StandIn.obj("base", misc().get("bases"))));
        open("/smp_groundservice/api/base/user/checkUser", (r, u, d) -> {
            JsonObject user = s.findUser(StandIn.str(d, "psncode"));
            return user == null ? fail("100011", "账号无效", "Invalid account")
                    : ok(StandIn.obj("isHcc", s.imApi.rights(StandIn.str(user, "UserCode")).contains("HCC") ? "1" : "0"));
        });
        open("/smp_pim_data/getPolicyInfoByKeyword", (r, u, d) -> {
            String k = StandIn.str(d, "keyword");
            JsonArray out = new JsonArray();
            for (JsonElement e : misc().getAsJsonArray("policies")) {
                String all = StandIn.str(e.getAsJsonObject(), "title") + StandIn.str(e.getAsJsonObject(), "content");
                if (k == null || all.contains(k)) {
                    out.add(e);
                }
            }
            return ok(out);
        });
        // pages and pictures
        s.route("S", "/smp_web/*", r -> webFile(r.path.substring("/smp_web/".length())));
        // short links to portal pages: the link service answers with a redirect to the page
        s.route("S", "/smp_link/*", r -> {
            r.ex.getResponseHeaders().set("Location", "https://portal.example/smp_web/" + r.path.substring("/smp_link/".length()));
            return new StandIn.Resp(302, "text/plain", new byte[0]);
        });
        for (String pics : new String[]{P + "uploadfile/*", "/interfaces/uploadfile/*"}) {
            // Every picture under these paths is generated from the path, so its content never
            // depends on anything uploaded, unlike a real upload store, which returns the stored
            // file.
            s.route("S", pics, r -> new StandIn.Resp(200, "image/png",
                    r.path.contains("/banner/") ? png(720, 240, r.path) : r.path.contains("/slogan/") ? png(720, 1280, r.path) : png(96, 96, r.path)));
        }
        s.route("S", P + "user/forgetPassword/sendCode", this::forgotSendCode);
        s.route("S", P + "user/forgetPassword/reset", this::forgotReset);
        s.route("S", P + "forgetPwd", r -> webFile("forget_password.html"));
    }

    // ---------------------------------------------------------------- sessions and state

    /** A new portal session for a user: the BaseUserInfo the login returns, with fresh client and refresh tokens. */
    JsonObject session(JsonObject u, String deviceId) {
        String code = StandIn.str(u, "UserCode");
        JsonObject st = state(code);
        boolean check = "1".equals(StandIn.str(st, "deviceCheckEnable"));
        if (!check && deviceId != null && !deviceId.isEmpty()) {
            bindDevice(code, deviceId, null);
        }
        boolean bound = false;
        for (JsonElement e : devices(code)) {
            bound |= StandIn.str(e.getAsJsonObject(), "deviceId").equals(deviceId);
        }
        return StandIn.obj("staffId", StandIn.str(u, "StaffId"), "staffCode", code, "staffName", StandIn.str(u, "UserName"),
                "station", StandIn.str(u, "Station"), "clientToken", issue(clientTokens, code),
                "refreshToken", issue(refreshTokens, code), "refreshTokenExpiryTime", Integer.getInteger("standin.refreshMinutes", 43200),
                "deviceCheckEnable", check ? "1" : "0", "isDevBound", bound ? "1" : "0");
    }

    private String issue(Map<String, String> tokens, String user) {
        String t = StandIn.guid();
        synchronized (s.lock) {
            tokens.put(t, user);
        }
        return t;
    }

    private JsonObject state(String user) {
        synchronized (s.lock) {
            JsonObject st = states.get(user);
            if (st == null) {
                JsonObject u = s.findUser(user);
                String dce = StandIn.str(u, "DeviceCheckEnable");
                st = StandIn.obj("isAcceptBanner", "1", "ignored", "", "deviceCheckEnable", "1".equals(dce) ? "1" : "0",
                        "faceEnable", "0", "devices", new JsonArray());
                states.put(user, st);
            }
            return st;
        }
    }

    /** The one user whose registered face has this digest, with face login on and a valid account; null for none or several. */
    private JsonObject faceOwner(String face) {
        List<String> found = new ArrayList<String>();
        synchronized (s.lock) {
            for (Map.Entry<String, JsonObject> e : states.entrySet()) {
                if (face.equals(StandIn.str(e.getValue(), "face")) && "1".equals(StandIn.str(e.getValue(), "faceEnable"))) {
                    found.add(e.getKey());
                }
            }
        }
        JsonObject user = found.size() == 1 ? s.findUser(found.get(0)) : null;
        return user != null && StandIn.truth(user, "IsValidAccount") ? user : null;
    }

    private JsonObject set(String user, String key, String value) {
        synchronized (s.lock) {
            state(user).addProperty(key, value);
        }
        return ok(null);
    }

    private JsonArray devices(String user) {
        synchronized (s.lock) {
            return state(user).getAsJsonArray("devices");
        }
    }

    private void bindDevice(String user, String deviceId, String model) {
        if (deviceId == null || deviceId.isEmpty()) {
            return;
        }
        synchronized (s.lock) {
            JsonArray list = devices(user);
            for (JsonElement e : list) {
                if (deviceId.equals(StandIn.str(e.getAsJsonObject(), "deviceId"))) {
                    e.getAsJsonObject().addProperty("latestLoginDate", StandIn.now("yyyy-MM-dd HH:mm:ss"));
                    return;
                }
            }
            list.add(StandIn.obj("deviceId", deviceId, "deviceModel", model == null ? "Android" : model,
                    "latestLoginDate", StandIn.now("yyyy-MM-dd HH:mm:ss")));
        }
    }

    private JsonObject sendSms(String phone) {
        if (phone == null || s.findUser(phone) == null) {
            return fail("300004", "手机号未登记", "Unknown phone number");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        synchronized (s.lock) {
            smsCodes.put(phone, code);
        }
        // The code is only written to the log and kept for smsCode, not delivered to the phone,
        // unlike a real SMS service, which sends it as a text message.
        StandIn.log("SMS to " + phone + ": " + code);
        return ok(null);
    }

    void expireTokens(boolean client, boolean refresh) {
        synchronized (s.lock) {
            accessTokens.clear();
            if (client) {
                clientTokens.clear();
            }
            if (refresh) {
                refreshTokens.clear();
            }
        }
    }

    List<String> records(String kind) {
        List<String> out = new ArrayList<String>();
        synchronized (s.lock) {
            for (JsonObject r : records) {
                if (kind.equals(StandIn.str(r, "kind"))) {
                    out.add(StandIn.GSON.toJson(r.get("data")));
                }
            }
        }
        return out;
    }

    /** The last verification code sent to a phone (what the user would read on it). */
    String smsCode(String phone) {
        synchronized (s.lock) {
            return smsCodes.get(phone);
        }
    }

    private boolean codeMatches(String phone, String code) {
        synchronized (s.lock) {
            return phone != null && code != null && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
        }
    }

    private JsonObject record(String user, String kind, JsonObject d) {
        synchronized (s.lock) {
            records.add(StandIn.obj("user", user, "kind", kind, "data", d, "time", StandIn.now("yyyy-MM-dd HH:mm:ss")));
        }
        return ok(null);
    }

    /** Plain passwords are hashed the way the app hashes them; 32-hex strings are taken as hashed already. */
    private static String hashed(String pw) {
        return pw == null ? null : pw.matches("[0-9a-fA-F]{32}") ? pw : Md5Encrypt.EncodeToken(pw, "");
    }

    // ---------------------------------------------------------------- discover

    private JsonObject discover() {
        JsonElement e = s.loadOr("discover.json", new JsonObject());
        JsonObject d = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        synchronized (s.lock) {
            for (JsonElement m : StandIn.arr(d, "menus")) {
                String[] p = published.get(StandIn.str(m.getAsJsonObject(), "modelId"));
                if (p != null) {
                    m.getAsJsonObject().addProperty("modelVersion", p[0]);
                    m.getAsJsonObject().addProperty("forceUp", p[1]);
                }
            }
        }
        return d;
    }

    private JsonObject portalApp() {
        JsonObject app = s.loadOr("version.json", new JsonObject()).getAsJsonObject().getAsJsonObject("portal");
        synchronized (s.lock) {
            for (Map.Entry<String, JsonElement> e : publishedApp.entrySet()) {
                app.add(e.getKey(), e.getValue());
            }
        }
        return app;
    }

    /** An app version put out while running, over the one in version.json. */
    void publishApp(String versionName, String remark, boolean force) {
        synchronized (s.lock) {
            publishedApp.addProperty("versionName", versionName);
            publishedApp.addProperty("remark", remark);
            publishedApp.addProperty("isForceUp", force ? "1" : "0");
            publishedApp.addProperty("fileName", "portal-" + versionName + ".apk");
        }
    }

    /** A module version put out while running, over the one in discover.json; force: clients must take it. */
    void publish(String modelId, String version, boolean force) {
        synchronized (s.lock) {
            published.put(modelId, new String[]{version, force ? "1" : "0"});
        }
    }

    /** The launcher slogan for an app version code: the last in portal.json whose dates hold today and whose minVersion it reaches. */
    private JsonObject slogan(int version) {
        String today = StandIn.now("yyyy-MM-dd");
        JsonObject found = null;
        for (JsonElement e : misc().getAsJsonArray("slogans")) {
            JsonObject o = e.getAsJsonObject();
            String from = StandIn.str(o, "from");
            String to = StandIn.str(o, "to");
            if (num(StandIn.str(o, "minVersion")) <= version && (from == null || from.compareTo(today) <= 0)
                    && (to == null || to.compareTo(today) >= 0)) {
                found = o;
            }
        }
        return found == null ? null : StandIn.obj("sloganId", StandIn.str(found, "sloganId"), "sloganUrl", StandIn.str(found, "sloganUrl"),
                "linkUrl", StandIn.str(found, "linkUrl"), "ext", StandIn.str(found, "ext"), "duration", StandIn.str(found, "duration"));
    }

    /** The newest hotfix in portal.json for an app version that is above the patch the app has; null when it has the newest. */
    private JsonObject hotfix(String version, int patch) {
        JsonObject found = null;
        for (JsonElement e : misc().getAsJsonArray("hotfixes")) {
            JsonObject f = e.getAsJsonObject();
            int n = num(StandIn.str(f, "patchVersion"));
            if (version.equals(StandIn.str(f, "version")) && n > patch && (found == null || n > num(StandIn.str(found, "patchVersion")))) {
                found = f;
            }
        }
        return found;
    }

    private JsonObject misc() {
        JsonElement e = s.loadOr("portal.json", new JsonObject());
        JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        for (String k : new String[]{"flights", "meetings", "policies", "taskGroups", "bases", "slogans", "hotfixes"}) {
            if (!o.has(k)) {
                o.add(k, new JsonArray());
            }
        }
        if (!o.has("params")) {
            o.add("params", new JsonObject());
        }
        return o;
    }

    /** The categories and menus a user may see (a menu with "stations" only for those stations). */
    private JsonArray categories(String user) {
        JsonObject d = discover();
        String station = StandIn.str(s.findUser(user), "Station");
        Map<String, JsonObject> menus = new HashMap<String, JsonObject>();
        for (JsonElement e : StandIn.arr(d, "menus")) {
            menus.put(StandIn.str(e.getAsJsonObject(), "menuId"), e.getAsJsonObject());
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : StandIn.arr(d, "categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement id : StandIn.arr(c, "menus")) {
                JsonObject m = menus.get(id.getAsString());
                if (m == null || m.has("stations") && !m.getAsJsonArray("stations").toString().contains("\"" + station + "\"")) {
                    continue;
                }
                JsonObject copy = new JsonObject();
                for (String k : new String[]{"menuId", "menuName_cn", "menuName_en", "menuCode", "menuType", "menuIcon", "url",
                        "modelId", "modelVersion", "msgCount"}) {
                    copy.add(k, m.has(k) ? m.get(k) : new com.google.gson.JsonPrimitive(""));
                }
                list.add(copy);
            }
            if (list.size() > 0) {
                out.add(StandIn.obj("id", StandIn.str(c, "id"), "categoryName_cn", StandIn.str(c, "categoryName_cn"),
                        "categoryName_en", StandIn.str(c, "categoryName_en"), "menuList", list));
            }
        }
        return out;
    }

    private JsonObject menuOfModule(String moduleId) {
        for (JsonElement e : StandIn.arr(discover(), "menus")) {
            if (moduleId != null && moduleId.equals(StandIn.str(e.getAsJsonObject(), "modelId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The package of a native module: data/modules/<modelId>/** as <modelId>/... entries. */
    private byte[] moduleZip(String moduleId) throws IOException {
        File dir = new File(new File(s.dataDir, "modules"), moduleId);
        if (!moduleId.matches("[A-Za-z0-9_.-]+") || !dir.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bo);
        addToZip(zip, dir, moduleId + "/");
        zip.close();
        return bo.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        Arrays.sort(list);
        for (File f : list) {
            if (f.isDirectory()) {
                addToZip(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    // ---------------------------------------------------------------- groups, flights

    /** IM groups in the portal's shape: those of a member, or those whose name contains a text. */
    private JsonArray groups(String member, String like) {
        JsonArray out = new JsonArray();
        for (JsonObject g : s.imApi.groupsSnapshot()) {
            List<String> members = new ArrayList<String>();
            for (JsonElement m : StandIn.arr(g, "Members")) {
                members.add(StandIn.str(m.getAsJsonObject(), "Id"));
            }
            String name = StandIn.str(g, "Name");
            if (member != null && !members.contains(member) || like != null && !name.contains(like)) {
                continue;
            }
            out.add(StandIn.obj("chatGroupId", StandIn.str(g, "Id"), "chatGroupName", name,
                    "chatGroupType", String.valueOf(StandIn.str(g, "TypeId")), "announce", StandIn.str(g, "Notice")));
        }
        return out;
    }

    private Object joinGroup(String user, String groupId, List<String> who) throws Exception {
        JsonArray members = new JsonArray();
        for (String w : who) {
            if (!w.trim().isEmpty()) {
                members.add(StandIn.obj("Id", w.trim()));
            }
        }
        return imGroupCall("/api/Group/Join", user, StandIn.obj("Id", groupId, "Members", members));
    }

    /** Runs an IM group call for the user and gives its answer as a ResponseBean. */
    private Object imGroupCall(String path, String user, JsonObject body) throws Exception {
        JsonObject res = s.imApi.call(path, user, body);
        return StandIn.truth(res, "Success") ? ok(res.get("Data")) : fail("600003", StandIn.str(res, "ErrorMessage"), StandIn.str(res, "ErrorMessage"));
    }

    private JsonArray taskGroups(JsonObject d, boolean byStaff, String user) {
        JsonArray out = new JsonArray();
        String base = StandIn.str(d, "base");
        String staff = StandIn.str(d, "staffId");
        String like = StandIn.str(d, "chatGroupName");
        for (JsonElement e : misc().getAsJsonArray("taskGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (base != null && !base.equals(StandIn.str(g, "base")) || like != null && !String.valueOf(StandIn.str(g, "chatGroupName")).contains(like)) {
                continue;
            }
            if (byStaff && !StandIn.arr(g, "staff").toString().contains("\"" + (staff != null ? staff : user) + "\"")) {
                continue;
            }
            out.add(StandIn.obj("chatGroupId", StandIn.str(g, "chatGroupId"), "chatGroupName", StandIn.str(g, "chatGroupName"),
                    "base", StandIn.str(g, "base")));
        }
        return out;
    }

    private static JsonObject first(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(StandIn.str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean matches(JsonObject f, JsonObject d, String key) {
        String want = StandIn.str(d, key);
        return want == null || want.isEmpty() || want.equalsIgnoreCase(StandIn.str(f, key));
    }

    private static boolean matchesCity(JsonObject f, JsonObject d, String key, String field) {
        String want = StandIn.str(d, key);
        return want == null || want.isEmpty() || String.valueOf(StandIn.str(f, field)).contains(want);
    }

    // ---------------------------------------------------------------- pages, pictures, forms

    private Object webFile(String name) throws IOException {
        File f = new File(new File(s.dataDir, "web"), name);
        if (!name.matches("[A-Za-z0-9_.-]+") || !f.isFile()) {
            return new StandIn.Resp(404, "text/plain", ("no page " + name).getBytes(StandIn.UTF8));
        }
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        return new StandIn.Resp(200, type, Files.readAllBytes(f.toPath()));
    }

    private Map<String, String> form(StandIn.Req r) {
        Map<String, String> out = new HashMap<String, String>(r.query);
        for (String part : r.text().split("&")) {
            int i = part.indexOf('=');
            if (i > 0) {
                out.put(StandIn.pct(part.substring(0, i)), StandIn.pct(part.substring(i + 1).replace('+', ' ')));
            }
        }
        return out;
    }

    private Object forgotSendCode(StandIn.Req r) {
        Map<String, String> f = form(r);
        JsonObject u = s.findUser(f.get("account"));
        if (u == null || !String.valueOf(f.get("phone")).equals(StandIn.str(u, "Phone"))) {
            return page("账号与手机号不匹配");
        }
        sendSms(f.get("phone"));
        return page("验证码已发送至 " + f.get("phone"));
    }

    private Object forgotReset(StandIn.Req r) {
        Map<String, String> f = form(r);
        JsonObject u = s.findUser(f.get("account"));
        String pw = f.get("password");
        if (u == null || pw == null || pw.length() < 8 || !codeMatches(StandIn.str(u, "Phone"), f.get("code"))) {
            return page("验证码错误或新密码不足 8 位");
        }
        synchronized (s.lock) {
            s.passwords.put(StandIn.str(u, "UserCode"), Md5Encrypt.EncodeToken(pw, ""));
        }
        return page("密码已重置，请返回登录");
    }

    private static String page(String msg) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body><p id=\"result\">" + msg.replace("<", "&lt;") + "</p><a href=\"javascript:history.back()\">返回</a></body></html>";
    }

    private static Map<String, byte[]> multipart(StandIn.Req r) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        String type = String.valueOf(r.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String body = new String(r.body, StandIn.LATIN1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (h < 0 || n < 0 || n > h) {
                continue;
            }
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name, content.getBytes(StandIn.LATIN1));
        }
        return parts;
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandIn.UTF8).trim();
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v == null ? "0" : v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A plain picture (a colour from the path, a lighter disc in the middle) as PNG. */
    static byte[] png(int w, int h, String seed) {
        int rgb = 0x404040 | (seed.hashCode() & 0x7f7f7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int dx = x - w / 2;
                int dy = y - h / 2;
                boolean disc = dx * dx + dy * dy < (Math.min(w, h) * Math.min(w, h)) / 9;
                int c = disc ? rgb | 0x808080 : rgb;
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) {
            z.write(buf, 0, def.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array();
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandIn.LATIN1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
