/*
 * Stores strings and Serializable objects as one file per key, in the ACache folder under the app
 * cache directory, named by the MD5 of the key. Each file begins with an 8-byte expiry time in
 * epoch milliseconds, where 0 means it never expires, followed by the payload. Instances are
 * shared per directory path, so write, read, remove and clear lock on the same object for every
 * caller. Expired files stay on disk until they are read, removed or cleared.
 */
package com.ch.spim.utils.cache;

import android.content.Context;

import com.ch.spim.utils.Md5Encrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 一个文件，文件头记录过期时间（0 表示永不过期），过期的条目读取时删除
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Maps an absolute directory path to its instance, so each get for the same cache directory
     * returns one object.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * @param saveTime 保存时间，单位秒；小于等于 0 表示永不过期
     */
    public void put(String key, String value, int saveTime) {
        if (value == null) {
            // Storing null deletes the entry instead of writing an empty file.
            remove(key);
            return;
        }
        write(key, value.getBytes(UTF8), saveTime);
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    public void put(String key, Serializable value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
        } catch (IOException e) {
            // If serialization fails, nothing is written and any earlier value for the key
            // remains.
            return;
        }
        write(key, bytes.toByteArray(), saveTime);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Bytes that are not a serialized object, such as a value stored through the String
            // overload, fail to deserialize and give null.
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File fileOf(String key) {
        // Hashing the key keeps the file name valid whatever characters the key holds.
        return new File(cacheDir, Md5Encrypt.md5(key));
    }

    private synchronized void write(String key, byte[] data, int saveTime) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        // Multiplying by 1000L keeps the math in long so large second counts do not overflow int.
        // Saving for 60 seconds at time T stores T + 60000, and a saveTime of 0 or -1 stores 0.
        long expire = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0L;
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(fileOf(key)));
            out.writeLong(expire);
            out.write(data);
        } catch (IOException e) {
            // A failed write deletes the file, so the key reads as absent rather than holding
            // partial bytes.
            fileOf(key).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private synchronized byte[] read(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            // A file shorter than 8 bytes throws EOFException here, which is caught as an
            // IOException and read as null.
            long expire = in.readLong();
            if (expire > 0 && System.currentTimeMillis() > expire) {
                // The stream is closed and nulled before the delete, so the file is not open while
                // it is deleted and the finally block does not close it again.
                in.close();
                in = null;
                file.delete();
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
