package com.ch.spim;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ch.spim.activity.HomeActivity;
import com.ch.spim.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app tests: the stand-in servers, the permission grant, waiting for replies, logging in. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StandIn standIn() {
        try {
            return StandIn.start(Integer.getInteger("http.proxyPort", 18799));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the main looper until the condition holds: replies from the servers arrive through it. */
    public static void waitUntil(String what, Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Like waitUntil, but the main looper's clock moves on with real time, so delayed work posted
     * there (reconnect delays, send timeouts) comes due as it would on a device.
     */
    public static void waitInRealTime(String what, Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (now > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Types the name and password into LoginActivity and taps the login button, as a user does. The user held
     * in memory by an earlier test of the same class is cleared first, so the login screen does not sign it in.
     */
    public static LoginActivity submitLogin(String name, String password) {
        standIn();
        grantStartPermissions();
        com.ch.spim.data.UserHolder.getInstence().cleaner();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_user_pass)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /** Logs in through the login screen and opens the HomeActivity it starts. */
    public static HomeActivity login(String name, String password) {
        final LoginActivity login = submitLogin(name, password);
        final Intent[] next = new Intent[1];
        waitUntil("the home screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 20000);
        assertNotNull(next[0].getComponent());
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A second IM client on another device: logs in over HTTP as the user, then speaks the IM socket
     * framing (4-byte little-endian total length, name length, serialize type, name, JSON).
     */
    public static final class ImPeer implements java.io.Closeable {
        public final String user;
        private String token;
        private final java.net.Socket socket;
        private final java.io.DataInputStream in;

        public ImPeer(String user, String terminal) throws java.io.IOException {
            this.user = user;
            token = imToken(user);
            socket = new java.net.Socket("127.0.0.1", 2019);
            socket.setSoTimeout(20000);
            in = new java.io.DataInputStream(socket.getInputStream());
            send("Connection", data("TokenOrServerName", token, "CertificateTypeId", terminal));
            assertEquals(true, read("Return-Connection").get("Success").getAsBoolean());
        }

        /** A call to the IM HTTP API (http://203.0.113.10:31740/api/...) as this user. */
        public com.google.gson.JsonObject api(String path, String json) throws java.io.IOException {
            return imHttp(token, "/api/" + path, json);
        }

        /** A call to the file service (http://203.0.113.10:8799/api/...) as this user. */
        public com.google.gson.JsonObject fileApi(String path, String json) throws java.io.IOException {
            return postJson("http://203.0.113.10:8799/api/" + path, token, json);
        }

        /** Uploads a file in one package, as this user's client does; returns its key (Guid). */
        public String upload(String name, byte[] bytes) throws java.io.IOException {
            String guid = java.util.UUID.randomUUID().toString().replace("-", "");
            com.google.gson.JsonObject pack = data("Guid", guid, "Index", "0", "Length", String.valueOf(bytes.length),
                    "Size", String.valueOf(bytes.length), "BufferBase64", java.util.Base64.getEncoder().encodeToString(bytes));
            pack.add("Tag", data("LastName", name.substring(name.lastIndexOf('.') + 1), "Name", guid, "Id", guid));
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.add("filePackage", pack);
            assertEquals(true, fileApi("UpLoadFile/UploadListFile", body.toString()).get("Success").getAsBoolean());
            return guid;
        }

        /** The whole stored file of this key, downloaded as this user. */
        public byte[] download(String key) throws java.io.IOException {
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.add("filePackage", data("Guid", key, "Index", "0"));
            return java.util.Base64.getDecoder().decode(fileApi("UpLoadFile/FtpFileDownload", body.toString())
                    .getAsJsonObject("Data").get("BufferBase64").getAsString());
        }

        public static com.google.gson.JsonObject data(String... kv) {
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                o.addProperty(kv[i], kv[i + 1]);
            }
            return o;
        }

        public void send(String name, com.google.gson.JsonObject data) throws java.io.IOException {
            com.google.gson.JsonObject msg = new com.google.gson.JsonObject();
            msg.add("Header", data("RequestId", java.util.UUID.randomUUID().toString().replace("-", "")));
            msg.add("Data", data);
            byte[] n = name.getBytes("UTF-8");
            byte[] b = msg.toString().getBytes("UTF-8");
            java.nio.ByteBuffer f = java.nio.ByteBuffer.allocate(6 + n.length + b.length)
                    .order(java.nio.ByteOrder.LITTLE_ENDIAN);
            f.putInt(6 + n.length + b.length).put((byte) n.length).put((byte) 1).put(n).put(b);
            socket.getOutputStream().write(f.array());
        }

        /** Sends a ChatMsg as this user (to a user, or to a group when to is null); returns its MSGID. */
        public String chat(String to, String group, String type, String content) throws java.io.IOException {
            String id = java.util.UUID.randomUUID().toString().replace("-", "");
            com.google.gson.JsonObject d = data("MSGID", id, "FromUserId", user, "MSGType", type, "Content", content,
                    "SendTime", com.ch.spim.utils.DateUtils.nowPreciseFormatTime());
            d.addProperty(to != null ? "ToUserId" : "GroupId", to != null ? to : group);
            send("ChatMsg", d);
            return id;
        }

        /** The Data of the next frame with this name; frames of other names are skipped. */
        public com.google.gson.JsonObject read(String name) throws java.io.IOException {
            while (true) {
                int len = Integer.reverseBytes(in.readInt());
                byte[] rest = new byte[len - 4];
                in.readFully(rest);
                String got = new String(rest, 2, rest[0] & 0xff, "UTF-8");
                if (got.equals(name)) {
                    return new com.google.gson.JsonParser().parse(new String(rest, 2 + rest[0], rest.length - 2 - rest[0],
                            "UTF-8")).getAsJsonObject().getAsJsonObject("Data");
                }
            }
        }

        /** The next relayed message (an entry of a BatchChatMSG) of the given MSGType. */
        public com.google.gson.JsonObject readMessage(String type) throws java.io.IOException {
            while (true) {
                for (com.google.gson.JsonElement e : read("BatchChatMSG").getAsJsonArray("Msgs")) {
                    if (type.equals(e.getAsJsonObject().get("MSGType").getAsString())) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }

        @Override
        public void close() throws java.io.IOException {
            socket.close();
        }
    }

    /** Lets the main looper run with real time for a while: throttled refreshes and layout passes come due. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitInRealTime("time to pass", () -> System.currentTimeMillis() >= end, ms + 10000);
    }

    /** The root views of every window on screen (activities, dialogs, popups), newest last. */
    public static java.util.List<android.view.View> windowRoots() {
        Object global = org.robolectric.util.ReflectionHelpers.callStaticMethod(
                org.robolectric.util.ReflectionHelpers.loadClass(TestSupport.class.getClassLoader(),
                        "android.view.WindowManagerGlobal"), "getInstance");
        return new java.util.ArrayList<android.view.View>(
                org.robolectric.util.ReflectionHelpers.<java.util.List<android.view.View>>getField(global, "mViews"));
    }

    /** The shown TextView under root whose text is exactly this, or null. */
    public static android.widget.TextView findText(android.view.View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the text in the newest window showing it (a dialog, a popup, the screen), as a user does. */
    public static void clickText(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<android.view.View> roots = windowRoots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            android.view.View v = findText(roots.get(i), text);
            while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof android.view.View) {
                v = (android.view.View) v.getParent();
            }
            if (v != null && v.hasOnClickListeners()) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        java.util.List<String> seen = new java.util.ArrayList<String>();
        for (android.view.View r : roots) {
            texts(r, seen);
        }
        fail("nothing to tap shows " + text + "; on screen: " + seen);
    }

    private static void texts(android.view.View v, java.util.List<String> out) {
        if (v.isShown() && v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v.isShown() && v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Logs in to the IM HTTP API as a user (on another device) and posts a JSON body; returns the reply. */
    public static com.google.gson.JsonObject imPost(String user, String path, String json) {
        try {
            return imHttp(imToken(user), path, json);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The IM token of a new login of the user over HTTP. */
    public static String imToken(String user) throws java.io.IOException {
        return loginData(user).get("IMToken").getAsString();
    }

    /** What a new login of the user over HTTP answers (IMToken, DepartUser, SmpLoginReturn). */
    public static com.google.gson.JsonObject loginData(String user) throws java.io.IOException {
        return imHttp(null, "/api/User/SmpLogin", "{\"UserName\":\"" + user + "\",\"Password\":\""
                + com.ch.spim.utils.Md5Encrypt.EncodeToken("Test@" + user, "") + "\"}").getAsJsonObject("Data");
    }

    private static com.google.gson.JsonObject imHttp(String token, String path, String json) throws java.io.IOException {
        return postJson("http://203.0.113.10:31740" + path, token, json);
    }

    /** A JSON POST with the Token header (when there is one), as the app's clients send them. */
    private static com.google.gson.JsonObject postJson(String url, String token, String json) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Token", token);
        }
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(c.getInputStream(), "UTF-8"))
                .getAsJsonObject();
    }
    private static final java.util.Map<android.view.View, java.util.Map<String, Object>> PAGE_MODULES = new java.util.WeakHashMap<>();

    /** The module instance pageCall made for the page (null before its first call). */
    public static Object pageModule(Activity page, String module) {
        java.util.Map<String, Object> modules = PAGE_MODULES.get(
                ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        return modules == null ? null : modules.get(module);
    }

    /**
     * Calls a native module from the page shown by an APICloud activity, as the engine does for a page: the class
     * named in assets/uzmap/module.json, made once for the page's web view, method jsmethod_api (or _sync) with the
     * call's JSON. Returns a sync call's value; async results are added to results ({"error": ...} for errors).
     */
    public static String pageCall(Activity page, String module, String api, String params,
                                  final java.util.List<org.json.JSONObject> results) {
        try {
            android.view.View view = ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            java.util.Map<String, Object> modules = PAGE_MODULES.get(view);
            if (modules == null) {
                PAGE_MODULES.put(view, modules = new java.util.HashMap<>());
            }
            Object instance = modules.get(module);
            if (instance == null) {
                java.io.InputStream in = page.getAssets().open("uzmap/module.json");
                org.json.JSONArray list = new org.json.JSONObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next())
                        .getJSONArray("modules");
                for (int i = 0; i < list.length() && instance == null; i++) {
                    if (module.equals(list.getJSONObject(i).getString("name"))) {
                        instance = Class.forName(list.getJSONObject(i).getString("class"))
                                .getConstructor(com.uzmap.pkg.uzcore.UZWebView.class).newInstance(view);
                    }
                }
                assertNotNull("module " + module + " in module.json", instance);
                modules.put(module, instance);
            }
            com.uzmap.pkg.uzcore.uzmodule.UZModuleContext context = new com.uzmap.pkg.uzcore.uzmodule.UZModuleContext(page,
                    params == null ? null : new org.json.JSONObject(params),
                    new com.uzmap.pkg.uzcore.uzmodule.UZModuleContext.ResultListener() {
                        @Override
                        public void onSuccess(org.json.JSONObject ret) {
                            results.add(ret);
                        }

                        @Override
                        public void onError(org.json.JSONObject ret, org.json.JSONObject err) {
                            try {
                                results.add(new org.json.JSONObject().put("error", err));
                            } catch (org.json.JSONException e) {
                                throw new AssertionError(e);
                            }
                        }
                    });
            for (java.lang.reflect.Method m : instance.getClass().getMethods()) {
                if (m.getName().equals("jsmethod_" + api) || m.getName().equals("jsmethod_" + api + "_sync")) {
                    Object value = m.invoke(instance, context);
                    return value instanceof com.uzmap.pkg.uzcore.uzmodule.ModuleResult
                            ? ((com.uzmap.pkg.uzcore.uzmodule.ModuleResult) value).getValue() : null;
                }
            }
            throw new AssertionError("no method " + api + " in " + module);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in, waits for the IM connection and opens the chat with a user as the app does (startSessionFirst). */
    public static com.ch.spim.activity.ConversionActivity openChat(String user, String peer, String peerName) {
        com.ch.spim.greendao.dao.ConversationData data = new com.ch.spim.greendao.dao.ConversationData();
        data.setSessionType(com.ralmerex.imkit.session.module.SessionType.P2P);
        data.setTargetId(peer);
        data.setName(peerName);
        return openChat(user, data);
    }

    public static com.ch.spim.activity.ConversionActivity openChat(String user, com.ch.spim.greendao.dao.ConversationData data) {
        HomeActivity home = login(user, "Test@" + user);
        waitInRealTime("the IM connection", () -> com.ralmerex.imkit.service.CzyIMClient.getInstence().isConnect(), 20000);
        com.ralmerex.imkit.api.CzyimUIKit.startSessionFirst(home, data);
        return open(com.ch.spim.activity.ConversionActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Waits for the message in a chat list (rv_message_list) and brings its row on screen; returns the row. */
    public static android.view.View messageRow(Activity chat, String msgId) {
        final android.support.v7.widget.RecyclerView list = chat.findViewById(R.id.rv_message_list);
        final com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter<?, ?> adapter =
                (com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter<?, ?>) list.getAdapter();
        waitInRealTime("the message in the list", () -> adapter.getItemIndex(msgId) >= 0, 20000);
        list.scrollToPosition(adapter.getItemIndex(msgId));
        waitInRealTime("its row", () -> list.findViewHolderForAdapterPosition(adapter.getItemIndex(msgId)) != null, 5000);
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // screens opened before
        }
        return list.findViewHolderForAdapterPosition(adapter.getItemIndex(msgId)).itemView;
    }

    /** Taps the message's bubble in the chat list; returns the screen the tap opened, or null. */
    public static Intent tapMessage(Activity chat, String msgId) {
        messageRow(chat, msgId).findViewById(R.id.fl_message_content).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }
}
