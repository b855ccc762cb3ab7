/*
 * Keeps one shared dialog in a static field. showDialog builds it, shows it and sizes it as a
 * square based on the screen height. dismissDialog hides it and clears the field, so the next call
 * starts fresh.
 */
package com.zalrezo.nndj.tools.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalrezo.nndj.R;

public class DialogUtil {

    private static AlertDialog dialog;

    public static void showDialog(Context context){

        // A dialog that exists but is not showing is replaced, so each new display is built with
        // the caller's context; a dialog already on screen is left untouched.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);

            //设置内容视图
            View view = LayoutInflater.from(context).inflate(R.layout.layout_common_dialog, null);

            Window window = dialog.getWindow();
            window.setContentView(view);

            //相关尺寸设置，动态获取尺寸大小
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            float density = dm.density;

            //对话框对相关属性进行设置
            WindowManager.LayoutParams p = window.getAttributes();
            // The side is 15% of the screen height and the width copies it; e.g. a screen 1920 px
            // tall gives a 288 x 288 dialog.
            p.height = (int)(dm.heightPixels*0.15);
            p.width = p.height;
            window.setAttributes(p);
        }
    }

    public static void dismissDialog(){
        if (dialog != null&&dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
