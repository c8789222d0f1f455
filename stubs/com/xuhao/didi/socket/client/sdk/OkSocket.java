// Stand-in for the OkSocket TCP client's entry point (not served by any registry): one connection manager per address.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.SocketConnectionManager;

import java.util.HashMap;
import java.util.Map;

public class OkSocket {

    private static final Map<String, IConnectionManager> MANAGERS = new HashMap<>();

    /**
     * The same address always gives the same manager; it is not connected until connect().
     */
    public static synchronized IConnectionManager open(ConnectionInfo info) {
        String key = info.getIp() + ":" + info.getPort();
        IConnectionManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new SocketConnectionManager(info);
            MANAGERS.put(key, manager);
        }
        return manager;
    }
}
