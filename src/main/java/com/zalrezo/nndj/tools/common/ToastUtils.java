/*
 * Shows short toasts through one shared Toast built on the application context. The first call
 * creates it, and later calls replace its text and show it again, so a new message reuses that
 * Toast rather than creating another. The Context parameters are not used.
 */
package com.zalrezo.nndj.tools.common;

import android.content.Context;
import android.widget.Toast;

import com.zalrezo.nndj.application.BaseApplication;

/**
 * Toast显示已使用单例模式封装
 */
@SuppressWarnings(value = {"UnUsed"})
public class ToastUtils {
    private static Toast mToast = null;

    // Private so the class is used only through its static methods.
    private ToastUtils(){

    }

    public static Toast showToast(String msg)
    {
        if (mToast != null)
        {
            mToast.setText(msg);
            mToast.show();
        } else
        {
            mToast = Toast.makeText(BaseApplication.getInstance(), msg,
                    Toast.LENGTH_SHORT);
            mToast.show();
        }
        return mToast;
    }

    public static Toast showToast(Context mcontext, int stringid)
    {
        // The string id is resolved through the application's resources, not the passed context.
        String msg = BaseApplication.getInstance().getResources().getString(stringid);
        if (mToast != null)
        {
            mToast.setText(msg);
            mToast.show();
        } else
        {
            mToast = Toast.makeText(BaseApplication.getInstance(), msg,
                    Toast.LENGTH_SHORT);
            mToast.show();
        }
        return mToast;
    }
    public static Toast showToast(Context mcontext, String msg)
    {
        if (mToast != null)
        {
            mToast.setText(msg);
            mToast.show();
        } else
        {
            mToast = Toast.makeText(BaseApplication.getInstance(), msg,
                    Toast.LENGTH_SHORT);
            mToast.show();
        }
        return mToast;
    }

}
