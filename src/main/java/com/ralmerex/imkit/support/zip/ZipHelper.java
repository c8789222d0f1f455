/*
 * Extracts zip archives from a file, path or stream into a destination folder, rejecting any entry
 * whose canonical path leaves that folder. Also converts strings to and from Base64-encoded gzip
 * data. The file and path overloads end in the stream version, which runs every entry through
 * resolveEntry before creating anything. Extraction errors are logged and rethrown, while the gzip
 * helpers print IOExceptions and return null or save nothing.
 */
package com.ralmerex.imkit.support.zip;

import android.text.TextUtils;

import com.ch.spim.utils.Base64Util;
import com.ch.spim.utils.FileUtils;
import com.ralmerex.imkit.common.util.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipHelper {

    private static final String TAG = "ZipHelper";

    /**
     * 解压文件
     *
     * @param destPath 目标文件夹
     * @param file     要解压的文件
     */
    public static void unzip(String destPath, File file) throws Exception {
        try {
            // The stream overload closes this FileInputStream in its finally block.
            unzip(destPath, new FileInputStream(file));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            throw e;
        }
    }

    public static void unzip(String destPath, String file) throws Exception {
        File file1 = new File(file);
        unzip(destPath, file1);
    }

    /**
     * Creates directory entries, and writes file entries after creating any missing parent
     * folders. Streams are closed whether or not every entry succeeds.
     */
    public static void unzip(String destPath, InputStream inputStream) throws Exception {
        try {
            ZipInputStream Zin = new ZipInputStream(inputStream);
            String Parent = destPath; //输出路径（文件夹目录）
            File Fout;
            ZipEntry entry;
            // A trailing slash makes names join as children, e.g. "out" plus "a.txt" gives
            // "out/a.txt", not "outa.txt".
            if (!Parent.endsWith("/")) Parent = Parent + "/";
            while ((entry = Zin.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    Fout = resolveEntry(Parent, entry.getName());
                    // Parent folders are created here because a file entry may come without, or
                    // before, its directory entry.
                    if (!Fout.getParentFile().exists()) {
                        Fout.getParentFile().mkdirs();
                    }
                    FileOutputStream out = new FileOutputStream(Fout);
                    try {
                        int b;
                        byte[] byts = new byte[1024];
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive.
                        while ((b = Zin.read(byts)) != -1) {
                            out.write(byts, 0, b);
                        }
                        out.flush();
                    } finally {
                        out.close(); // 关闭输出流
                    }
                } else {
                    // Directory entries go through the same path check as files.
                    Fout = resolveEntry(Parent, entry.getName());
                    if (!Fout.exists()) {
                        (new File(Fout.getAbsolutePath())).mkdir();
                    }
                }
                Zin.closeEntry();
            }
            Zin.close();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            throw e;
        } finally {
            // The caller's stream is closed on success and on failure.
            inputStream.close();
        }
    }

    private static File resolveEntry(String parent, String name) throws IOException {
        // Canonical paths resolve ".." segments and symbolic links before comparison.
        String basePath = new File(parent).getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/output" from passing as inside
        // "/data/out".
        if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
        File target = new File(parent + name);
        String targetPath = target.getCanonicalPath();
        // Parent "/data/out/" with name "../x" resolves to "/data/x", which fails the prefix test
        // and throws. The second test admits the folder itself: "/data/out" plus the separator
        // equals the base.
        if (!targetPath.startsWith(basePath) && !(targetPath + File.separator).equals(basePath)) {
            throw new IOException("Zip entry is outside of the target dir: " + name);
        }
        return target;
    }

    /**
     * 压缩
     */
    public static String compressForGzip(String str) {
        String re = null;
        // Null or empty input returns null without compressing.
        if (!TextUtils.isEmpty(str)) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(baos);
                // getBytes uses the platform default charset.
                gzip.write(str.getBytes());
                // Closing the gzip stream writes its trailer, so it must come before toByteArray.
                gzip.close();
                byte[] encode = baos.toByteArray();
                baos.flush();
                baos.close();
                re = Base64Util.encode(encode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return re;
    }

    /**
     * Reverses compressForGzip: Base64-decodes the text, gunzips it and saves the bytes to path.
     * Null or empty input does nothing.
     */
    public static void unzipToFile(String path, String str) {
        if (!TextUtils.isEmpty(str)) {
            byte[] t = Base64Util.decode(str);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ByteArrayInputStream in = new ByteArrayInputStream(t);
                GZIPInputStream gzip = new GZIPInputStream(in);
                byte[] buffer = new byte[1024];
                int n;
                while ((n = gzip.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                gzip.close();
                in.close();
                out.close();
                // The file is written only after the whole stream is decompressed, so an
                // IOException leaves nothing saved.
                FileUtils.saveFile(path, out.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
