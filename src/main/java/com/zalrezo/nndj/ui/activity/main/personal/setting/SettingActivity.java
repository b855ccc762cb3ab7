/*
 * Drives the settings screen: clicks on the about and feedback entries open those screens
 * directly, while logout and clear-cache clicks go to a presenter, which opens the dialogs and
 * calls back into this view to refresh the cache label. The presenter attaches itself through
 * setPresenter when it is built in initData, so the click handlers that use it depend on initData
 * having run first. The cache size is read through the application instance both at startup and
 * after each confirmed clear.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.tools.common.CleanMessageUtil;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.activity.main.personal.setting.about.AboutActivity;
import com.zalrezo.nndj.ui.activity.main.personal.setting.feedback.FeedBackActivity;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;

/**
 * 功能 : 设置界面
 */
public class SettingActivity extends BaseToolbarActivity implements SettingActivityContract.IViewI {
    /*<!-- 缓存区域 -->*/
    TextView mTvSettingCache;

    /**
     * Null until the SettingActivityPresenter constructor calls setPresenter; the logout and
     * clear-cache clicks both go through it.
     */
    private SettingActivityContract.IPrestenter iPrestenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        // Binding has to follow setContentView so ButterKnife can find the four ids listed in the
        // @OnClick annotation and attach onClick to them.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.btn_exit_login, R.id.go_to_about, R.id.go_to_feedback, R.id.rl_setting_cache})
    public void onClick(View view) {
        switch (view.getId()) {
            //--- 退出登陆
            case R.id.btn_exit_login:
                iPrestenter.loginOut();
                break;
            //--- 前往关于
            case R.id.go_to_about:
                IntentUtils.nextActivity(this, AboutActivity.class);
                break;
            //--- 前往反馈
            case R.id.go_to_feedback:
                IntentUtils.nextActivity(this, FeedBackActivity.class);
                break;
            //--- 清除缓存
            case R.id.rl_setting_cache:
                iPrestenter.clearCache();
                break;
            default:
                break;
        }
    }


    /*----View初始化----*/
    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackFinishToolbar(this, getString(R.string.text_set));
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {
        // Looked up by hand rather than bound by ButterKnife; initData and setCache both write to
        // it, so it must be found before either runs.
        mTvSettingCache = (TextView) findViewById(R.id.tv_setting_cache);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A failure while measuring the cache is only printed, so the label keeps its layout text
        // and setup still goes on to the presenter.
        try {
            String totalCacheSize = CleanMessageUtil.getTotalCacheSize(BaseApplication.getInstance());
            mTvSettingCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The new presenter is not stored here; its constructor passes itself back through
        // setPresenter, which is what makes iPrestenter non-null on the next line.
        new SettingActivityPresenter(this);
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
    public void setCache() {
        try {
            //--- 设置缓存
            String totalCacheSize = CleanMessageUtil.getTotalCacheSize(BaseApplication.getInstance());
            mTvSettingCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FragmentManager getCurrentFragmentManager() {
        return getSupportFragmentManager();
    }


    @Override
    public void setPresenter(SettingActivityContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }
}
