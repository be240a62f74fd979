package com.mirenor.mclibrary.utils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.mirenor.mclibrary.app.AppContext;
import com.tencent.mmkv.MMKV;

/**
 * Every accessor lazily initializes storage first. If init fails, the error is only printed and
 * the following mmkv call throws NullPointerException.
 */
public class SpUtils {
    private static volatile MMKV mmkv;
    private static Gson gson;

    private static void initStorage() {
        // MMKV must have its root directory set before any instance is opened.
        MmkvInitializer.init(AppContext.getApplication());
        if (mmkv == null) {
            synchronized (SpUtils.class) {
                if (null == mmkv) {
                    // Double-checked so concurrent first calls open the "Sp" instance only once.
                    mmkv = MMKV.c("Sp", 2);
                }
            }
        }
        // A new Gson is created on every call; only putObject uses it.
        gson = new Gson();
    }

    /**
     * 存int
     *
     * @param key   储存中用到的key
     * @param value 储存的值
     */
    public static void putInt(String key, int value) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mmkv.b(key, value);
    }

    /**
     * 存long
     *
     * @param key   储存中用到的key
     * @param value 储存的值
     */
    public static void putLong(String key, long value) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mmkv.b(key, value);
    }

    /**
     * 存string
     *
     * @param key   储存中用到的key
     * @param value 储存的值
     */
    public static void putString(String key, String value) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mmkv.b(key, value);
    }

    /**
     * 存boolean
     *
     * @param key   储存中用到的key
     * @param value 储存的值
     */
    public static void putBoolean(String key, boolean value) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mmkv.b(key, value);
    }

    /**
     * 取int，带默认值
     *
     * @param key      根据储存的key取值
     * @param defValue 默认值
     */
    public static int getInt(String key, int defValue) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mmkv.a(key, defValue);
    }

    /**
     * 取long，默认为0
     *
     * @param key 根据储存的key取值
     */
    public static long getLong(String key) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mmkv.a(key, 0L);
    }

    /**
     * 取long，带默认值
     *
     * @param key      根据储存的key取值
     * @param defValue 默认值
     */
    public static long getLong(String key, long defValue) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mmkv.a(key, defValue);
    }

    /**
     * 取String
     *
     * @param key 根据储存的key取值
     */
    public static String getString(String key) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mmkv.a(key, "");
    }

    /**
     * 取boolean
     *
     * @param key 根据储存的key取值
     */
    public static boolean getBoolean(String key) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mmkv.a(key, false);
    }

    /**
     * 取boolean，带默认值
     *
     * @param key      根据储存的key取值
     * @param defValue 默认值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mmkv.a(key, defValue);
    }

    /**
     * 储存对象
     *
     * @param key   储存中用到的key
     * @param value 储存的对象
     */
    public static <T> void putObject(String key, T value) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mmkv.b(key, gson.toJson(value));
    }

    /**
     * 移除某个
     *
     * @param key 储存中用到的key
     */
    public static void remove(@NonNull String key) {
        remove(key, false);
    }

    /**
     * 移除某个
     *
     * @param key    储存中用到的key
     * @param commit 是否同步提交
     */
    public static void remove(@NonNull String key, boolean commit) {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches remove the key; the flag only decides between commit and apply.
        if (commit) {
            mmkv.remove(key);
            mmkv.commit();
        } else {
            mmkv.remove(key);
            mmkv.apply();
        }
    }

    public static void clear() {
        try {
            initStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mmkv.clearAll();
    }
}
