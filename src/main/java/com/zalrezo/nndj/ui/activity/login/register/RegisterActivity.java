/*
 * Phone registration screen: the user enters a phone number, requests a verification code, then
 * submits the number, code and password. initData creates the presenter with this activity in both
 * of its roles. One role is the view for messages, navigation and button state. The other is the
 * target for the send button's countdown text. Clicks are passed to the presenter as raw field
 * text, and onDestroy stops the presenter's countdown.
 */
package com.zalrezo.nndj.ui.activity.login.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.activity.LocalActivity;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.widget.inf.IInitView;

public class RegisterActivity extends LocalActivity implements RegisterActivityContract.IViewI, RegisterActivityContract.RefreshViewContent, IInitView {
    private RegisterActivityContract.IPrestenter iPrestenter;
    @BindView(R.id.image_forgetpw_back)
    ImageView mImageForgetpwBack;
    @BindView(R.id.ed_register_phone)
    EditText mEdRegisterPhone;
    @BindView(R.id.tv_register_send)
    TextView mTvRegisterSend;
    @BindView(R.id.ed_register_code)
    EditText mEdRegisterCode;
    @BindView(R.id.ed_register_password)
    EditText mEdRegisterPassword;
    @BindView(R.id.tv_register_login)
    TextView mTvRegisterLogin;
    @BindView(R.id.nn_register)
    RelativeLayout mNnRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent from KitKat up; the flag is set before
        // setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_register_layout);
        // Binding must come before initData, which creates the presenter that the click handlers
        // and onDestroy rely on.
        ButterKnife.bind(this);
        initDataBeforView();
        initView();
        initListener();
        initData();
    }

    @Override
    public void setPresenter(RegisterActivityContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void setTv(String text) {
        mTvRegisterSend.setText(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setTextAppearance(int) exists only from API 23, so older versions need the overload
            // that takes a Context.
            mTvRegisterSend.setTextAppearance(R.style.user_code_send_time);
        } else {
            mTvRegisterSend.setTextAppearance(this, R.style.user_code_send_time);
        }
        mTvRegisterSend.setBackgroundResource(R.drawable.btn_user_code_time);

    }

    @Override
    public void setTv(int id) {
        mTvRegisterSend.setText(id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvRegisterSend.setTextAppearance(R.style.user_code_send);
        } else {
            mTvRegisterSend.setTextAppearance(this, R.style.user_code_send);
        }

        mTvRegisterSend.setBackgroundResource(R.drawable.btn_user);

    }

    @Override
    public void initData() {
        // The presenter's constructor calls setPresenter, which sets iPrestenter before start runs
        // on the next line.
        new RegisterActivityPresenter(RegisterActivity.this, this);
        iPrestenter.start();
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.image_forgetpw_back, R.id.tv_register_send, R.id.tv_register_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_forgetpw_back:
                finish();
                break;
            case R.id.tv_register_send:
                // The text is passed untrimmed, so a number with spaces fails the presenter's
                // digit pattern.
                String phone = mEdRegisterPhone.getText().toString();
                iPrestenter.snedCodeEvent(phone);
                break;
            case R.id.tv_register_login:
                String phones = mEdRegisterPhone.getText().toString();
                String password = mEdRegisterPassword.getText().toString();
                String code = mEdRegisterCode.getText().toString();
                iPrestenter.registerEvent(phones, password, code);

                break;
        }
    }

    @Override
    public void login() {
        Intent intent = new Intent(this, IndexFragmentActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity already in the task, so Back from the
        // main screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Override
    public Activity getActivity() {
        // The presenter uses this to finish the screen after a successful login.
        return RegisterActivity.this;
    }

    @Override
    public void setBtnEnable(boolean enable) {
        mTvRegisterLogin.setEnabled(enable);
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public View getCurrentView() {
        return mNnRegister;
    }

    @Override
    protected void onDestroy() {
        // The cast requires the presenter to be a RegisterActivityPresenter. Stopping here cancels
        // the timer, so its ticks no longer update this destroyed activity.
        super.onDestroy();
        ((RegisterActivityPresenter) iPrestenter).stopDownCount();
    }
}
