/*
 * Converts sp text sizes to pixels with the display's scaledDensity, which includes the font
 * scale.
 */
package com.zalrezo.appcore.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算工具类
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * sp转px，四舍五入
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds: 14sp at 1.75 gives 24.5 + 0.5 = 25.
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
