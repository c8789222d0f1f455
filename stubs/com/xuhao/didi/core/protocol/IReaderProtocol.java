// Stand-in for the OkSocket TCP client's framing rule (not served by any registry): how long a frame's header and body are.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

/**
 * The reader takes getHeaderLength() bytes, then as many body bytes as getBodyLength says for
 * that header.
 */
public interface IReaderProtocol {

    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
