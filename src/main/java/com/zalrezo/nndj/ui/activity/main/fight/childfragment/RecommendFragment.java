/*
 * Shows a pull-to-refresh web page for the recommend section and exposes its web view, so the
 * presenter can clear it and run page script. initView creates a fresh web view and loads the
 * page, and initData wires the clients, the pull listener and EventBus without loading again.
 * WebViewClient callbacks drive the spinner, the pull mode and the success state. CallBackJSEvent
 * passes a result into a page function, and showing the fragment brings a 500 ms placeholder
 * before the page appears.
 */
package com.zalrezo.nndj.ui.activity.main.fight.childfragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.appcore.utils.NetworkUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.request.BaseHttpRequest;
import com.zalrezo.nndj.bean.request.MyFightRequestInfo;
import com.zalrezo.nndj.tools.common.LoadingAnimalUtil;
import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;
import com.zalrezo.nndj.ui.widget.webv.WebViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BasicFragment {

    private LocalDefaultWebView mWebView;
    private PullToRefreshWebView rootLayout;
    private BaseHttpRequest mBaseHttpRequest;
    private MyFightRequestInfo myFightRequestInfo;

    private ImageView animaImage;
    private LinearLayout loadingView;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initData()   {
        // Registered here and unregistered in onDestroyView, so each new view receives the events.
        EventBus.getDefault().register(this);

        WebViewHelper.defaultWebChromeClient(mWebView);
        WebViewHelper.defaultWebSetting(mWebView);
        WebViewHelper.defaultWebJsCall(mWebView);
        // Pull stays disabled until the first page finishes, fails or cannot start offline. Those
        // paths, and onResume, then switch to PULL_FROM_START.
        rootLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        rootLayout.getLoadingLayoutProxy(true, false);
        animaImage = rootLayout.getmHeaderLayout().getAnimalImage();

        rootLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                LogUtils.e("下拉", "开始");
                loadData();
            }
        });


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LoadingAnimalUtil.startAnimaLoading(animaImage);
                // silentRefresh becomes true through loadData on the pull path and is not reset
                // for this web view, so later loads also skip onLoadStart.
                if (!mWebView.silentRefresh) {
                    mWebView.onLoadStart();
                }
                LogUtils.e("web加载", "开始");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                rootLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                LoadingAnimalUtil.stopAnimaLoading(animaImage);
                rootLayout.onRefreshComplete();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                rootLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                LoadingAnimalUtil.stopAnimaLoading(animaImage);
                rootLayout.onRefreshComplete();
                mWebView.onLoadSuccess();

                LogUtils.e("web加载", "完成");
            }
        });
    }




    @Override
    protected void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myFightRequestInfo = new MyFightRequestInfo();
        mBaseHttpRequest = new BaseHttpRequest();
    }

    public void loadData(){
        mWebView.setSilentRefresh(true);
        loadUrl();
    }

    public void clearData(){
        // For code 100 the presenter calls this just before running OperateGameAreaSection in the
        // same web view. clearCache(true) also removes disk cache files.
        mWebView.clearCache(true);
        mWebView.clearHistory();
    }

    @Override
    protected void initView(View layout, Bundle savedInstanceState) {
        rootLayout = (PullToRefreshWebView) layout.findViewById(R.id.ll_fwr_root_layout);
        // onDestroyView drops the handler, so each new view gets its own.
        mHandler = new Handler(Looper.getMainLooper());
        // A new web view is created for each view lifecycle and starts non-silent. The loadUrl
        // below is this fragment's only initial load request.
        mWebView = new LocalDefaultWebView(mActivity);
        mWebView.addViewInto(rootLayout);
        mWebView.setSilentRefresh(false);
        loadUrl();
        loadingView = (LinearLayout) layout.findViewById(R.id.loadingView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CallBackJSEvent event) {
        // Backslashes are doubled before quotes and line breaks are escaped, so only original
        // backslashes get doubled. For example, a result holding a line break between x and y
        // reaches the page as EncryptParaCallBack('x\ny'). A null result becomes the text null.
        String result = event.result;
        // 转义后再拼入JS字符串字面量
        String escaped = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        mWebView.loadUrl("javascript:EncryptParaCallBack('" + escaped + "')");
        LogUtils.e("JSCAll", "调用了" + result);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_web_fight;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is stopped and destroyed, and getWebView returns null from here on.
        // Clearing the handler cancels a pending lazyLoading swap.
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        rootLayout.removeAllViews();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        rootLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void loadUrl() {
        // When offline, no request is made: the failure state is shown, and the pull and spinner
        // state are reset.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            mWebView.onLoadFailed();
            rootLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            LoadingAnimalUtil.stopAnimaLoading(animaImage);
            rootLayout.onRefreshComplete();
        } else {
            try {
                // Uses the recommend type. If building the query throws, the stack trace is
                // printed and no load starts.
                mWebView.loadUrl("https://app.example/portal?" + mBaseHttpRequest.toGetParamesForWebView(myFightRequestInfo, "recommend"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //进入fragment
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){//显示当前fragment
        //懒加载优化
        lazyLoading();

        }

    }
    //懒加载优化
    public void lazyLoading(){

        // Each call posts its own 500 ms runnable, and several quick calls all end with the
        // placeholder hidden and the page visible.
        loadingView.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.GONE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);



            }
        }, 500);
    }

    /**
     * The presenter calls loadUrl on the result, so this must be called only while the view
     * exists.
     */
    public LocalDefaultWebView getWebView() {
        return mWebView;
    }

}
