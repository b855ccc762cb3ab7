/*
 * Provides three separate static setups for a WebView: page settings, a progress client and a
 * script bridge. Each can be applied alone, and the callers choose which ones to use.
 */
package com.zalrezo.nndj.ui.widget.webv;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView的通用设置：页面设置、进度回调和给JS调用的接口。
 */
public class WebViewHelper {

    /**
     * 页面设置：开启JS和DOM存储，UTF-8，页面按宽度适配屏幕
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void defaultWebSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms a page out until its width fits the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // LOAD_DEFAULT uses the cache according to the HTTP cache headers.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 进度到100时结束加载状态（页面自己的WebViewClient可能不处理加载状态）
     */
    public static void defaultWebChromeClient(WebView webView) {
        // Setting this replaces any chrome client set on the WebView before.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only instances of NNDJDefineJWebView react here. A plain WebView gets progress
                // reports but no state change.
                if (newProgress == 100 && view instanceof NNDJDefineJWebView) {
                    ((NNDJDefineJWebView) view).onLoadSuccess();
                }
            }
        });
    }

    /**
     * 注册JS调用的接口，页面里以window.JsCall调用
     */
    @SuppressLint("JavascriptInterface")
    public static void defaultWebJsCall(WebView webView) {
        // Each call registers a new JsCallAndroid built around this WebView, under the name
        // JsCallAndroid.JS_CALL.
        webView.addJavascriptInterface(new JsCallAndroid(webView), JsCallAndroid.JS_CALL);
    }
}
