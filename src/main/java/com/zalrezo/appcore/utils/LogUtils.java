/*
 * Wraps android.util.Log at info and error levels; the message-only error form uses the fixed tag
 * LogUtils.
 */
package com.zalrezo.appcore.utils;

import android.util.Log;

/**
 * 日志工具类，只带消息的调用使用默认TAG
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
