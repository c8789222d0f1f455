/*
 * Stands in for the IM socket server (CzyIMClient connects to port 2019). Frames: 4-byte little-endian
 * total length, name length, serialize type, ASCII name, JSON. Authenticates by IM token, relays chat
 * messages between connected clients, keeps each user's undelivered messages until AffirmMsg, kicks a
 * second login of the same user and terminal, and tells a user's other terminals when one comes or goes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ImServer {

    static final String TIME = "yyyy-MM-dd HH:mm:ss.SSS";

    private final StandIn s;
    private ServerSocket server;
    private final List<Session> sessions = new ArrayList<Session>();
    private final Map<String, LinkedHashMap<String, JsonObject>> offline = new HashMap<String, LinkedHashMap<String, JsonObject>>();
    /** Command names received from each user's connections, oldest first. */
    private final Map<String, List<String>> commands = new HashMap<String, List<String>>();

    ImServer(StandIn s) {
        this.s = s;
    }

    /** One connected client. */
    final class Session {
        final Socket sock;
        final OutputStream out;
        String user;
        String terminal = "0";
        boolean kicked;

        Session(Socket sock) throws IOException {
            this.sock = sock;
            this.out = sock.getOutputStream();
        }

        void send(String name, JsonObject json) {
            byte[] nameBytes = name.getBytes(StandIn.LATIN1);
            byte[] body = StandIn.GSON.toJson(json).getBytes(StandIn.UTF8);
            ByteBuffer b = ByteBuffer.allocate(6 + nameBytes.length + body.length).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(6 + nameBytes.length + body.length).put((byte) nameBytes.length).put((byte) 1).put(nameBytes).put(body);
            try {
                synchronized (this) {
                    out.write(b.array());
                    out.flush();
                }
            } catch (IOException e) {
                StandIn.closeQuietly(sock);
            }
        }
    }

    void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        s.pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    final Session session = new Session(server.accept());
                    s.pool.execute(() -> read(session));
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    int port() {
        return server == null ? -1 : server.getLocalPort();
    }

    void stop() {
        StandIn.closeQuietly(server);
        synchronized (s.lock) {
            for (Session x : sessions) {
                StandIn.closeQuietly(x.sock);
            }
            sessions.clear();
        }
    }

    private void read(Session x) {
        try {
            x.sock.setSoTimeout(Integer.getInteger("standin.imIdleMs", 120000));
            DataInputStream in = new DataInputStream(x.sock.getInputStream());
            byte[] head = new byte[4];
            while (true) {
                in.readFully(head);
                int len = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (len < 6 || len > 16 * 1024 * 1024) {
                    break;
                }
                byte[] rest = new byte[len - 4];
                in.readFully(rest);
                int nameLen = rest[0] & 0xff;
                String name = new String(rest, 2, nameLen, StandIn.LATIN1);
                String payload = new String(rest, 2 + nameLen, rest.length - 2 - nameLen, StandIn.UTF8);
                handle(x, name, payload);
            }
        } catch (SocketTimeoutException e) {
            StandIn.log("IM session of " + x.user + " silent too long");
        } catch (IOException e) {
            // the client went away
        } finally {
            drop(x);
        }
    }

    private void handle(Session x, String name, String payload) {
        JsonObject msg = StandIn.parseObject(payload);
        JsonObject data = msg.has("Data") && msg.get("Data").isJsonObject() ? msg.getAsJsonObject("Data") : new JsonObject();
        StandIn.log("IM " + name + " from " + (x.user == null ? "?" : x.user));
        if ("Connection".equals(name)) {
            connect(x, data);
        } else if ("ChatMsg".equals(name)) {
            chat(x, data);
        } else if ("AffirmMsg".equals(name)) {
            affirm(x, data);
        } else if ("Logout".equals(name)) {
            logout(x, data);
        }
        // Heartbeat needs no answer; the read timeout drops silent clients
        synchronized (s.lock) {
            if (x.user != null) {
                List<String> l = commands.get(x.user);
                if (l == null) {
                    l = new ArrayList<String>();
                    commands.put(x.user, l);
                }
                l.add(name);
            }
        }
    }

    List<String> commandsFrom(String user) {
        synchronized (s.lock) {
            List<String> l = commands.get(user);
            return l == null ? new ArrayList<String>() : new ArrayList<String>(l);
        }
    }

    /** Closes a user's connections without a word, as a network failure would. */
    void cut(String user) {
        synchronized (s.lock) {
            for (Session o : sessionsOf(user, null)) {
                StandIn.closeQuietly(o.sock);
            }
        }
    }

    private void connect(Session x, JsonObject data) {
        String user = s.userOfImToken(StandIn.str(data, "TokenOrServerName"));
        if (user == null) {
            x.send("Return-Connection", envelope(StandIn.obj("Success", false, "ErrorCode", "401",
                    "ErrorMessage", "登录已失效，请重新登录", "CommandName", "Return-Connection")));
            return;
        }
        String term = StandIn.str(data, "CertificateTypeId");
        term = term == null || term.isEmpty() ? "0" : term;
        List<Session> kicked = new ArrayList<Session>();
        List<Session> others = new ArrayList<Session>();
        List<JsonObject> pending;
        synchronized (s.lock) {
            if (x.user != null && !x.user.equals(user)) {
                sessions.remove(x);
            }
            for (Session o : sessions) {
                if (o != x && user.equals(o.user) && term.equals(o.terminal)) {
                    o.kicked = true;
                    kicked.add(o);
                }
            }
            sessions.removeAll(kicked);
            x.user = user;
            x.terminal = term;
            if (!sessions.contains(x)) {
                sessions.add(x);
            }
            others.addAll(sessionsOf(user, x));
            LinkedHashMap<String, JsonObject> q = offline.get(user);
            pending = q == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(q.values());
        }
        for (final Session k : kicked) {
            k.send("KickOut", envelope(StandIn.obj("KickType", 0, "KickOutClientType", term,
                    "ErrorMessage", "此账号在其他地方登录")));
            closeLater(k);
        }
        x.send("Return-Connection", envelope(StandIn.obj("Success", true, "CommandName", "Return-Connection")));
        for (Session o : others) {
            o.send("BatchChatMSG", batch(Arrays.asList(terminalStatus(user, term, true))));
            x.send("BatchChatMSG", batch(Arrays.asList(terminalStatus(user, o.terminal, true))));
        }
        if (!pending.isEmpty()) {
            x.send("BatchChatMSG", batch(pending));
        }
    }

    private void chat(Session x, JsonObject data) {
        if (x.user == null) {
            return;
        }
        String id = StandIn.str(data, "MSGID");
        String type = StandIn.str(data, "MSGType");
        String to = StandIn.str(data, "ToUserId");
        String group = StandIn.str(data, "GroupId");
        String now = StandIn.now(TIME);
        JsonObject info = StandIn.obj("MSGID", id == null ? StandIn.guid() : id, "Content", StandIn.str(data, "Content"),
                "SendTime", StandIn.str(data, "SendTime"), "FromUserId", x.user, "ToUserId", to == null ? "" : to,
                "GroupId", group == null ? "" : group, "ServerReceiveTime", now, "ExtraInfo", StandIn.str(data, "ExtraInfo"),
                "MSGType", type == null ? "0" : type);
        if ("13".equals(type)) {
            // read-sync: only the user's other terminals, and no acknowledgement
            sendLive(x.user, info, x);
            return;
        }
        List<String> targets;
        if (to == null || to.isEmpty()) {
            targets = s.imApi.groupMembers(group);
            if (targets == null || !targets.contains(x.user)) {
                StandIn.log("IM message to group " + group + " refused: " + x.user + " is not a member");
                return;
            }
        } else {
            if (s.findUser(to) == null) {
                StandIn.log("IM message to unknown user " + to + " refused");
                return;
            }
            targets = Arrays.asList(to);
        }
        x.send("SendAffirmMsg", envelope(StandIn.obj("MsgId", StandIn.str(info, "MSGID"), "Success", true,
                "ServerReceiveTime", now)));
        for (String t : targets) {
            if (!t.equals(x.user)) {
                deliver(t, info);
            }
        }
        sendLive(x.user, info, x);
    }

    private void affirm(Session x, JsonObject data) {
        if (x.user == null) {
            return;
        }
        synchronized (s.lock) {
            LinkedHashMap<String, JsonObject> q = offline.get(x.user);
            if (q != null) {
                for (String key : new String[]{"MsgIds", "GroupMsgIds"}) {
                    for (JsonElement e : StandIn.arr(data, key)) {
                        q.remove(e.getAsString());
                    }
                }
            }
        }
    }

    private void logout(Session x, JsonObject data) {
        String type = StandIn.str(data, "KickOutClientType");
        if (x.user == null) {
            return;
        }
        if (type == null || "0".equals(type)) {
            drop(x);
            return;
        }
        List<Session> pcs = new ArrayList<Session>();
        synchronized (s.lock) {
            for (Session o : sessionsOf(x.user, x)) {
                if (type.equals(o.terminal)) {
                    pcs.add(o);
                }
            }
        }
        for (Session o : pcs) {
            o.send("KickOut", envelope(StandIn.obj("KickType", 1, "KickOutClientType", type,
                    "ErrorMessage", "已在手机上退出")));
            drop(o);
        }
    }

    /** Forgets a session and tells the user's other terminals it went offline. */
    private void drop(Session x) {
        List<Session> others = new ArrayList<Session>();
        boolean removed;
        synchronized (s.lock) {
            removed = sessions.remove(x);
            if (removed && !x.kicked && x.user != null) {
                others.addAll(sessionsOf(x.user, x));
            }
        }
        for (Session o : others) {
            o.send("BatchChatMSG", batch(Arrays.asList(terminalStatus(x.user, x.terminal, false))));
        }
        if (removed) {
            closeLater(x);
        }
    }

    private void closeLater(final Session x) {
        s.pool.execute(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
                // close now
            }
            StandIn.closeQuietly(x.sock);
        });
    }

    /** Queues a message for a user until AffirmMsg and sends it to the user's connected sessions. */
    void deliver(String user, JsonObject info) {
        List<Session> live;
        synchronized (s.lock) {
            LinkedHashMap<String, JsonObject> q = offline.get(user);
            if (q == null) {
                q = new LinkedHashMap<String, JsonObject>();
                offline.put(user, q);
            }
            q.put(StandIn.str(info, "MSGID"), info);
            live = sessionsOf(user, null);
        }
        for (Session o : live) {
            o.send("BatchChatMSG", batch(Arrays.asList(info)));
        }
    }

    private void sendLive(String user, JsonObject info, Session except) {
        List<Session> live;
        synchronized (s.lock) {
            live = sessionsOf(user, except);
        }
        for (Session o : live) {
            o.send("BatchChatMSG", batch(Arrays.asList(info)));
        }
    }

    /** Call with s.lock held. */
    private List<Session> sessionsOf(String user, Session except) {
        List<Session> out = new ArrayList<Session>();
        for (Session o : sessions) {
            if (o != except && user.equals(o.user)) {
                out.add(o);
            }
        }
        return out;
    }

    boolean online(String user) {
        synchronized (s.lock) {
            return !sessionsOf(user, null).isEmpty();
        }
    }

    /** MSGType 16 to the given members, except the operator (whose client already knows). */
    void groupOperation(String groupId, String groupName, String operator, int type, Collection<String> related,
                        Collection<String> recipients) {
        JsonObject info = StandIn.obj("MSGID", StandIn.guid(), "Content",
                proto(1, groupId, 2, groupName, 3, operator, 4, type, 5, new ArrayList<String>(related)),
                "FromUserId", operator, "ToUserId", "", "GroupId", groupId, "SendTime", StandIn.now(TIME),
                "ServerReceiveTime", StandIn.now(TIME), "MSGType", "16");
        for (String r : recipients) {
            if (!r.equals(operator)) {
                deliver(r, info);
            }
        }
    }

    /** MSGType 10 (a notice) from the notice account to a user. */
    void notice(String user, String typeId, String typeName, String content, String url, String extraInfo) {
        JsonObject info = StandIn.obj("MSGID", StandIn.guid(), "Content",
                proto(1, typeId, 2, typeName, 3, content, 4, url, 5, 0),
                "FromUserId", "900000000", "ToUserId", user, "GroupId", "", "SendTime", StandIn.now(TIME),
                "ServerReceiveTime", StandIn.now(TIME), "ExtraInfo", extraInfo, "MSGType", "10");
        deliver(user, info);
    }

    private static JsonObject terminalStatus(String user, String terminal, boolean online) {
        int t;
        try {
            t = Integer.parseInt(terminal);
        } catch (NumberFormatException e) {
            t = 0;
        }
        String now = StandIn.now(TIME);
        return StandIn.obj("MSGID", StandIn.guid(), "Content", proto(1, t, 2, online), "FromUserId", user,
                "ToUserId", user, "GroupId", "", "SendTime", now, "ServerReceiveTime", now, "MSGType", "14");
    }

    static JsonObject envelope(JsonObject data) {
        return StandIn.obj("Header", StandIn.obj("RequestId", StandIn.guid()), "Data", data);
    }

    private static JsonObject batch(List<JsonObject> msgs) {
        JsonArray a = new JsonArray();
        for (JsonObject m : msgs) {
            a.add(m);
        }
        return envelope(StandIn.obj("Msgs", a));
    }

    /** Base64 of a protobuf message from (field number, value) pairs: String, Integer, Boolean or a list of String. */
    static String proto(Object... fields) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            CodedOutputStream c = CodedOutputStream.newInstance(bo);
            for (int i = 0; i + 1 < fields.length; i += 2) {
                int n = (Integer) fields[i];
                Object v = fields[i + 1];
                if (v instanceof String) {
                    c.writeString(n, (String) v);
                } else if (v instanceof Integer) {
                    c.writeInt32(n, (Integer) v);
                } else if (v instanceof Boolean) {
                    c.writeBool(n, (Boolean) v);
                } else if (v instanceof List) {
                    for (Object o : (List<?>) v) {
                        c.writeString(n, String.valueOf(o));
                    }
                }
            }
            c.flush();
            return java.util.Base64.getEncoder().encodeToString(bo.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
