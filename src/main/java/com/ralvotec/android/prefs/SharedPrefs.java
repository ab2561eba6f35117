package com.ralvotec.android.prefs;

import android.content.SharedPreferences;

/**
 * 共享参数操作类.
 * 
 */
public class SharedPrefs {
    private static SharedPreferences preferences;

    /**
     * 获取参数
     * @return
     */
    private synchronized static SharedPreferences getPreferences() {
        // Every method below reads preferences through this getter, so they throw
        // NullPointerException while it is null.
        return preferences;
    }

    // UTILITY METHODS
    public static void printAll() {
        System.out.println(getPreferences().getAll());
    }

    /**
     * 清除参数.
     */
    public static void clear2() {
        // commit() writes synchronously on the calling thread; its success result is discarded.
        getPreferences().edit().clear().commit();
    }

    /**
     * 保存字符串参数
     * 
     * @param key
     * @param findDetail2
     */
    public static void putString2(String key, String findDetail2) {
        getPreferences().edit().putString(key, findDetail2).commit();

    }

    /**
     * 获取字符串参数
     * 
     * @param key
     */
    public static String getString2(String key) {
        // Returns null when the key is absent.
        return getPreferences().getString(key, null);
    }

    /**
     * 保存int参数
     * 
     * @param key
     * @param index
     */
    public static void putInt2(String key, int index) {
        getPreferences().edit().putInt(key, index).commit();

    }

    /**
     * 提取int参数
     * 
     * @param key
     */
    public static int getInt2(String key) {
        // An absent key returns 0, the same as a stored 0.
        return getPreferences().getInt(key, 0);
    }

    /**
     * 保存brooelan类型参数
     * 
     * @param key
     * @param b
     */
    public static void putBoolean2(String key, Boolean b) {
        // b is unboxed here, so a null Boolean throws NullPointerException.
        getPreferences().edit().putBoolean(key, b).commit();
    }

    /**
     * 保存Long类型参数
     * 
     * @param key
     * @param b
     */
    public static void putLong2(String key, long b) {
        getPreferences().edit().putLong(key, b).commit();
    }

    /**
     * 获取Long类型参数
     * 
     * @param key
     */
    public static long getLong2(String key) {
        // An absent key returns 0.
        return getPreferences().getLong(key, 0);
    }

    /**
     * 获取布尔类型参数.
     * 
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * 移除参数.
     * 
     * @param key
     */
    public static void remove2(String key) {
        getPreferences().edit().remove(key).commit();
    }
}
