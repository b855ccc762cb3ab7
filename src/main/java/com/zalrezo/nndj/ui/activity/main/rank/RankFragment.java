/*
 * Shows the ranking page in a web view wrapped by a pull-to-refresh layout. initView creates the
 * web view, inserts it into the layout and starts the first load. initData creates the presenter,
 * which configures the web view, and then installs a client that ties page events to the header
 * animation and the refresh state. Pulling reloads the same URL with silent refresh set, and
 * showing the fragment again briefly covers the page with a loading view. onDestroyView tears down
 * the web view and the presenter.
 */
package com.zalrezo.nndj.ui.activity.main.rank;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.zalrezo.nndj.bean.request.BaseHttpRequest;
import com.zalrezo.nndj.bean.request.RankRequestInfo;
import com.zalrezo.nndj.tools.common.LoadingAnimalUtil;
import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class RankFragment extends BasicFragment implements
        RankFragmentContract.IViewI {


    private PullToRefreshWebView rootLayout;
    private LocalDefaultWebView mWebView;
    private Handler mHandler = new Handler();
    private RankFragmentContract.IPrestenter iPrestenter;
    //加载动画图片
    private ImageView animaImage;
    private LinearLayout loadingView;

    @Override
    protected void initData() {
        RankFragmentPresenter presenter = new RankFragmentPresenter(this);
        setPresenter(presenter);
        iPrestenter.start();
        /**
         * 下拉刷新设置
         */
        this.rootLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        // Pulling, disabled just above, stays off until a page finishes or fails, or onResume
        // runs; each of these switches the mode to PULL_FROM_START.
        this.rootLayout.getLoadingLayoutProxy(true, false);
        // The header's image is the one the loading animation starts and stops on in the client
        // below.
        animaImage = rootLayout.getmHeaderLayout().getAnimalImage();
        rootLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                LogUtils.e("下拉", "开始");
                loadData();
            }
        });

        // Installed after iPrestenter.start(), which sets a plain WebViewClient; setting this one
        // later replaces it, so the two calls must stay in this order.
        mWebView.setWebViewClient(new WebViewClient() {
            /**
             * 页面加载
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LoadingAnimalUtil.startAnimaLoading(animaImage);
                // Loads started from loadData set silentRefresh, so they skip onLoadStart.
                if (!mWebView.silentRefresh) {
                    mWebView.onLoadStart();
                }
                LogUtils.e("web加载", "开始");
            }

            /**
             * 页面加载完成
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                rootLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                LoadingAnimalUtil.stopAnimaLoading(animaImage);
                // Ends the pull header's refreshing state whether or not the load began with a
                // pull.
                rootLayout.onRefreshComplete();
                mWebView.onLoadSuccess();
                LogUtils.e("web加载", "完成");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On an error, pulling is enabled and the refresh state ended so the user can pull
                // to retry.
                rootLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                rootLayout.onRefreshComplete();
            }
        });


    }

    /**
     * Pull-to-refresh path: it reloads the same URL as the first load.
     */
    public void loadData() {
        mWebView.setSilentRefresh(true);
        loadUrl();
        LogUtils.e("排行", "显示加载");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoading();
        }
    }

    /**
     * 懒加载
     */
    public void lazyLoading() {
        // Only toggles visibility: the page is hidden behind loadingView for 500 ms and then shown
        // again, and nothing is reloaded.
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

    @Override
    public void loadUrl() {
        // With no network no URL is loaded. The web view is told the load failed, pulling is
        // enabled, the animation is stopped and the refresh is ended, so a later pull can retry.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            mWebView.onLoadFailed();
            rootLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            LoadingAnimalUtil.stopAnimaLoading(animaImage);
            rootLayout.onRefreshComplete();
            return;
        }
        RankRequestInfo rankRequestInfo = new RankRequestInfo();
        BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
        try {
            // The query is built from a new RankRequestInfo and the name Match; if building it
            // throws, the trace is printed and nothing loads.
            String rankUrl = "https://app.rankportal.example/portal?" + baseHttpRequest.toGetParamesForWebView
                    (rankRequestInfo, "Match");
            mWebView.loadUrl(rankUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rootLayout = (PullToRefreshWebView) view.findViewById(R.id.ll_fwr_root_layout);
        // The web view is created in code from mActivity and placed inside rootLayout by
        // addViewInto.
        mWebView = new LocalDefaultWebView(mActivity);
        mWebView.addViewInto(rootLayout);
        loadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        loadUrl();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_web_rank;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and destroys the web view, unregisters the presenter through end, and clears
        // pending handler callbacks so the delayed lazyLoading runnable cannot touch views after
        // destruction.
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        iPrestenter.end();
        rootLayout.removeAllViews();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        rootLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void setPresenter(RankFragmentContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }

    @Override
    public LocalDefaultWebView getWebView() {
        return mWebView;
    }
}
