/*
 * Shows the user agreement page in a web view built in code and added into the layout's container.
 * initView creates and attaches the view, initData configures it and starts the load, and
 * onDestroy tears it down, so both later steps need initView to have run first.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;
import com.zalrezo.nndj.ui.widget.webv.WebViewHelper;

public class AgreementActivity extends BaseToolbarActivity {
    private LocalDefaultWebView mWebView;
    private LinearLayout mLlWeb;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
        ButterKnife.bind(this);
    }


    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackFinishToolbar(this, "用户协议");
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        mLlWeb = (LinearLayout) findViewById(R.id.ll_web);
        // Built on the application instance rather than on this activity.
        mWebView = new LocalDefaultWebView(BaseApplication.getInstance());
        mWebView.addViewInto(mLlWeb);
    }

    @Override
    public void initData() {
        // Settings, the JavaScript hook and the chrome client are applied before loadUrl so the
        // first page load already uses them.
        WebViewHelper.defaultWebSetting(mWebView);
        WebViewHelper.defaultWebJsCall(mWebView);
        WebViewHelper.defaultWebChromeClient(mWebView);
        mWebView.onLoadStart();
        String url = "https://app.vendor.example/About/Agreement";
        mWebView.loadUrl(url);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container drops the web view before stopLoading and destroy, so the view is detached
        // when destroyed; clearing the field afterwards lets the object be collected.
        mLlWeb.removeAllViews();
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }
}
