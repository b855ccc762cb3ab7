/*
 * Shows a pull-to-refresh web page for the battle section, with a URL built from request
 * parameters, and keeps its loading states in step with the page. initView creates a fresh web
 * view and requests a load. initData wires the clients, the pull listener and EventBus, then loads
 * again. WebViewClient callbacks drive the spinner, the pull mode and the success state, EventBus
 * events reload the page or pass a result into a page function, and showing the fragment brings a
 * 500 ms placeholder before the page appears.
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

public class MineFragment extends BasicFragment {

    private LocalDefaultWebView mWebView;
    private PullToRefreshWebView rootLayout;
    private BaseHttpRequest mBaseHttpRequest;
    private MyFightRequestInfo myFightRequestInfo;

    private ImageView animaImage;
    private LinearLayout loadingView;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        WebViewHelper.defaultWebChromeClient(mWebView);
        WebViewHelper.defaultWebSetting(mWebView);
        WebViewHelper.defaultWebJsCall(mWebView);
        // Pull stays disabled until the first page finishes, fails or cannot start offline. Each
        // of those paths, and onResume, then switches to PULL_FROM_START.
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
                // Only the web view created in initView starts with silentRefresh false. After the
                // first pull refresh calls loadData, every later load on this web view also skips
                // onLoadStart.
                if (!mWebView.silentRefresh) {
                    mWebView.onLoadStart();
                }
                LogUtils.e("web加载", "开始");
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

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                rootLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                LoadingAnimalUtil.stopAnimaLoading(animaImage);
                rootLayout.onRefreshComplete();
            }
        });
        // initData uses the web view that initView creates, so this is a second load request, now
        // made with the clients above attached.
        loadUrl();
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
        LogUtils.e("我的对战", "显示加载");
    }

    public void clearData(){
        // clearCache(true) also removes disk cache files, and clearing the history leaves no
        // earlier page to go back to.
        mWebView.clearCache(true);
        mWebView.clearHistory();
    }

    @Override
    protected void initView(View layout, Bundle savedInstanceState) {
        rootLayout = (PullToRefreshWebView) layout.findViewById(R.id.ll_fwr_root_layout);
        // onDestroyView drops the handler, so each new view gets its own.
        mHandler = new Handler(Looper.getMainLooper());
        mWebView = new LocalDefaultWebView(mActivity);
        mWebView.addViewInto(rootLayout);
        mWebView.setSilentRefresh(false);
        loadUrl();
        loadingView = (LinearLayout) layout.findViewById(R.id.loadingView);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_web_fight;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops loading before destroying the web view. Removing the handler callbacks cancels a
        // pending lazyLoading swap that would otherwise touch views from the destroyed layout.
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

    //使用注解,并定义方法回调类型,Event类型和事件发生时执行执行的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.WebToRefreshEvent event) {
        loadUrl();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CallBackJSEvent event) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a'b becomes a\'b, giving EncryptParaCallBack('a\'b'). A
        // null result concatenates as the text null. RecommendFragment subscribes to the same
        // event, so both web views get the call while both are registered.
        String result = event.result;
        // 转义后再拼入JS字符串字面量
        String escaped = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        mWebView.loadUrl("javascript:EncryptParaCallBack('" + escaped + "')");
        LogUtils.e("JSCAll", "调用了" + result);
    }

    //进入fragment
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the show transition triggers the placeholder.
        if (!hidden){//显示当前fragment
            //懒加载优化
            lazyLoading();

        }

    }
    //懒加载优化
    public void lazyLoading(){

        // Each call posts its own 500 ms runnable. Several quick calls all end in the same state,
        // with the placeholder hidden and the page visible.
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
    //刷新
    private void loadUrl() {
        // When offline, no request is made: the failure state is shown, and the pull mode, spinner
        // and refresh header are reset as they would be after a finished load.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            mWebView.onLoadFailed();
            rootLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            LoadingAnimalUtil.stopAnimaLoading(animaImage);
            rootLayout.onRefreshComplete();
        } else {
            try {
                // The query comes from toGetParamesForWebView with the battle type. If building it
                // throws, the stack trace is printed and no load starts, so the spinner and header
                // keep whatever state they had.
                mWebView.loadUrl("https://app.example/portal?" + mBaseHttpRequest.toGetParamesForWebView(myFightRequestInfo, "battle"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
