/*
 * Hosts a general web page whose title and address come from the "title" and "url" Intent extras,
 * and hands WebView setup and loading to a WebActivityPresenter through WebActivityContract. The
 * activity exposes itself through the static instance field between onCreate and onDestroy.
 * EventBus events from the page drive JavaScript callbacks, a top snackbar, closing the screen and
 * a set of match dialogs. The apply and quit responses show a confirm dialog, and confirming it
 * calls a page function named by MatchToastManager. initView must run before initData, because the
 * presenter reads the WebView through getWebView when it starts.
 */
package com.zalrezo.nndj.ui.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.manager.MatchToastManager;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.DialogFactory;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.view.dialog.inf.DialogCallback;
import com.zalrezo.nndj.ui.widget.view.dialog.match.MatchPwdInputDialog;
import com.zalrezo.nndj.ui.widget.view.dialog.match.ProgressBarDailog;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;
import com.trycatch.mysnackbar.TSnackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseToolbarActivity implements WebActivityContract.IViewI {
    private LocalDefaultWebView mWebView;
    private String mTitle, mUrl;
    private LinearLayout mWebContainer;
    @BindView(R.id.ll_web)
    LinearLayout mLlWeb;
    private TSnackbar mTSnackbar;
    private Handler mHandler = new Handler();
    /**
     * Points to the most recently created WebActivity and is set back to null in its onDestroy, so
     * it is null before any has been created and after one is destroyed.
     */
    public static WebActivity instance = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
        ButterKnife.bind(this);
        instance = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackFinishToolbar(this, mTitle);
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_normal_toolbar_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CallBackJSEvent event) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInputDialog(Event.MatchPwdErrorEvent event) {
        // Any open password-input or progress dialog is dismissed first, so a single fresh input
        // dialog appears after a password error.
        MatchPwdInputDialog.dismissDialog();
        ProgressBarDailog.dismissDialog();
        DialogFactory.showMatchInputDialog(getSupportFragmentManager());

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSingupEvent(Event.MatchSingupEvent event) {

        DialogFactory.showMatchApplyConfirmAndCancleDialog(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchApplyResponseEvent(Event.MatchApplyResponseEvent event) {
        ProgressBarDailog.dismissDialog();
        // Cancel does nothing; confirm calls the page function whose name MatchToastManager holds
        // and passes its code as a single-quoted string.
        DialogFactory.showMatchSingleConfirmDialog(getSupportFragmentManager(), new DialogCallback() {

            @Override
            public void cancle() {

            }

            @Override
            public void confirm() {

                mWebView.loadUrl("javascript:" + MatchToastManager.getInstance().getFunction() + "('" + MatchToastManager.getInstance().getCode() + "')");

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchQuitResponseEvent(Event.MatchQuitResponseEvent event) {
        ProgressBarDailog.dismissDialog();

        // Same confirm flow as the apply response; the function name and code are read from
        // MatchToastManager when the user confirms, not when the event arrives.
        DialogFactory.showMatchSingleConfirmDialog(getSupportFragmentManager(), new DialogCallback() {

            @Override
            public void cancle() {

            }

            @Override
            public void confirm() {

                mWebView.loadUrl("javascript:" + MatchToastManager.getInstance().getFunction() + "('" + MatchToastManager.getInstance().getCode() + "')");

            }
        });
    }

    @Override
    public void initDataBeforView() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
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
        // The WebActivityPresenter constructor already registers itself through setPresenter;
        // start must come before loadUrl because start fetches the WebView that loadUrl uses.
        setPresenter(new WebActivityPresenter(this));
        iPrestenter.start();
        iPrestenter.loadUrl(mUrl);

    }

    @Override
    public void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // Clears pending delayed finishes from finishsActivity before the Handler is dropped, so
        // none runs after destruction.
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

    @Override
    public LocalDefaultWebView getWebView() {
        // Null before initView and after onDestroy.
        return mWebView;
    }

    /**
     * Assigned by setPresenter, which both initData and the presenter constructor call with the
     * same object.
     */
    private WebActivityContract.IPrestenter iPrestenter;

    @Override
    public void setPresenter(WebActivityContract.IPrestenter presenter) {
        this.iPrestenter = presenter;
    }

    public void finishsActivity() {
        if (mTSnackbar != null && mTSnackbar.isShown()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebActivity.this.finish();
                }
            }, 1000);
        } else
            finish();
    }
}
