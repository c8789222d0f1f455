// Stand-in for the OkSocket TCP client's heartbeat (not served by any registry): sends the pulse frame at the configured period.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * After pulse(), the pulse frame goes out at once and then every pulse frequency while the
 * connection lasts. Every beat counts as unanswered until feed(); more than MAX_MISSED unanswered
 * beats in a row drop the connection (which then reconnects). A drop stops the beats until the
 * next pulse().
 */
public class PulseManager {

    private static final int MAX_MISSED = 5;

    private final SocketConnectionManager manager;
    private final AtomicInteger missed = new AtomicInteger();
    private volatile IPulseSendable sendable;
    private ScheduledFuture<?> beats;

    PulseManager(SocketConnectionManager manager) {
        this.manager = manager;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public synchronized void pulse() {
        stop();
        missed.set(0);
        long period = Math.max(1, manager.getOption().getPulseFrequency());
        beats = manager.scheduleBeats(new Runnable() {
            @Override
            public void run() {
                beat();
            }
        }, period);
    }

    public void feed() {
        missed.set(0);
    }

    synchronized void stop() {
        if (beats != null) {
            beats.cancel(false);
            beats = null;
        }
    }

    private void beat() {
        IPulseSendable pulse = sendable;
        if (pulse == null || !manager.isConnect()) {
            return;
        }
        if (missed.incrementAndGet() > MAX_MISSED) {
            manager.pulseDead();
            return;
        }
        manager.send(pulse);
    }
}
