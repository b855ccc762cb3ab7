/*
 * Shows the special statement page in a web view that is built in code and added into the layout
 * container. initView creates and attaches it, initData configures and loads it, and onDestroy
 * detaches and destroys it, so the field is only valid between initView and the end of onDestroy.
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

public class ExplainActivity extends BaseToolbarActivity{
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
        ToolbarFactory.initLeftBackFinishToolbar(this, "特殊声明");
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
        // Created on the application instance, not on this activity, as on the agreement screen.
        mWebView = new LocalDefaultWebView(BaseApplication.getInstance());
        mWebView.addViewInto(mLlWeb);
    }

    @Override
    public void initData() {
        // Configuration comes before onLoadStart and loadUrl so the first page is loaded with
        // these settings and clients in place.
        WebViewHelper.defaultWebSetting(mWebView);
        WebViewHelper.defaultWebJsCall(mWebView);
        WebViewHelper.defaultWebChromeClient(mWebView);
        mWebView.onLoadStart();
        String url = "https://app.vendor.example/About/Explain";
        mWebView.loadUrl(url);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching from the container before stopLoading and destroy means the view is destroyed
        // outside the hierarchy; setting the field to null afterwards lets it be collected.
        mLlWeb.removeAllViews();
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }
}
