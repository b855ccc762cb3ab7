/*
 * Displays a web page locked to landscape, loading the address and title passed as the "url" and
 * "title" Intent extras. initDataBeforView reads the extras, initView creates the WebView inside
 * the container, and initData applies the default WebViewHelper setup and loads the address.
 * EventBus events from the page call back into JavaScript, show a top snackbar or close the
 * screen. onDestroy cancels pending delayed work, unregisters from EventBus and destroys the
 * WebView.
 */
package com.zalrezo.nndj.ui.activity.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;
import com.zalrezo.nndj.ui.widget.webv.WebViewHelper;
import com.trycatch.mysnackbar.TSnackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HorizontalWebActivity extends BaseToolbarActivity {
    private LocalDefaultWebView mWebView;
    private String mTitle, mUrl;
    private LinearLayout mWebContainer;
    @BindView(R.id.ll_web)
    LinearLayout mLlWeb;
    private TSnackbar mTSnackbar;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }


    @Override
    protected void onResume() {
        // Landscape is requested on every resume, but only when it is not already set, because
        // changing the requested orientation can recreate the activity.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    @Override
    public void initDataBeforView() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        // Either extra is null if absent; initToolbarFunction and initData use these fields, so
        // they depend on this method having run first.
        mUrl = intent.getStringExtra("url");
    }

    @Override
    public void initView() {
        mWebContainer = findViewById(R.id.ll_web);
        mWebView = new LocalDefaultWebView(this);
        mWebView.addViewInto(mWebContainer);
    }

    @Override
    public void initData() {
        WebViewHelper.defaultWebChromeClient(mWebView);
        WebViewHelper.defaultWebSetting(mWebView);
        WebViewHelper.defaultWebJsCall(mWebView);
        mWebView.onLoadStart();
        mWebView.loadUrl(mUrl);

    }

    @Override
    public void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing all callbacks cancels a pending delayed finish from finishsActivity, so it
        // cannot run on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        EventBus.getDefault().unregister(this);
        //销毁webView
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        mWebContainer.removeAllViews();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CallBackJSEvent event) {
        // event.result is inserted as-is between single quotes as the argument to the page's
        // EncryptParaCallBack function.
        mWebView.loadUrl("javascript:EncryptParaCallBack('" + event.result + "')");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webToast(Event.WebToastEvent event) {

        mTSnackbar = TSnackFactory.showshortToastForTop(mLlWeb, event.msg);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webFinish(Event.WebFinishEvent event) {
        finishsActivity();

    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackFinishToolbar(this, mTitle);
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_normal_toolbar_layout;
    }


    public void finishsActivity() {
        if (mTSnackbar != null && mTSnackbar.isShown()) {
            // While a snackbar is on screen, finishing waits 1000 ms so the message stays
            // readable; otherwise the screen closes at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HorizontalWebActivity.this.finish();
                }
            }, 1000);
        } else
            finish();
    }
}
