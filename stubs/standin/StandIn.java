/*
 * Stands in for the servers the app talks to, on this machine: the IM HTTP API (port 31740), the file
 * service (port 8799), the IM socket server (port 2019) and the portal services (portal, auth-server,
 * smp.app, api and app .example). One program with shared state; its data comes from plain files
 * under stubs/standin/data (system property standin.data).
 *
 * The app is pointed here with settings only: http(s).proxyHost/proxyPort = 127.0.0.1:<proxy port>
 * and a trust store holding the certificate of target/standin/server.p12 (standin.keystore).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.ch.spim.utils.Md5Encrypt;

public final class StandIn {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Keys the callers encrypt the portal's data parameter with (DataManager/AuthManager, DiscoverInfoManager). */
    static final String[] AES_KEYS = {"YOUR_AES_KEY_16B", "AES_KEY_16_BYTES", "YOUR_16_BYTE_KEY"};
    private static final String RUNNING = "standin.running";

    private static StandIn instance;

    /** One handler per request path. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A raw answer: status, content type and bytes. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One HTTP request, as the handlers see it. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final String host;
        final int port;
        final Map<String, String> query = new HashMap<String, String>();
        final byte[] body;
        private JsonObject json;

        Req(HttpExchange ex, byte[] body, String defaultHost) {
            this.ex = ex;
            this.body = body;
            this.method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            this.path = uri.getPath() == null ? "/" : uri.getPath();
            String h = uri.getHost();
            int p = uri.getPort();
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            if (h == null && hostHeader != null) {
                int i = hostHeader.lastIndexOf(':');
                h = i > 0 && hostHeader.indexOf(']') < i ? hostHeader.substring(0, i) : hostHeader;
                p = i > 0 && hostHeader.indexOf(']') < i ? Integer.parseInt(hostHeader.substring(i + 1)) : -1;
            }
            this.host = h == null ? defaultHost : h;
            this.port = p;
            String raw = uri.getRawQuery();
            if (raw != null) {
                for (String part : raw.split("&")) {
                    int i = part.indexOf('=');
                    String k = i < 0 ? part : part.substring(0, i);
                    query.put(pct(k), i < 0 ? "" : pct(part.substring(i + 1)));
                }
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, UTF8);
        }

        /** The JSON body, or an empty object. */
        JsonObject json() {
            if (json == null) {
                json = parseObject(text());
            }
            return json;
        }
    }

    final File dataDir;
    final Object lock = new Object();
    final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }
    });
    final Map<String, Handler> routes = new HashMap<String, Handler>();

    // shared state (guarded by lock)
    final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    final Map<String, String> passwords = new HashMap<String, String>();
    final List<JsonObject> departs = new ArrayList<JsonObject>();
    final Map<String, String> imTokens = new HashMap<String, String>();

    final boolean owner;
    final int proxyPort;
    private ServerSocket front;
    private HttpServer http;
    private HttpsServer https;
    final ImServer im;
    final ImApi imApi;
    final Portal portal;
    private volatile boolean running;

    private StandIn(int proxyPort, boolean owner) {
        this.proxyPort = proxyPort;
        this.owner = owner;
        this.dataDir = new File(System.getProperty("standin.data", "stubs/standin/data"));
        this.im = new ImServer(this);
        this.imApi = new ImApi(this);
        this.portal = new Portal(this);
    }

    /**
     * Starts the stand-in with its proxy on 127.0.0.1:proxyPort. A second call in the same JVM returns
     * the running one (a stand-in started by another class loader is reported by a handle that owns
     * nothing).
     */
    public static synchronized StandIn start(int proxyPort) throws IOException {
        if (instance != null && instance.running) {
            return instance;
        }
        Object other = System.getProperties().get(RUNNING);
        if (other != null) {
            instance = new StandIn(proxyPort, false);
            instance.running = true;
            return instance;
        }
        StandIn s = new StandIn(proxyPort, true);
        try {
            s.open();
        } catch (IOException e) {
            s.running = true;
            s.stop();
            throw e;
        }
        instance = s;
        System.getProperties().put(RUNNING, Integer.valueOf(proxyPort));
        return s;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18799;
        System.setProperty("standin.verbose", System.getProperty("standin.verbose", "true"));
        StandIn s = start(port);
        System.out.println("stand-in: proxy 127.0.0.1:" + port + ", IM socket 127.0.0.1:" + s.im.port()
                + ", https " + (s.https != null ? "on" : "off (no keystore)") + ", data " + s.dataDir.getAbsolutePath());
        Thread.currentThread().join();
    }

    /** Sends a notice message (MSGType 10) from the notice account to a user, as the notice system would. */
    public void sendNotice(String toUser, String typeName, String content, String url, String extraInfo) {
        im.notice(toUser, "1", typeName, content, url, extraInfo);
    }

    /** The IM commands (frame names) received from a user's connections, oldest first. */
    public List<String> imCommandsFrom(String user) {
        return im.commandsFrom(user);
    }

    /** Cuts a user's IM connections, as a network failure would. */
    public void cutImConnections(String user) {
        im.cut(user);
    }

    /** How far the IM server's clock (User/ServerDateTime) runs ahead of this machine's, in ms. */
    volatile long imClockAheadMs;

    /** Sets the IM server's clock ahead of (or, negative, behind) this machine's, as a server with its own clock is. */
    public void setImClockAhead(long ms) {
        imClockAheadMs = ms;
    }

    /** Ends a user's IM sessions on the server side: the user's IM tokens are no longer accepted. */
    public void expireImTokens(String user) {
        synchronized (lock) {
            imTokens.values().removeIf(user::equals);
        }
    }

    /** Puts out a new version of the app (IMVersions/GetVersionInfo), as its operators would; force: users must update. */
    public void publishAppVersion(String versionNo, String description, String downloadUrl, boolean force) {
        imApi.publishVersion(obj("VersionNo", versionNo, "Description", description, "DownloadUrl", downloadUrl,
                "IsMustUpdate", force, "PublishTime", now("yyyy-MM-dd HH:mm:ss"), "IsBate", false));
    }

    /** The last verification code texted to a phone number (what its owner would read), or null. */
    public String lastSmsCode(String phone) {
        return portal.smsCode(phone);
    }

    /**
     * Lets the portal's tokens lapse: the access tokens always, the client tokens and the refresh tokens
     * (the whole session) when asked, as their lifetimes running out would.
     */
    public void expirePortalTokens(boolean clientTokens, boolean refreshTokens) {
        portal.expireTokens(clientTokens, refreshTokens);
    }

    /** What the portal was told of a kind (voice, feedback, qrLogin, log), as JSON texts, oldest first. */
    public List<String> portalRecords(String kind) {
        return portal.records(kind);
    }

    /** Puts out a new version of the app on the portal (app/queryNewApp); force: users must update. */
    public void publishPortalApp(String versionName, String remark, boolean force) {
        portal.publishApp(versionName, remark, force);
    }

    /** Puts out a new version of a discover module, as the portal's operators would; force: clients must update. */
    public void publishModule(String modelId, String version, boolean force) {
        portal.publish(modelId, version, force);
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        if (owner) {
            closeQuietly(front);
            if (http != null) {
                http.stop(0);
            }
            if (https != null) {
                https.stop(0);
            }
            im.stop();
            pool.shutdownNow();
            if (instance == this) {
                System.getProperties().remove(RUNNING);
            }
        }
        synchronized (StandIn.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void open() throws IOException {
        loadUsers();
        imApi.register();
        portal.register();
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        http.createContext("/", exchange -> serve(exchange, false));
        http.setExecutor(pool);
        http.start();
        https = createHttps(lo);
        im.start(Integer.getInteger("standin.imPort", 2019));
        front = new ServerSocket(proxyPort, 50, lo);
        running = true;
        pool.execute(() -> {
            while (running) {
                try {
                    final Socket s = front.accept();
                    pool.execute(() -> proxy(s));
                } catch (IOException e) {
                    if (running) {
                        log("proxy accept: " + e);
                    }
                }
            }
        });
    }

    /** HTTPS for the portal names; the SSLContext comes from the default provider (Conscrypt under Robolectric). */
    private HttpsServer createHttps(InetAddress lo) {
        File ks = new File(System.getProperty("standin.keystore", "target/standin/server.p12"));
        if (!ks.isFile()) {
            log("no keystore at " + ks.getAbsolutePath() + ": HTTPS is off");
            return null;
        }
        try {
            char[] pw = System.getProperty("standin.keystorePassword", "changeit").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            FileInputStream in = new FileInputStream(ks);
            try {
                store.load(in, pw);
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pw);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(lo, 0), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ctx));
            server.createContext("/", exchange -> serve(exchange, true));
            server.setExecutor(pool);
            server.start();
            return server;
        } catch (Exception e) {
            log("HTTPS is off: " + e);
            return null;
        }
    }

    /** The proxy front: CONNECT goes to the HTTPS server, anything else to the plain one. */
    private void proxy(Socket s) {
        try {
            InputStream in = s.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last = 0;
            while (last != 0x0d0a0d0a) {
                int b = in.read();
                if (b < 0 || head.size() > 65536) {
                    s.close();
                    return;
                }
                head.write(b);
                last = (last << 8) | b;
            }
            String first = new String(head.toByteArray(), LATIN1);
            first = first.substring(0, first.indexOf('\r'));
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            if (first.startsWith("CONNECT ")) {
                if (https == null) {
                    s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(LATIN1));
                    s.close();
                    return;
                }
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(LATIN1));
                s.getOutputStream().flush();
                pipe(s, new Socket(lo, https.getAddress().getPort()), null);
            } else {
                pipe(s, new Socket(lo, http.getAddress().getPort()), head.toByteArray());
            }
        } catch (IOException e) {
            closeQuietly(s);
        }
    }

    private void pipe(final Socket a, final Socket b, byte[] first) throws IOException {
        if (first != null) {
            b.getOutputStream().write(first);
        }
        final int[] done = {0};
        Runnable closer = () -> {
            synchronized (done) {
                if (++done[0] == 2) {
                    closeQuietly(a);
                    closeQuietly(b);
                }
            }
        };
        pool.execute(() -> {
            copy(a, b);
            closer.run();
        });
        copy(b, a);
        closer.run();
    }

    private static void copy(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    /** Dispatches on zone (A = 31740, F = 8799, S = HTTPS) plus the lower-case path. */
    private void serve(HttpExchange ex, boolean secure) {
        try {
            byte[] body = readAll(ex.getRequestBody());
            Req r = new Req(ex, body, secure ? "portal.example" : "203.0.113.10");
            String zone = secure ? "S" : (r.port == 8799 ? "F" : "A");
            String key = zone + r.path.toLowerCase(Locale.ROOT);
            Handler h = routes.get(key);
            if (h == null && secure) {
                h = routes.get(prefixKey(key));
            }
            Object out;
            if (h == null) {
                out = new Resp(404, "text/plain; charset=utf-8", ("no stand-in for " + r.path).getBytes(UTF8));
            } else {
                out = h.handle(r);
            }
            Resp resp;
            if (out instanceof Resp) {
                resp = (Resp) out;
            } else if (out instanceof JsonElement) {
                resp = new Resp(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(UTF8));
            } else {
                resp = new Resp(200, "text/html; charset=utf-8", String.valueOf(out).getBytes(UTF8));
            }
            log(r.method + " " + r.host + (r.port > 0 ? ":" + r.port : "") + r.path + " -> " + resp.status);
            ex.getResponseHeaders().set("Content-Type", resp.type);
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            if (resp.body.length > 0) {
                ex.getResponseBody().write(resp.body);
            }
        } catch (Throwable e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            try {
                byte[] msg = String.valueOf(e).getBytes(UTF8);
                ex.sendResponseHeaders(500, msg.length);
                ex.getResponseBody().write(msg);
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    /** Routes registered with a trailing "*" match every path below them. */
    private String prefixKey(String key) {
        for (String k : routes.keySet()) {
            if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1))) {
                return k;
            }
        }
        return key;
    }

    void route(String zone, String path, Handler h) {
        routes.put(zone + path.toLowerCase(Locale.ROOT), h);
    }

    // ---------------------------------------------------------------- users

    private void loadUsers() throws IOException {
        synchronized (lock) {
            for (JsonElement e : load("users.json").getAsJsonArray()) {
                JsonObject u = e.getAsJsonObject();
                users.put(str(u, "UserCode"), u);
                passwords.put(str(u, "UserCode"), Md5Encrypt.EncodeToken(str(u, "Password"), ""));
            }
            for (JsonElement e : load("departs.json").getAsJsonArray()) {
                departs.add(e.getAsJsonObject());
            }
        }
    }

    /** Finds a user by code, employee code or phone (the login name). */
    JsonObject findUser(String name) {
        if (name == null) {
            return null;
        }
        synchronized (lock) {
            JsonObject u = users.get(name);
            if (u != null) {
                return u;
            }
            for (JsonObject o : users.values()) {
                if (name.equalsIgnoreCase(str(o, "EmployeeCode")) || name.equals(str(o, "Phone"))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** The user a login name and password (already hashed the way the app hashes it) belong to. */
    JsonObject checkLogin(String name, String hashed) {
        JsonObject u = findUser(name);
        if (u == null || hashed == null || !truth(u, "IsValidAccount")) {
            return null;
        }
        synchronized (lock) {
            String want = passwords.get(str(u, "UserCode"));
            return want != null && (want.equalsIgnoreCase(hashed) || want.equals(Md5Encrypt.EncodeToken(hashed, ""))) ? u : null;
        }
    }

    boolean changePassword(String code, String oldHash, String newHash) {
        synchronized (lock) {
            String want = passwords.get(code);
            if (want == null || oldHash == null || newHash == null || newHash.isEmpty() || !want.equalsIgnoreCase(oldHash)) {
                return false;
            }
            passwords.put(code, newHash.toLowerCase(Locale.ROOT));
            return true;
        }
    }

    /** The directory entry of a user, the fields the app's DepartUser has. */
    static JsonObject departUser(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"TimeStamp", "UserType", "Phone", "UserCode", "Email", "Gender", "UserName",
                "IsValidAccount", "DepartmentCode", "BirthDate", "EmployeeCode", "Icon"}) {
            if (u.has(k)) {
                o.add(k, u.get(k));
            }
        }
        return o;
    }

    String issueImToken(String code) {
        String t = guid();
        synchronized (lock) {
            imTokens.put(t, code);
        }
        return t;
    }

    String userOfImToken(String token) {
        synchronized (lock) {
            return token == null ? null : imTokens.get(token);
        }
    }

    // ---------------------------------------------------------------- helpers

    JsonElement load(String name) throws IOException {
        File f = new File(dataDir, name);
        JsonElement e = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), UTF8));
        return e.isJsonObject() && e.getAsJsonObject().has("about") ? e.getAsJsonObject().get("data") : e;
    }

    JsonElement loadOr(String name, JsonElement dflt) {
        try {
            return load(name);
        } catch (Exception e) {
            return dflt;
        }
    }

    static JsonObject parseObject(String s) {
        try {
            JsonElement e = new JsonParser().parse(s);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    /** A field by name, ignoring case; null when absent or null. */
    static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null) {
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                if (en.getKey().equalsIgnoreCase(key)) {
                    e = en.getValue();
                    break;
                }
            }
        }
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean truth(JsonObject o, String key) {
        String v = str(o, key);
        return v != null && ("true".equalsIgnoreCase(v) || "1".equals(v));
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null && o != null) {
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                if (en.getKey().equalsIgnoreCase(key)) {
                    e = en.getValue();
                }
            }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** An object from key/value pairs; values become JSON (null stays out). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) {
                continue;
            }
            o.add((String) kv[i], toJson(v));
        }
        return o;
    }

    static JsonElement toJson(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object o : (Iterable<?>) v) {
                a.add(toJson(o));
            }
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    static String guid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String pct(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(UTF8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), UTF8);
    }

    /** Decrypts the portal's data parameter (Base64 of AES/ECB/PKCS5) with the first key that gives text. */
    static String aesDecrypt(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        byte[] raw;
        try {
            raw = java.util.Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
        String keys = System.getProperty("standin.aesKeys");
        for (String key : keys != null ? keys.split(",") : AES_KEYS) {
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
                String text = new String(c.doFinal(raw), UTF8);
                String t = text.trim();
                if (t.startsWith("{") || t.startsWith("[") || t.startsWith("\"")) {
                    return text;
                }
            } catch (Exception e) {
                // try the next key
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    static void log(String s) {
        if (Boolean.getBoolean("standin.verbose")) {
            System.out.println("[stand-in] " + s);
        }
    }
}
