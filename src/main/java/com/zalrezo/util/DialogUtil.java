/*
 * Provides a static helper that shows a two-button confirmation AlertDialog. The private
 * constructor keeps the class from being instantiated.
 */
package com.zalrezo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 通用对话框工具类
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * 显示带确定、取消按钮的提示框，点击确定时回调listener
     *
     * @param themeResId 对话框主题
     * @param title      标题，为空时不显示标题
     */
    public static void showAlertDialogWithBtnEvent(Context context, int themeResId, String title, String message,
                                                   DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId);
        // A null title and an empty title are treated the same.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // With a null listener, the OK button just closes the dialog.
        builder.setPositiveButton("确定", listener);
        // The cancel button has no listener and only closes the dialog.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
}
