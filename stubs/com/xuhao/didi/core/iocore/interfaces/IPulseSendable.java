// Stand-in for the OkSocket TCP client's heartbeat frame type (not served by any registry).
package com.xuhao.didi.core.iocore.interfaces;

/**
 * The frame the pulse manager sends at every beat.
 */
public interface IPulseSendable extends ISendable {
}
