/*
 * Static helpers over SharedPreferences. One writes a single string into a named file. The other
 * pair keeps a string array in the default preferences file as one JSON array text under the key.
 * getStringArray reads back what put wrote, in the same order.
 */
package com.zalrezo.appcore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SharedPreferences静态存取工具类
 */
public class SharePreferenceUtil {

    private SharePreferenceUtil() {
    }

    /**
     * 向指定文件写入一个字符串
     */
    public static void putSharePreStr(Context context, String spName, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * 在默认文件中保存一个字符串数组（按顺序存为JSON数组）
     */
    public static void put(Context context, String key, String[] values) {
        JSONArray array = new JSONArray();
        // A null values array throws NullPointerException here.
        for (String value : values) {
            // Null elements are stored as empty strings, so {"a", null} reads back as {"a", ""}.
            array.put(value == null ? "" : value);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, array.toString()).apply();
    }

    /**
     * 读取put保存的字符串数组，没有保存过时返回null
     */
    public static String[] getStringArray(Context context, String key) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.getString(i);
            }
            return values;
        } catch (JSONException e) {
            return null;
        }
    }
}
