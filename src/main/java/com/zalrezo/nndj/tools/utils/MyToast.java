/*
 * Shows a custom view as a window overlay near the top of the screen and removes it after a delay
 * through a Handler message. The static showToast overloads share one instance in myToast; showing
 * the same view again only restarts the timer, while a different view replaces the current one.
 * When the timer fires, the view is removed and the shared instance cleared, so the next call
 * builds a fresh one.
 */
package com.zalrezo.nndj.tools.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.util.ScreenUtil;

public class MyToast {
    protected Handler mHandler;
    protected WindowManager.LayoutParams mParams;
    protected WindowManager mWM;
    protected View mView;

    protected long mTime;
    /**
     * Shortest display time; smaller requests are raised to this.
     */
    protected long minTime = TimeUtils.SEC;

    /**
     * Shared instance used by the static helpers, cleared by the handler once the view is removed.
     */
    protected static MyToast myToast = null;

    public static final int   STOP_TIME = 8000;

    public MyToast() {
        initParams();
    }

    public void show(Context context, View view, long time) {
        if (time < minTime) {
            this.mTime = minTime;
        } else {
            this.mTime = time;
        }
        if (mHandler == null) {
            // new Handler() binds to the calling thread's Looper, so the first show must run on a
            // thread that has one, normally the main thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    mWM.removeView(mView);
                    mView = null;
                    myToast = null;
                }
            };
        }
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The same view object is left in place; a different one first removes the old view so
        // only one overlay is attached.
        if (mView == null || !mView.equals(view)) {
            if (mView != null) {
                mWM.removeView(mView);
            }
            mView = view;
            mParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            mParams.y = ScreenUtil.dip2px(context, 50);
            mWM.addView(mView, mParams);
        }
        // Dropping the pending message makes the display time count from this call; showing the
        // same view for 2000 ms and again 1500 ms later hides it 2000 ms after the second call.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, mTime);
    }

    private void initParams() {
        mParams = new WindowManager.LayoutParams();
        // Fixed height from the dp248 dimension at full width, positioned with a 50 dp top offset
        // in show; the flags keep the screen on and let touches and focus pass to the app below.
        mParams.height = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp248);
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.setTitle("Toast");
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public static void showToast(Context context, View view, long time) {
        if (myToast == null) {
            myToast = new MyToast();
        }
        myToast.show(context, view, time);
    }


    public static void showToast(Context context, String str, long time) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Each string call inflates a new view wrapped in a new LinearLayout, so it always
        // replaces any toast already shown instead of extending it.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_text, null);
        textView.setText(str);
        linearLayout.addView(textView);
        showToast(context, linearLayout, time);
    }

    public static void showToast(Context context, int strres, long time) {
        String str = context.getString(strres);
        showToast(context, str, time);
    }

    public static void showToast(Context context, String str) {
        LinearLayout linearLayout = new LinearLayout(context);
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_text, null);
        textView.setText(str);
        linearLayout.addView(textView);
        // Default display time of 2000 ms.
        showToast(context, linearLayout, 2000L);
    }

}
