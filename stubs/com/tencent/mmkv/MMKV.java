/* Replacement for MMKV (its native library does not load on the JVM), under the obfuscated names the
 * app calls: c = initialize / mmkvWithID, b = encode, a = decode. A key-value store kept in memory
 * and written through to a properties file under the root directory. */
package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Unlike MMKV, which maps its files into memory, this store rewrites its whole properties file on
 * every change and ignores the process mode. Each c(id, mode) call opens a separate instance, so
 * two instances for one id overwrite each other's file.
 */
public class MMKV {
    private static String rootDir;
    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        try (FileInputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            // a new store starts empty
        }
    }

    public static String c(String root) {
        new File(root).mkdirs();
        rootDir = root;
        return root;
    }

    public static MMKV c(String id, int mode) {
        return new MMKV(new File(rootDir, id));
    }

    private synchronized void put(String key, Object value) {
        values.setProperty(key, String.valueOf(value));
        apply();
    }

    public boolean b(String key, int value) {
        put(key, value);
        return true;
    }

    public boolean b(String key, long value) {
        put(key, value);
        return true;
    }

    public boolean b(String key, boolean value) {
        put(key, value);
        return true;
    }

    public boolean b(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
        return true;
    }

    public int a(String key, int def) {
        String v = values.getProperty(key);
        return v == null ? def : Integer.parseInt(v);
    }

    public long a(String key, long def) {
        String v = values.getProperty(key);
        return v == null ? def : Long.parseLong(v);
    }

    public boolean a(String key, boolean def) {
        String v = values.getProperty(key);
        return v == null ? def : Boolean.parseBoolean(v);
    }

    public String a(String key, String def) {
        return values.getProperty(key, def);
    }

    public synchronized void remove(String key) {
        values.remove(key);
        apply();
    }

    public synchronized void clearAll() {
        values.clear();
        apply();
    }

    public void commit() {
        apply();
    }

    public synchronized void apply() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
