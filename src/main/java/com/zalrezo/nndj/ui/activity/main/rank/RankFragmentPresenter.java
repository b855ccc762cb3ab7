/*
 * Configures the rank web view and links EventBus events to it. start registers on the default
 * EventBus, takes the view's web view and applies the WebViewHelper defaults; end unregisters, so
 * the two main-thread handlers run only between those calls. A RankFragmentEvent carrying 100
 * opens WebActivity on a built URL, and a CallBackJSEvent passes its result into the page's
 * EncryptParaCallBack function.
 */
package com.zalrezo.nndj.ui.activity.main.rank;

import android.webkit.WebViewClient;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.request.BaseHttpRequest;
import com.zalrezo.nndj.bean.request.RankRequestInfo;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.ui.activity.web.WebActivity;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;
import com.zalrezo.nndj.ui.widget.webv.WebViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankFragmentPresenter implements RankFragmentContract.IPrestenter {
    private RankFragmentContract.IViewI iView;
    private RankRequestInfo mRankRequestInfo;
    private LocalDefaultWebView mWebView;

    public RankFragmentPresenter(RankFragmentContract.IViewI iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.RankFragmentEvent event) {
        // Any other message value is ignored.
        if (event.message == 100) {
            RankRequestInfo rankRequestInfo = new RankRequestInfo();
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            try {
                String competitionUrl =  "https://app.rankportal.example/portal?" + baseHttpRequest.toGetParamesForWebView
                        (rankRequestInfo, "MyMatch");
                // keys and values are matched by index: title pairs with the string resource, and
                // url pairs with the built address.
                String[] keys = {"title", "url"};
                String[] values = {BaseApplication.getInstance().getResources().getString(R.string.myCompetition), competitionUrl};
                IntentUtils.nextActivity(BaseApplication.getInstance(), WebActivity.class, keys, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
        mWebView = iView.getWebView();
        WebViewHelper.defaultWebSetting(mWebView);
        WebViewHelper.defaultWebJsCall(mWebView);
        WebViewHelper.defaultWebChromeClient(mWebView);
        // Sets a default WebViewClient last; RankFragment installs its own client right after
        // start returns, replacing this one.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void selectWeb(int code) {
        // Only code 100 does anything: it calls the page's OperateGameAreaSection function,
        // printing any exception.
        switch (code) {
            case 100:
                try {
                    mWebView.loadUrl("javascript:OperateGameAreaSection()");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CallBackJSEvent event) {
        String result = event.result;
        // Escape the value so it stays inside the single-quoted JS string literal
        String jsArg = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'");
        // The escaping above doubles backslashes before it escapes quotes, so the backslashes
        // added for quotes are not doubled again; for example, a\b'c becomes a\\b\'c. A null
        // result is concatenated as the text null.
        mWebView.loadUrl("javascript:EncryptParaCallBack('" + jsArg + "')");
        LogUtils.e("JSCAll", "调用了"+result);
    }
    @Override
    public void end() {
        EventBus.getDefault().unregister(this);
    }
}
