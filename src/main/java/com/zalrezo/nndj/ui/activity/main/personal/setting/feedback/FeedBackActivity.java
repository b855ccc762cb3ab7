/*
 * Feedback screen that collects a message and a phone number and passes them to a presenter for
 * checking and sending. The presenter is created in initData and stores itself in iPrestenter
 * through setPresenter. It then drives the screen back through the view methods: short messages
 * shown at the top over mNnSystemAbout, the commit button's enabled state, and a delayed finish
 * after success.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting.feedback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;

public class FeedBackActivity extends BaseToolbarActivity implements
        FeedBackActivityContract.IViewI {


    @BindView(R.id.ed_feedback_message)
    EditText mEdFeedbackMessage;
    @BindView(R.id.ed_feedback_phone)
    EditText mEdFeedbackPhone;
    @BindView(R.id.nn_system_about)
    LinearLayout mNnSystemAbout;

    @BindView(R.id.btn_commit)
    TextView btnCommint;
    private FeedBackActivityContract.IPrestenter iPrestenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        ButterKnife.bind(this);
    }


    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_normal_toolbar_layout;
    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackFinishToolbar(this,
                getString(R.string.text_feedback));
    }


    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The presenter's constructor calls setPresenter(this), so iPrestenter is already set when
        // start() runs on the next line, and no local reference is needed.
        new feedBackActivityPresenter(this);
        iPrestenter.start();
    }

    @Override
    public void initListener() {

    }


    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public View getCurrentView() {
        return mNnSystemAbout;
    }

    @Override
    public void setPresenter(FeedBackActivityContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }

    /**
     * Passes the text exactly as typed, possibly empty; the emptiness and phone-format checks
     * happen in the presenter.
     */
    @OnClick(R.id.btn_commit)
    public void onClick() {
        String msg = mEdFeedbackMessage.getText().toString();
        String phone = mEdFeedbackPhone.getText().toString();
        iPrestenter.feedBack(msg, phone);
    }


    /**
     * Both overloads anchor the message to mNnSystemAbout, the same view that getCurrentView
     * returns.
     */
    @Override
    public void setSnackMsg(String msg) {
        TSnackFactory.showshortToastForTop(mNnSystemAbout, msg);
    }

    @Override
    public void setSnackMsg(int id) {
        TSnackFactory.showshortToastForTop(mNnSystemAbout, getResources().getString(id));
    }

    /**
     * Waits 1000 ms before closing, so the screen stays up briefly after success; the button is
     * re-enabled just before finish.
     */
    @Override
    public void finishActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBtnEnable(true);
                FeedBackActivity.this.finish();
            }
        }, 1 * 1000);
    }

    @Override
    public void setBtnEnable(boolean enable) {
        btnCommint.setEnabled(enable);
    }


}
