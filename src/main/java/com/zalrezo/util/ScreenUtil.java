/*
 * Converts dp to pixels using the resources' density, and reads the current display's pixel size
 * through an Activity's window manager.
 */
package com.zalrezo.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 当前Activity所在屏幕的宽度(px)
     */
    public static int getCurrentScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /**
     * 当前Activity所在屏幕的高度(px)
     */
    public static int getCurrentScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        // A fresh DisplayMetrics is created on each call and filled in by getMetrics, so each read
        // reflects the display's current state, such as after a rotation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
