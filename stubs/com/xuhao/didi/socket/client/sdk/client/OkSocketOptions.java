// Stand-in for the OkSocket TCP client's options (not served by any registry): framing rule, heartbeat period, read limit, connect timeout.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OkSocketOptions {

    /**
     * Without a protocol of the caller's, a frame is a 4-byte body length followed by the body.
     */
    private static final IReaderProtocol LENGTH_PREFIX = new IReaderProtocol() {
        @Override
        public int getHeaderLength() {
            return 4;
        }

        @Override
        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
            return ByteBuffer.wrap(header).order(byteOrder).getInt();
        }
    };

    private IReaderProtocol readerProtocol = LENGTH_PREFIX;
    private long pulseFrequency = 5000;
    private int maxReadDataMB = 5;
    private int connectTimeoutSecond = 3;
    private ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;

    private OkSocketOptions() {
    }

    public static OkSocketOptions getDefault() {
        return new OkSocketOptions();
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    /**
     * In milliseconds.
     */
    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getMaxReadDataMB() {
        return maxReadDataMB;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    /**
     * Handed to the reader protocol with each header.
     */
    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        /**
         * Starts from a copy of the given options.
         */
        public Builder(OkSocketOptions from) {
            if (from != null) {
                options.readerProtocol = from.readerProtocol;
                options.pulseFrequency = from.pulseFrequency;
                options.maxReadDataMB = from.maxReadDataMB;
                options.connectTimeoutSecond = from.connectTimeoutSecond;
                options.readByteOrder = from.readByteOrder;
            }
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            options.readerProtocol = protocol != null ? protocol : LENGTH_PREFIX;
            return this;
        }

        /**
         * In milliseconds.
         */
        public Builder setPulseFrequency(long frequency) {
            options.pulseFrequency = frequency;
            return this;
        }

        public Builder setMaxReadDataMB(int mb) {
            options.maxReadDataMB = mb;
            return this;
        }

        public OkSocketOptions build() {
            OkSocketOptions built = new OkSocketOptions();
            built.readerProtocol = options.readerProtocol;
            built.pulseFrequency = options.pulseFrequency;
            built.maxReadDataMB = options.maxReadDataMB;
            built.connectTimeoutSecond = options.connectTimeoutSecond;
            built.readByteOrder = options.readByteOrder;
            return built;
        }
    }
}
