/*
 * Full-screen Activity shown when the user is forced offline, and the user cannot close it: back
 * is swallowed and outside touches do not finish it. onCreate applies the window settings,
 * inflates the layout, sizes the window to the screen, binds the single button, then unregisters
 * the IM observer. The button sends the user to the login screen.
 */
package com.zalrezo.nndj.ui.widget.view.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.ui.activity.login.login.LoginActivity;
import com.zalrezo.util.ScreenUtil;

/**
 * 用户被强制下线弹出dialog
 */
public class KickUserDialog extends Activity {

    private TextView loginAgainTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        // The translucent status flag only exists from KitKat on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.dialog_soledialog_layout);
        setBlurEffect();
        setDialogSize();
        initView();
        initListener();
        initDataAfterView();
    }

    /**
     * Runs last in onCreate, once the window is up, so the observer is dropped whether or not the
     * user ever taps the button.
     */
    private void initDataAfterView() {
        IMManager.getInstance().unRegisterObserver();
    }

    private void initListener() {
        loginAgainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.newActivity(KickUserDialog.this, LoginActivity.class);
            }
        });
    }

    private void initView() {
        loginAgainTv = (TextView) findViewById(R.id.tv_login_again);

    }

    public void  setBlurEffect(){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero means the content behind this window is not darkened.
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

    public void setDialogSize(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width and height are the current screen size from ScreenUtil, so the window covers the
        // whole display.
        lp.width = ScreenUtil.getCurrentScreenWidth(this);
        lp.height  = ScreenUtil.getCurrentScreenHeight(this);
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

}
