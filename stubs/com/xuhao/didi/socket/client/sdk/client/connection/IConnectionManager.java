// Stand-in for the OkSocket TCP client's connection manager type (not served by any registry).
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {

    /**
     * Opens the connection in the background; the outcome comes through the receivers.
     */
    void connect();

    /**
     * Closes the connection and stops reconnecting until the next connect().
     */
    void disconnect();

    boolean isConnect();

    /**
     * Queues the frame for writing; ignored while not connected.
     */
    void send(ISendable sendable);

    void registerReceiver(SocketActionAdapter receiver);

    void unRegisterReceiver(SocketActionAdapter receiver);

    OkSocketOptions getOption();

    void option(OkSocketOptions options);

    PulseManager getPulseManager();
}
