/*
 * Converts objects to and from JSON with two shared Gson instances. One leaves HTML characters as
 * they are and handles plain output and all parsing. The other keeps Gson's default HTML escaping
 * for text that goes into web pages. Both directions catch any exception and give null instead.
 */
package com.zalrezo.appcore.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Json 工具（gson）
 */
public class JsonUtil {

    /**
     * 不转义 html 字符，原样输出
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 转义 html 字符（< > & = '），结果可放进网页或 javascript 字符串
     */
    private static final Gson GSON_HTML = new Gson();

    /**
     * 对象转 json，失败返回 null
     */
    public static String objectToString(Object object) {
        return toJson(GSON, object);
    }

    /**
     * 对象转 json（保存、日志用）
     */
    public static String class2Data(Object object) {
        return objectToString(object);
    }

    /**
     * 对象转 json，html 字符转义成 \\uXXXX，供网页回调
     */
    public static String class2DataToHtml(Object object) {
        return toJson(GSON_HTML, object);
    }

    /**
     * json 转对象；空串或格式错误返回 null
     */
    public static <T> T parsData(String json, Class<T> clazz) {
        // Null or empty text returns null before Gson is called.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toJson(Gson gson, Object object) {
        try {
            // A null object gives the text "null", not a null reference.
            return gson.toJson(object);
        } catch (Exception e) {
            // The stack trace is printed and the caller gets null, so every result must be
            // null-checked.
            e.printStackTrace();
            return null;
        }
    }
}
