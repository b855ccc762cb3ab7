/*
 * Hosts the third-party login screen and delegates every action to a ThirdPartLoginPresenter.
 * onCreate inflates and binds the layout, then builds the presenter, which hands itself back
 * through setPresenter before start is called. Clicks on the WEIXIN, QQ and phone buttons go to
 * presenter methods, and the presenter calls back here to get the context or activity, close the
 * screen, or show snack messages. Activity results are passed to UMShareAPI so an authorization
 * can finish, and onDestroy lets the presenter cancel pending work before the API is released.
 */
package com.zalrezo.nndj.ui.activity.login.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.ui.activity.LocalActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.umeng.socialize.UMShareAPI;

public class ThirdPartLoginActivity extends LocalActivity implements ThirdPartLoginContract.IViewI {
    @Override
    public void setPresenter(ThirdPartLoginContract.IPrestenter presenter) {
        this.iPrestenter = presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The translucent status flag exists only from KitKat (API 19), so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager
                    .LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_thirdlogin_layout);
        // Binding must follow setContentView so the annotated views exist, and it must precede
        // initView, which reads them.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        initView();
        initData();
    }

    private ThirdPartLoginContract.IPrestenter iPrestenter;
    @BindView(R.id.coordomatprlayout)
    CoordinatorLayout mCoordomatprlayout;
    @BindView(R.id.wx_login_btn)
    View wxLoginBtn;
    @BindView(R.id.qq_login_btn)
    View qqLoginBtn;

    private void initView() {
        // An alpha of 200 out of 255 leaves each button background about 78% opaque.
        wxLoginBtn.getBackground().setAlpha(200);
        qqLoginBtn.getBackground().setAlpha(200);
    }

    public void initData() {
        // The presenter constructor calls setPresenter(this), which fills iPrestenter, so the
        // start call on the next line depends on this construction happening first.
        new ThirdPartLoginPresenter(this);
        iPrestenter.start();
    }

    @OnClick(R.id.wx_login_btn)
    public void wxLogin() {
        iPrestenter.wx_accredit();
    }

    @OnClick(R.id.phone_login_btn)
    public void phoneLogin() {
        iPrestenter.otherTypeLogin();
    }

    @OnClick(R.id.qq_login_btn)
    public void qq_login() {
        iPrestenter.qq_accredit();
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void closeWidows() {
        finish();
    }

    @Override
    public void setSnackMsg(String msg) {
        TSnackFactory.showDefaultToastForTop(mCoordomatprlayout, msg);
    }

    @Override
    public void setSnackMsg(int id) {
        TSnackFactory.showDefaultToastForTop(mCoordomatprlayout, getResources().getString(id));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter cancels any login request still waiting for its response and drops the
        // delayed navigation it posted.
        iPrestenter.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back press is handled by the superclass first, then the application's killProcess is
        // called.
        BaseApplication.getInstance().killProcess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Umeng SDK has to receive this result, or the authorization started by
        // getPlatformInfo never reaches the presenter's listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
