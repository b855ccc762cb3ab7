/*
 * Shows a short-duration TSnackbar anchored on the given view, with a red background and centred
 * white text. The String overloads use the message as given. The int overloads first resolve the
 * message from the application's resources through BaseApplication. The showDefault variants set a
 * minimum height of 40, 40 and the showshort variants 15, 15. All but the first method return the
 * shown snackbar, so callers can check its state.
 */
package com.zalrezo.nndj.ui.widget.helper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.trycatch.mysnackbar.TSnackbar;

public class TSnackFactory {

    /**
     * 顶部出现Toast提示语
     * @param viewById
     * @param msg
     */
    public static void showDefaultToastForTop(View viewById, String msg) {
        TSnackbar snackbar = TSnackbar.make(viewById,msg,TSnackbar.LENGTH_SHORT);
        snackbar.setMinHeight(40,40);
        snackbar.setBackgroundColor(Color.parseColor("#ff4d4d"));
        // The message label is found by R.id.snackbar_text inside the snackbar's view and cast to
        // TextView so it can be restyled.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#ffffff"));
        // show is called after all styling, so the snackbar appears already styled.
        snackbar.show();
    }

    /**
     * 返回snackbar，让调用者能获得对应的toast播放状态
     */
    public static TSnackbar showDefaultToastForTop(View viewById, int srtingid) {
        // Resolving through the application's Resources means the caller needs no Context. An
        // unknown ID makes getString throw Resources.NotFoundException.
        String msg = BaseApplication.getInstance().getResources().getString(srtingid);
        TSnackbar snackbar = TSnackbar.make(viewById,msg,TSnackbar.LENGTH_SHORT);
        snackbar.setMinHeight(40, 40);
        snackbar.setBackgroundColor(Color.parseColor("#ff4d4d"));
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#ffffff"));
        snackbar.show();
        return snackbar;
    }
    /**
     * 顶部出现Toast提示语
     * @param viewById
     * @param srtingid
     */
    public static TSnackbar showshortToastForTop(View viewById, int srtingid) {
        // Same resource lookup as above; only the smaller minimum height differs.
        String msg = BaseApplication.getInstance().getResources().getString(srtingid);
        TSnackbar snackbar =TSnackbar.make(viewById,msg,TSnackbar.LENGTH_SHORT);
        snackbar.setMinHeight(15,15);
        snackbar.setBackgroundColor(Color.parseColor("#ff4d4d"));
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#ffffff"));
        snackbar.show();

        return snackbar;
    }
    /**
     * 顶部出现Toast提示语
     * @param viewById
     * @param msg  string字符串
     */
    public static TSnackbar showshortToastForTop(View viewById, String msg) {
        TSnackbar snackbar =TSnackbar.make(viewById,msg,TSnackbar.LENGTH_SHORT);
        snackbar.setBackgroundColor(Color.parseColor("#ff4d4d"));
        snackbar.setMinHeight(15,15);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#ffffff"));
        snackbar.show();
        return snackbar;
    }

}
