/*
 * Copies a file in 8 KB chunks and reports the bytes written, with -1 as the failure value.
 */
package com.ralmerex.imkit.common.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 附件文件存取
 */
public class AttachmentStore {

    /**
     * 复制文件，目标目录不存在时先创建。
     *
     * @return 复制的字节数，失败返回 -1
     */
    public static long copy(String srcPath, String dstPath) {
        File src = new File(srcPath);
        // A missing source or a directory fails before any destination file is created.
        if (!src.exists() || src.isDirectory()) {
            return -1;
        }
        File dst = new File(dstPath);
        // Copying a file onto itself would truncate it before it is read.
        if (src.getAbsoluteFile().equals(dst.getAbsoluteFile())) {
            // For the same file nothing is copied, and its current length is reported as if
            // copied.
            return src.length();
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            // Parent directories are made on demand; if that fails, opening the output throws and
            // the copy returns -1.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        long total = 0;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                total += len;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            close(in);
            close(out);
        }
        // Counts only the bytes actually written, e.g. a 20000-byte file goes out as 8192 + 8192 +
        // 3616.
        return total;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
