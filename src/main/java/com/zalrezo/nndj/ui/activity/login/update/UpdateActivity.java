/*
 * Screen for resetting a forgotten password: it reads phone, code and new password from its fields
 * and hands each button press to a presenter. The presenter calls back into setTv, setBtnEnable
 * and the context and view getters to drive the UI. onCreate inflates the layout, binds the views
 * and then runs the init steps. initData creates the presenter, whose constructor registers itself
 * through setPresenter before start is called. The send-code button shows either countdown text in
 * one style or the idle label in another, and onDestroy stops the countdown.
 */
package com.zalrezo.nndj.ui.activity.login.update;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

public class UpdateActivity extends LocalActivity implements UpdateActivityContract.IViewI, IInitView {

    @BindView(R.id.image_forgetpw_back)
    ImageView mImageForgetpwBack;
    @BindView(R.id.ed_forgetpw_phone)
    EditText mEdForgetpwPhone;
    @BindView(R.id.ed_forgetpw_code)
    EditText mEdForgetpwCode;
    @BindView(R.id.tv_forgetpw_send)
    TextView mTvForgetpwSend;
    @BindView(R.id.ed_forgetpw_password)
    EditText mEdForgetpwPassword;
    @BindView(R.id.tv_forgetpw_login)
    TextView mTvForgetpwLogin;
    @BindView(R.id.nn_find_password)
    RelativeLayout mNnFindPassword;

    /**
     * Assigned only through setPresenter, which the presenter's constructor calls, so it is null
     * until initData runs.
     */
    private UpdateActivityContract.IPrestenter iPrestenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // The translucent status bar is requested only from KitKat on, where this flag exists.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_forgetpw_layout);
        // This must follow setContentView, since binding looks up the ids in the inflated layout
        // and fails on any that are missing.
        ButterKnife.bind(this);
        initDataBeforView();
        initView();
        initListener();
        initData();
    }

    @Override
    public void setPresenter(UpdateActivityContract.IPrestenter iPrestenter) {
        this.iPrestenter = iPrestenter;
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The presenter's constructor calls setPresenter(this), so iPrestenter is assigned by this
        // line and the next call is safe; swapping the two lines would throw a
        // NullPointerException.
        new UpdateActivityPresenter(this);
        iPrestenter.start();
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.image_forgetpw_back, R.id.tv_forgetpw_send, R.id.tv_forgetpw_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forgetpw_login:
                // All three fields are passed as typed, untrimmed; the presenter does the
                // validation.
                String phones = mEdForgetpwPhone.getText().toString();
                String password = mEdForgetpwPassword.getText().toString();
                String code = mEdForgetpwCode.getText().toString();
                iPrestenter.updateEvent(phones, password, code);
                break;
            case R.id.image_forgetpw_back:
                finish();
                break;
            case R.id.tv_forgetpw_send:
                String phone = mEdForgetpwPhone.getText().toString();
                iPrestenter.snedCodeEvent(phone);
                break;

        }
    }

    @Override
    public void login() {
        Intent intent = new Intent(this, IndexFragmentActivity.class);
        // Clearing the task means pressing back on the index screen will not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public View getCurrentView() {
        // This is the root layout, which the presenter uses as the anchor for its top toasts.
        return mNnFindPassword;
    }

    /**
     * This is the countdown state, e.g. "42s", shown with the timing style and background while a
     * code request is cooling down.
     */
    @Override
    public void setTv(String text) {
        mTvForgetpwSend.setText(text);
        // The single-argument setTextAppearance exists from Marshmallow on; older releases need
        // the overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvForgetpwSend.setTextAppearance(R.style.user_code_send_time);
        } else {
            mTvForgetpwSend.setTextAppearance(this, R.style.user_code_send_time);
        }
        mTvForgetpwSend.setBackgroundResource(R.drawable.btn_user_code_time);
    }

    /**
     * This is the idle state: a string resource label with the normal send style and background.
     */
    @Override
    public void setTv(int id) {
        mTvForgetpwSend.setText(id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvForgetpwSend.setTextAppearance(R.style.user_code_send);
        } else {
            mTvForgetpwSend.setTextAppearance(this, R.style.user_code_send);
        }
        mTvForgetpwSend.setBackgroundResource(R.drawable.btn_user);
    }

    @Override
    public void setBtnEnable(boolean isEnable) {
        mTvForgetpwLogin.setEnabled(isEnable);
    }

    /**
     * The presenter is cast because stopDownCount is not part of the contract; it cancels the
     * timer so ticks no longer reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((UpdateActivityPresenter) iPrestenter).stopDownCount();
    }
}
