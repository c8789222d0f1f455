/*
 * Builds the heartbeat frame that the socket library sends as its pulse. Each call builds a new
 * body through MessageBuilder.creatPulseMessage and lays out a little-endian frame. The frame
 * holds a 4-byte total length, which counts itself, then a 1-byte name length, a 1-byte serialize
 * type, the name bytes, and the body.
 */
package com.ralmerex.imkit.service;

import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class PulseMessage implements IPulseSendable {

    @Override
    public byte[] parse() {
        SerializeType serializeType = SerializeType.JSON;
        final String requestbody = MessageBuilder.creatPulseMessage();
        // The request name "Heartbeat" is 9 bytes. It must stay under 128 bytes to fit in the
        // single length byte.
        byte[] requestNamebyte = "Heartbeat".getBytes();
        final byte[] body = requestbody.getBytes(Charset.defaultCharset());

        // For example, a 50-byte body gives 1 + 1 + 9 + 50 = 61 bytes, plus 4 for the header, 65
        // bytes in total.
        int all_leng =  (1 + 1 + requestNamebyte.length + body.length);
        // 4 字节长度头
        all_leng += 4;
        ByteBuffer bb = ByteBuffer.allocate(all_leng);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(all_leng);
        bb.put(Integer.valueOf(requestNamebyte.length).byteValue());
        // Writes the enum's ordinal, which is 1 for JSON, so reordering SerializeType would change
        // the value on the wire.
        bb.put(Integer.valueOf(serializeType.ordinal()).byteValue());
        bb.put(requestNamebyte);
        bb.put(body);
        return bb.array();
    }
}
