// Stand-in for the OkSocket TCP client's connection manager (not served by any registry): a TCP socket with reader, writer, heartbeat and reconnect.
package com.xuhao.didi.socket.client.sdk.client.connection;

import android.util.Log;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One live connection at a time. Frames are read with the options' reader protocol on a reader
 * thread and written from a queue on a writer thread. Events reach the receivers on one event
 * thread, in order. A connection that drops or fails to open without disconnect() having been
 * called is opened again after a delay that doubles from FIRST_RETRY_MS up to MAX_RETRY_MS.
 */
public class SocketConnectionManager implements IConnectionManager {

    private static final String TAG = "OkSocket";
    private static final String ACTION_READ_THREAD_START = "action_read_thread_start";
    private static final String ACTION_WRITE_THREAD_START = "action_write_thread_start";
    private static final String ACTION_READ_THREAD_SHUTDOWN = "action_read_thread_shutdown";
    private static final String ACTION_WRITE_THREAD_SHUTDOWN = "action_write_thread_shutdown";
    private static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    private static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    private static final String ACTION_DISCONNECTION = "action_disconnection";
    private static final String ACTION_READ_RESPONSE = "action_read_response";
    private static final String ACTION_WRITE_RESPONSE = "action_write_response";
    private static final long FIRST_RETRY_MS = 2000;
    private static final long MAX_RETRY_MS = 60000;

    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this);
    /**
     * Opens connections, waits out reconnect delays and runs the heartbeat.
     */
    private final ScheduledThreadPoolExecutor worker;
    /**
     * Delivers events to the receivers.
     */
    private final ThreadPoolExecutor events;
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();

    private final Object lock = new Object();
    private boolean manual = true;
    private boolean connecting;
    private Session session;
    private ScheduledFuture<?> reconnect;
    private long retryDelay;

    public SocketConnectionManager(ConnectionInfo info) {
        this.info = info;
        worker = new ScheduledThreadPoolExecutor(1, daemon("OkSocket-worker " + info));
        worker.setKeepAliveTime(10, TimeUnit.SECONDS);
        worker.allowCoreThreadTimeOut(true);
        events = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                daemon("OkSocket-events " + info));
        events.allowCoreThreadTimeOut(true);
    }

    @Override
    public void connect() {
        synchronized (lock) {
            manual = false;
            if (connecting || session != null) {
                return;
            }
            cancelReconnect();
            connecting = true;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                open();
            }
        });
    }

    @Override
    public void disconnect() {
        Session current;
        synchronized (lock) {
            manual = true;
            cancelReconnect();
            current = session;
        }
        if (current != null) {
            end(current, new IOException("Disconnected by the caller"));
        }
    }

    @Override
    public boolean isConnect() {
        synchronized (lock) {
            return session != null;
        }
    }

    @Override
    public void send(ISendable sendable) {
        Session current;
        synchronized (lock) {
            current = session;
        }
        if (current != null && sendable != null) {
            current.queue.offer(sendable);
        }
    }

    @Override
    public void registerReceiver(SocketActionAdapter receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    @Override
    public void unRegisterReceiver(SocketActionAdapter receiver) {
        receivers.remove(receiver);
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public void option(OkSocketOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    ScheduledFuture<?> scheduleBeats(Runnable beat, long periodMs) {
        return worker.scheduleWithFixedDelay(beat, 0, periodMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Too many beats went unanswered: the connection is treated as lost.
     */
    void pulseDead() {
        Session current;
        synchronized (lock) {
            current = session;
        }
        if (current != null) {
            end(current, new IOException("No answer to the last heartbeats"));
        }
    }

    private void open() {
        final Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(info.getIp(), info.getPort()),
                    options.getConnectTimeoutSecond() * 1000);
        } catch (final Exception e) {
            closeQuietly(socket);
            boolean retry;
            synchronized (lock) {
                connecting = false;
                retry = !manual;
            }
            dispatch(new Event() {
                @Override
                public void deliver(SocketActionAdapter receiver) {
                    receiver.onSocketConnectionFailed(info, ACTION_CONNECTION_FAILED, e);
                }
            });
            if (retry) {
                scheduleReconnect();
            }
            return;
        }
        Session opened;
        synchronized (lock) {
            connecting = false;
            if (manual) {
                closeQuietly(socket);
                return;
            }
            opened = new Session(socket);
            session = opened;
            retryDelay = 0;
        }
        dispatch(new Event() {
            @Override
            public void deliver(SocketActionAdapter receiver) {
                receiver.onSocketIOThreadStart(ACTION_READ_THREAD_START);
                receiver.onSocketIOThreadStart(ACTION_WRITE_THREAD_START);
                receiver.onSocketConnectionSuccess(info, ACTION_CONNECTION_SUCCESS);
            }
        });
        opened.start();
    }

    /**
     * Closes the session once; a drop that disconnect() did not ask for schedules a reconnect.
     */
    private void end(Session ended, final Exception cause) {
        boolean retry;
        synchronized (lock) {
            if (ended.closed) {
                return;
            }
            ended.closed = true;
            if (session == ended) {
                session = null;
            }
            retry = !manual;
        }
        pulseManager.stop();
        closeQuietly(ended.socket);
        if (ended.writer != null) {
            ended.writer.interrupt();
        }
        dispatch(new Event() {
            @Override
            public void deliver(SocketActionAdapter receiver) {
                receiver.onSocketIOThreadShutdown(ACTION_READ_THREAD_SHUTDOWN, cause);
                receiver.onSocketIOThreadShutdown(ACTION_WRITE_THREAD_SHUTDOWN, cause);
                receiver.onSocketDisconnection(info, ACTION_DISCONNECTION, cause);
            }
        });
        if (retry) {
            scheduleReconnect();
        }
    }

    private void scheduleReconnect() {
        synchronized (lock) {
            if (manual || connecting || session != null || (reconnect != null && !reconnect.isDone())) {
                return;
            }
            retryDelay = retryDelay == 0 ? FIRST_RETRY_MS : Math.min(retryDelay * 2, MAX_RETRY_MS);
            reconnect = worker.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (manual || connecting || session != null) {
                            return;
                        }
                        connecting = true;
                    }
                    open();
                }
            }, retryDelay, TimeUnit.MILLISECONDS);
        }
    }

    private void cancelReconnect() {
        if (reconnect != null) {
            reconnect.cancel(false);
            reconnect = null;
        }
    }

    private void dispatch(final Event event) {
        events.execute(new Runnable() {
            @Override
            public void run() {
                for (SocketActionAdapter receiver : receivers) {
                    try {
                        event.deliver(receiver);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "A receiver failed on " + info, e);
                    }
                }
            }
        });
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    private interface Event {
        void deliver(SocketActionAdapter receiver);
    }

    private final class Session {
        final Socket socket;
        final LinkedBlockingQueue<ISendable> queue = new LinkedBlockingQueue<>();
        volatile boolean closed;
        Thread writer;

        Session(Socket socket) {
            this.socket = socket;
        }

        void start() {
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    read();
                }
            }, "OkSocket-reader " + info);
            writer = new Thread(new Runnable() {
                @Override
                public void run() {
                    write();
                }
            }, "OkSocket-writer " + info);
            reader.setDaemon(true);
            writer.setDaemon(true);
            reader.start();
            writer.start();
        }

        private void read() {
            try {
                InputStream in = socket.getInputStream();
                while (!closed) {
                    OkSocketOptions current = options;
                    IReaderProtocol protocol = current.getReaderProtocol();
                    byte[] head = new byte[Math.max(0, protocol.getHeaderLength())];
                    readFully(in, head);
                    int bodyLength = protocol.getBodyLength(head, current.getReadByteOrder());
                    long max = current.getMaxReadDataMB() * 1024L * 1024L;
                    if (bodyLength < 0 || bodyLength > max) {
                        throw new IOException("Frame body length " + bodyLength + " is outside 0.." + max);
                    }
                    byte[] body = new byte[bodyLength];
                    readFully(in, body);
                    final OriginalData data = new OriginalData();
                    data.setHeadBytes(head);
                    data.setBodyBytes(body);
                    dispatch(new Event() {
                        @Override
                        public void deliver(SocketActionAdapter receiver) {
                            receiver.onSocketReadResponse(info, ACTION_READ_RESPONSE, data);
                        }
                    });
                }
            } catch (Exception e) {
                end(this, e);
            }
        }

        private void write() {
            try {
                OutputStream out = socket.getOutputStream();
                while (!closed) {
                    final ISendable sendable = queue.take();
                    byte[] bytes;
                    try {
                        bytes = sendable.parse();
                    } catch (RuntimeException e) {
                        // A frame that cannot be built never reaches the wire; the connection stays.
                        Log.e(TAG, "A frame could not be built for " + info, e);
                        continue;
                    }
                    out.write(bytes);
                    out.flush();
                    dispatch(new Event() {
                        @Override
                        public void deliver(SocketActionAdapter receiver) {
                            if (sendable instanceof IPulseSendable) {
                                receiver.onPulseSend(info, (IPulseSendable) sendable);
                            } else {
                                receiver.onSocketWriteResponse(info, ACTION_WRITE_RESPONSE, sendable);
                            }
                        }
                    });
                }
            } catch (InterruptedException e) {
                // The session was closed.
            } catch (Exception e) {
                end(this, e);
            }
        }

        private void readFully(InputStream in, byte[] buffer) throws IOException {
            int done = 0;
            while (done < buffer.length) {
                int count = in.read(buffer, done, buffer.length - done);
                if (count < 0) {
                    throw new EOFException("The server closed the connection");
                }
                done += count;
            }
        }
    }
}
