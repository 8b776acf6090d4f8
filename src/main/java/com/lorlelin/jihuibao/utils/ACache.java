package com.lorlelin.jihuibao.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache of strings in the app's cache folder, one file per key. An entry can be
 * given a lifetime in seconds; after that it is due: it reads as absent and is removed.
 * Each file holds the expiry time (milliseconds, 0 = never) on its first line, then the value.
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, ACache> instances = new HashMap<String, ACache>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** Stores the value with no expiry. */
    public void put(String key, String value) {
        write(key, 0L, value);
    }

    /** Stores the value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        write(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    /** The stored value, or null when there is none or it is due. */
    public synchronized String getAsString(String key) {
        String content = read(key);
        if (content == null) {
            return null;
        }
        int nl = content.indexOf('\n');
        if (nl < 0 || isExpired(content.substring(0, nl))) {
            file(key).delete();
            return null;
        }
        return content.substring(nl + 1);
    }

    /** Whether the key has no live entry: never stored, or its lifetime is over. */
    public boolean isDue(String key) {
        String content = read(key);
        if (content == null) {
            return true;
        }
        int nl = content.indexOf('\n');
        return nl < 0 || isExpired(content.substring(0, nl));
    }

    private boolean isExpired(String header) {
        long expiry;
        try {
            expiry = Long.parseLong(header.trim());
        } catch (NumberFormatException e) {
            return true;
        }
        return expiry != 0L && System.currentTimeMillis() > expiry;
    }

    private File file(String key) {
        return new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_") + "." + Integer.toHexString(key.hashCode()));
    }

    private synchronized void write(String key, long expiry, String value) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write((expiry + "\n" + (value == null ? "" : value)).getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private synchronized String read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
