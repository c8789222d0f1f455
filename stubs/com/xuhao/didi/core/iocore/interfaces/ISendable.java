// Stand-in for the OkSocket TCP client's outgoing frame type (not served by any registry).
package com.xuhao.didi.core.iocore.interfaces;

/**
 * Something that can be written to the socket: parse gives the exact bytes to send.
 */
public interface ISendable {

    byte[] parse();
}
