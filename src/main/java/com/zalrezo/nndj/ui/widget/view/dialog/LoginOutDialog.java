/*
 * Confirm dialog for logging out, built on BasicDialogFragment's hooks. It stays cancelable and
 * inflates two buttons. On confirm it opens the third-party login screen, unregisters the IM
 * observer, resets the login token and dismisses itself; cancel only dismisses. The width comes
 * from a dimension resource.
 */
package com.zalrezo.nndj.ui.widget.view.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.ui.activity.login.login.ThirdPartLoginActivity;

/**
 * 退出APP提示弹出框
 */
public class LoginOutDialog extends BasicDialogFragment {

    private TextView cancelTv, confirmTv;

    /**
     * Returns a fresh instance on every call, and nothing static keeps track of it, so callers
     * dismiss it through the returned object.
     */
    public static LoginOutDialog getInstance() {
        return new LoginOutDialog();
    }

    @Override
    public void initDataBeforeView() {
        // True keeps back press and outside taps able to close it, the same as the base default.
        setClickDimiss(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loginout_layout, container, false);
        cancelTv = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        confirmTv = (TextView) view.findViewById(R.id.tv_dialog_affirm);
        return view;
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginOutDialog.this.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.newActivity(getContext(), ThirdPartLoginActivity.class);
                IMManager.getInstance().unRegisterObserver();
                LoginManager.getInstance().resetToken();
                LoginOutDialog.this.dismiss();
            }
        });
    }

    @Override
    public void renewLayout(DisplayMetrics dm) {
        // The width is fixed by the dialog_fragment_width dimension in pixels. The height passed
        // back is the window's current height, so it is left as it is.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.dialog_fragment_width), getDialog().getWindow().getAttributes().height);
    }
}
