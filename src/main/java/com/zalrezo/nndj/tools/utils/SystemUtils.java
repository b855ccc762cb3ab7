/*
 * Shows or hides the soft keyboard for a given view through InputMethodManager. Both calls do
 * nothing when the service is unavailable.
 */
package com.zalrezo.nndj.tools.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统相关工具类（软键盘）
 */
public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * 弹出软键盘，view一般是获得焦点的输入框
     */
    public static void showKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is only a request; the keyboard appears only if the view currently has
            // input focus.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Works through the window token, so any view attached to the window will do; a
            // detached view has no token and nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
