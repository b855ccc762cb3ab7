/*
 * Configures and loads the WebView of a WebActivityContract view. start fetches the view's
 * WebView, applies the default WebViewHelper setup and installs a client that logs each finished
 * page. loadUrl then loads an address into that same WebView.
 */
package com.zalrezo.nndj.ui.activity.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;
import com.zalrezo.nndj.ui.widget.webv.WebViewHelper;

public class WebActivityPresenter implements WebActivityContract.IPrestenter {
    private WebActivityContract.IViewI iView;
    private LocalDefaultWebView mWebView;

    public WebActivityPresenter(WebActivityContract.IViewI iView) {
        this.iView = iView;
        // Registers itself with the view on construction, so callers need no separate setPresenter
        // call.
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        //初始化webview设置
        mWebView = iView.getWebView();
        WebViewHelper.defaultWebChromeClient(mWebView);
        WebViewHelper.defaultWebSetting(mWebView);
        WebViewHelper.defaultWebJsCall(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.i(WebActivityPresenter.class.getSimpleName(), "WebActivityPresenter --- onPageFinished");
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Requires start to have run first; before that mWebView is null.
     */
    @Override
    public void loadUrl(String url) {
        //加载URL
        mWebView.onLoadStart();
        mWebView.loadUrl(url);
    }
}
