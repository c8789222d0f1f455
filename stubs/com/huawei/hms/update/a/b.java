// Stand-in for the HMS update SDK's buffered file output stream (not served by any registry): the base that the download stream i extends.
package com.huawei.hms.update.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes to a file through a buffer of the given size. The file is opened on the first write and
 * appended to, so a resumed download adds to the bytes already there.
 */
public class b extends OutputStream {

    private final File file;
    private final byte[] buffer;
    private int count;
    private OutputStream out;

    public b(File file, int bufferSize) {
        this.file = file;
        this.buffer = new byte[bufferSize > 0 ? bufferSize : 8192];
    }

    @Override
    public void write(int value) throws IOException {
        if (count == buffer.length) {
            flushBuffer();
        }
        buffer[count++] = (byte) value;
    }

    @Override
    public void write(byte[] data, int off, int len) throws IOException {
        if (len >= buffer.length) {
            flushBuffer();
            stream().write(data, off, len);
            return;
        }
        if (len > buffer.length - count) {
            flushBuffer();
        }
        System.arraycopy(data, off, buffer, count, len);
        count += len;
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        if (out != null) {
            out.flush();
        }
    }

    @Override
    public void close() throws IOException {
        try {
            flushBuffer();
        } finally {
            if (out != null) {
                out.close();
                out = null;
            }
        }
    }

    private OutputStream stream() throws IOException {
        if (out == null) {
            out = new FileOutputStream(file, true);
        }
        return out;
    }

    private void flushBuffer() throws IOException {
        if (count > 0) {
            stream().write(buffer, 0, count);
            count = 0;
        }
    }
}
