/*
 * Shows the disclaimer page in a web view that is created in code, placed into the layout
 * container, configured and loaded, then torn down in onDestroy. initView must run before initData
 * and onDestroy, since both use the web view it creates.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;
import com.zalrezo.nndj.ui.widget.webv.WebViewHelper;

/**
 * 功能 : 免责声明
 */
public class DisclaimerActivity extends BaseToolbarActivity{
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
        ToolbarFactory.initLeftBackFinishToolbar(this, "免责声明");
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
        // This screen builds its web view on the activity itself, while the agreement and
        // explanation screens use the application instance.
        mWebView = new LocalDefaultWebView(this);
        mWebView.addViewInto(mLlWeb);
    }

    @Override
    public void initData() {
        // All three helpers run before loadUrl so the settings, JavaScript hook and chrome client
        // cover the first page.
        WebViewHelper.defaultWebSetting(mWebView);
        WebViewHelper.defaultWebJsCall(mWebView);
        WebViewHelper.defaultWebChromeClient(mWebView);
        mWebView.onLoadStart();
        String url = "https://app.vendor.example/About/Rule";
        mWebView.loadUrl(url);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the container first detaches the web view, so stopLoading, removeAllViews and
        // destroy act on a view no longer in the hierarchy.
        mLlWeb.removeAllViews();
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }
}
