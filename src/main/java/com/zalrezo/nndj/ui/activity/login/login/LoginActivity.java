/*
 * Phone and password login screen. onCreate removes the title, makes the status bar translucent,
 * sets the layout and binds the annotated views and click methods, then runs the init hooks.
 * initData creates the presenter, which registers itself via setPresenter and prefills saved
 * credentials. Clicks read the fields and hand them to the presenter. The presenter answers
 * through snack messages, field text and the login button's enabled state.
 */
package com.zalrezo.nndj.ui.activity.login.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.activity.LocalActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.inf.IInitView;

public class LoginActivity extends LocalActivity implements LoginActivityContract.IViewI, IInitView {


    @BindView(R.id.all_login_count_et)
    EditText allLoginCountEt;
    @BindView(R.id.all_login_pwd_et)
    EditText allLoginPwdEt;
    @BindView(R.id.all_login_btn)
    TextView allLoginBtn;
    @BindView(R.id.all_forgot_pwd_tv)
    TextView allForgotPwdTv;
    @BindView(R.id.all_register_btn)
    TextView allRegisterBtn;
    @BindView(R.id.coordomatprlayout)
    CoordinatorLayout mCoordomatprlayout;
    private LoginActivityContract.IPrestenter iPrestenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // KITKAT is API 19, the first level that offers FLAG_TRANSLUCENT_STATUS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_login_layout);
        // Binding needs the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);
        initDataBeforView();
        initView();
        initListener();
        initData();
    }

    @Override
    public void setPresenter(LoginActivityContract.IPrestenter iPressenter) {
        this.iPrestenter = iPressenter;
    }


    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        new LoginActivityPresenter(this);
        // iPrestenter is set only during the constructor call above, and onDestroy relies on that
        // call having run.
        iPrestenter.start();
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        closeWidows();
    }

    @OnClick(R.id.all_login_btn)
    public void onAllLoginBtnClicked() {
        String phone = allLoginCountEt.getText().toString();
        String password = allLoginPwdEt.getText().toString();
        iPrestenter.loginClickEvent(phone, password);
    }

    @OnClick(R.id.all_forgot_pwd_tv)
    public void onAllForgotPwdTvClicked() {
        // The link is disabled only while the synchronous presenter call runs, and is enabled
        // again right after it returns.
        allForgotPwdTv.setEnabled(false);
        iPrestenter.forgetPwdClickEvent();
        allForgotPwdTv.setEnabled(true);
    }

    @OnClick(R.id.all_register_btn)
    public void onAllRegisterBtnClicked() {
        allRegisterBtn.setEnabled(false);
        iPrestenter.registerClickeEvent();
        allRegisterBtn.setEnabled(true);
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
    public void setSnackMsg(String msgStr) {
        TSnackFactory.showDefaultToastForTop(mCoordomatprlayout, msgStr);
    }

    @Override
    public void setSnackMsg(int id) {
        // Resolves a string resource id to text, then shows it the same way as the String
        // overload.
        TSnackFactory.showDefaultToastForTop(mCoordomatprlayout, getResources().getString(id));
    }

    @Override
    public void setAutoInfo(String accout, String password) {
        allLoginCountEt.setText(accout);
        allLoginPwdEt.setText(password);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        iPrestenter.onDestroy();
    }

    @Override
    public void setBtnEnable(boolean isEnable) {
        // The presenter disables this while a login request is outstanding and enables it again on
        // error or completion.
        allLoginBtn.setEnabled(isEnable);
    }
}
