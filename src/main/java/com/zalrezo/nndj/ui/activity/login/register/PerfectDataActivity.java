/*
 * Screen where a user fills in a nickname and picks a sex before reaching the main screen.
 * onCreate binds the views and then runs the init hooks. initData creates the presenter, which
 * registers itself back through setPresenter, and then fills the form from the launching intent's
 * third-party name and sex. Clicks on the two sex views update the shared sex field. The confirm
 * button hands the trimmed nickname and that field to the presenter, which controls button state
 * and navigation through this view's methods.
 */
package com.zalrezo.nndj.ui.activity.login.register;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.activity.LocalActivity;
import com.zalrezo.nndj.ui.widget.inf.IInitView;
import com.zalrezo.nndj.ui.widget.view.DrawableCenterTextView;

public class PerfectDataActivity  extends LocalActivity implements IInitView,PerfectDataActivityContract.IViewI {

    private PerfectDataActivityContract.IPrestenter iPersenter;
    @BindView(R.id.ed_perfectdata_nick)
    EditText mEdPerfectdataNick;
    @BindView(R.id.view_perfectdata_man)
    DrawableCenterTextView mViewPerfectdataMan;
    @BindView(R.id.view_perfectdata_woman)
    DrawableCenterTextView mViewPerfectdataWoman;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.ll_perfect)
    LinearLayout mLlPerfect;
    /**
     * 初始化赋默认选中，默认男性
     */
    private int sex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent from KitKat up, before the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.nn_fill_data);

        // Binding must come before the init hooks, because initData reads the bound fields.
        ButterKnife.bind(this);
        initDataBeforView();
        initView();
        initListener();
        initData();
    }

    @OnClick({R.id.view_perfectdata_man, R.id.view_perfectdata_woman, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Leading and trailing spaces are removed here, so the presenter's six-character
                // limit counts only the trimmed text.
                String nick = mEdPerfectdataNick.getText().toString().trim();
                iPersenter.updataInfo(nick, sex);
                break;
            case R.id.view_perfectdata_man:
                mViewPerfectdataMan.setSelected(true);
                mViewPerfectdataWoman.setSelected(false);
                sex = 1;
                break;
            case R.id.view_perfectdata_woman:
                mViewPerfectdataWoman.setSelected(true);
                mViewPerfectdataMan.setSelected(false);
                sex = 2;
                break;
        }
    }

    @Override
    public void initDataBeforView() {

    }
    @Override
    public void initView() {
    }
    @Override
    public void initData() {
        // The constructor calls setPresenter(this), so iPersenter is only set after this line;
        // start and setEditView must follow it.
        new PerfectDataActivityPresenter(this);
        iPersenter.start();
        iPersenter.setEditView();
        String thirdpartname = getIntent().getStringExtra("thirdpartname");
        // The third-party name goes through the watcher that setEditView has just installed. A
        // name with a character outside the allowed set is cleared, and a longer one is cut to six
        // characters.
        mEdPerfectdataNick.setText(thirdpartname);
        mEdPerfectdataNick.requestFocus();

        String thirdpartsex = getIntent().getStringExtra("thirdpartsex");
        // Only the exact value "女" selects the woman view. Any other value, including a missing
        // extra, falls back to man with sex 1.
        if ("女".equals(thirdpartsex)) {
            mViewPerfectdataWoman.setSelected(true);
            mViewPerfectdataMan.setSelected(false);
            sex = 2;
        } else {
            mViewPerfectdataMan.setSelected(true);
            mViewPerfectdataWoman.setSelected(false);
            sex = 1;
        }

    }

    @Override
    public void initListener() {
    }

    @Override
    public void setPresenter(PerfectDataActivityContract.IPrestenter presenter) {
        iPersenter = presenter;
    }

    @Override
    public Context getContext() {
        return PerfectDataActivity.this;
    }

    @Override
    public Intent getCurrentIntent() {
        return getIntent();

    }

    @Override
    public EditText getEditText() {
        return mEdPerfectdataNick;
    }

    @Override
    public View getCurrentView() {
        // The root layout is the anchor the presenter passes to TSnackFactory when it shows
        // messages.
        return mLlPerfect;

    }

    @Override
    public void setBtnEnable(boolean enable) {
        mBtnLogin.setEnabled(enable);
    }
}
