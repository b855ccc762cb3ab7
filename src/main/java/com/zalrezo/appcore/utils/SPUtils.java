/*
 * Wraps one private SharedPreferences file chosen at construction. Each put opens its own editor
 * and saves with apply, so the write to disk happens asynchronously.
 */
package com.zalrezo.appcore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名操作一个SharedPreferences文件
 */
public class SPUtils {

    /**
     * Fixed for the instance's life; every read and write uses this one file.
     */
    private SharedPreferences sp;

    public SPUtils(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 没有该值时返回null
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Removes every key in this file only; other preference files are untouched.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
