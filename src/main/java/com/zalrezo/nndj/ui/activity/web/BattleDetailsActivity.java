/*
 * Shows a battle detail page in a WebView whose address is built from a WebBattleRequestInfo
 * passed in the launching Intent under the key "web_battle". initToolbarFunction reads that extra
 * and sets the title, initView creates the WebView inside the container, and initData configures
 * it and loads the page, so the extra must be read before initData runs. EventBus events from the
 * page show a top snackbar or close the screen, and the close is delayed while a snackbar is
 * visible.
 */
package com.zalrezo.nndj.ui.activity.web;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.request.BaseHttpRequest;
import com.zalrezo.nndj.bean.request.WebBattleRequestInfo;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;
import com.zalrezo.nndj.ui.widget.webv.WebViewHelper;
import com.trycatch.mysnackbar.TSnackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BattleDetailsActivity extends BaseToolbarActivity {
    /**
     * Set in initToolbarFunction; if the extra is missing it is null and the title lookup there
     * throws.
     */
    private WebBattleRequestInfo mWebBattleRequestInfo;
    @BindView(R.id.ll_web)
    LinearLayout mLlWeb;
    /**
     * The last snackbar shown by webToast; finishsActivity checks it to decide whether to delay
     * closing.
     */
    private TSnackbar mTSnackbar;
    private Handler mHandler = new Handler();
    LocalDefaultWebView mBattleWeb;

    private LinearLayout mWebContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_battle_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webToast(Event.WebToastEvent event) {
        LogUtils.e("web", "执行到web");
        mTSnackbar = TSnackFactory.showshortToastForTop(mLlWeb, event.msg);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webFinish(Event.WebFinishEvent event) {
        finishsActivity();

    }

    @Override
    protected void initToolbarFunction() {
        mWebBattleRequestInfo = getIntent().getParcelableExtra("web_battle");
        ToolbarFactory.initLeftBackFinishToolbar(this, mWebBattleRequestInfo.title);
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
        mWebContainer = findViewById(R.id.ll_web);
        mBattleWeb = new LocalDefaultWebView(BaseApplication.getInstance());

        mBattleWeb.addViewInto(mWebContainer);
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);

        // Any exception while configuring or loading is printed and swallowed, so the activity
        // stays open.
        try {
            WebViewHelper.defaultWebChromeClient(mBattleWeb);
            WebViewHelper.defaultWebSetting(mBattleWeb);
            WebViewHelper.defaultWebJsCall(mBattleWeb);
            mBattleWeb.setWebViewClient(new WebViewClient());
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mBattleWeb.onLoadStart();
            // The query string is appended after the fixed portal address and is built by
            // BaseHttpRequest from the request info and its webType.
            mBattleWeb.loadUrl("https://app.portal.example/portal?"+baseHttpRequest.toGetParamesForWebView(mWebBattleRequestInfo,mWebBattleRequestInfo.webType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, emptied and destroyed before the reference is dropped;
        // unregistering from EventBus stops further events from reaching handlers after teardown.
        super.onDestroy();
        //销毁webView
        mBattleWeb.stopLoading();
        mBattleWeb.removeAllViews();
        mBattleWeb.destroy();
        mBattleWeb = null;
        EventBus.getDefault().unregister(this);
    }

    public void finishsActivity() {
        if (mTSnackbar != null && mTSnackbar.isShown()) {
            // Waits 1000 ms so the visible snackbar can be read before the screen closes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BattleDetailsActivity.this.finish();
                }
            }, 1000);
        } else
            finish();
    }
}
