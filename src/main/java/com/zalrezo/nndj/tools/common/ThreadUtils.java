/*
 * Posts the runnable to the main thread's message queue, so it runs there later even when called
 * from the main thread.
 */
package com.zalrezo.nndj.tools.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具
 */
public class ThreadUtils {

    /**
     * 放到主线程执行
     */
    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
