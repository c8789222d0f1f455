/*
 * A request that the socket library can send through ISendable. parse() writes a little-endian
 * frame: a 4-byte total length, a 1-byte name length, a 1-byte serialization type, then the name
 * bytes and the body bytes. Defaults are the name "ECHO" and JSON.
 */
package com.ralmerex.imkit.service;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class CzyClientMessage implements ISendable {
    /**
     * The request name is written after the two header bytes.
     */
    private String requestName = "ECHO";//消息类型
    private String requestbody;
    private SerializeType serializeType = SerializeType.JSON;//序列化类型

    public CzyClientMessage() {

    }

    public CzyClientMessage(String requestname, String reqbody) {
        requestName = requestname;
        requestbody = reqbody;
    }

    public CzyClientMessage(String requestname, String reqbody, SerializeType type) {
        requestName = requestname;
        requestbody = reqbody;
        serializeType = type;
    }

    @Override
    public byte[] parse() {
        byte[] nameBytes = requestName.getBytes();
        // requestbody must be set before parse; the no-argument constructor leaves it null. The
        // name and body are both encoded with the platform default charset.
        byte[] bodyBytes = requestbody.getBytes(Charset.defaultCharset());

        int reqeustNameLength = nameBytes.length;
        // Only name lengths of 0 to 255 bytes fit in this single byte; a 300-byte name would be
        // written as 44.
        byte requestNameLengthBytes = (byte) reqeustNameLength;

        int bodyLength = bodyBytes.length;


        // The total counts its own 4 bytes. For example, name "ECHO" (4 bytes) and body "{}" (2
        // bytes) give 4+1+1+4+2 = 12, and 12 is the value written first.
        int allLength = 4 + 1 + 1 + reqeustNameLength + bodyLength;

        ByteBuffer byteBuffer = ByteBuffer.allocate(allLength);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        byteBuffer.putInt(allLength);
        byteBuffer.put(requestNameLengthBytes);

        // The type is sent as its enum ordinal, so reordering SerializeType constants changes the
        // byte on the wire.
        byte typebytes = (byte) serializeType.ordinal();
        byteBuffer.put(typebytes);


        byteBuffer.put(nameBytes);
        byteBuffer.put(bodyBytes);
        return byteBuffer.array();

    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getRequestbody() {
        return requestbody;
    }

    public void setRequestbody(String requestbody) {
        this.requestbody = requestbody;
    }

    public SerializeType getSerializeType() {
        return serializeType;
    }
}
