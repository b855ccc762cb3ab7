/*
 * Makes an Activity's status bar see-through so that content draws beneath it, then pushes a
 * chosen view down by the status bar height. On API 21 and later it clears the translucent flag,
 * paints the bar transparent and sets layout-fullscreen flags. API 19 and 20 only set the
 * translucent flag. Older versions return at once and apply no margin either.
 */
package com.zalrezo.nndj.tools.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * No instances; the class has only static helpers.
     */
    private StatusBarUtil() {
    }

    /**
     * 状态栏全透明，内容延伸到状态栏下面（用于页面顶部是图片、由Fragment自己处理状态栏的首页）。
     * needOffsetView不为空时，给它加上状态栏高度的上边距，避免被状态栏遮住
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the translucent flag adds a scrim, so it is cleared;
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Replaces the decor view's existing system UI flags rather than adding to them.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Views whose layout params carry no margins are left unchanged.
        if (needOffsetView != null
                && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // Adds to the current margin, so a second call on the same view offsets it again: a
            // 10px margin with a 24px bar becomes 34px, then 58px.
            params.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the framework dimen by name, and uses 0 when the platform does not define it.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
