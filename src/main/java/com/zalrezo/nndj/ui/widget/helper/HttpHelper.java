/*
 * Connects a page's load-state callbacks to a LoadViewHelper and forwards page requests to an
 * ILoadData. firstdata starts a load at most once per instance: it shows the loading view, then
 * asks for page 1. The onLoad callbacks then switch to the content, failed or empty view.
 */
package com.zalrezo.nndj.ui.widget.helper;

import com.zalrezo.nndj.ui.widget.inf.ILazyLoad;
import com.zalrezo.nndj.ui.widget.inf.ILoadData;
import com.zalrezo.nndj.ui.widget.inf.IloadViewResult;

/**
 * 页面数据加载帮助类：把加载状态回调转成对应视图的显示，并把加载请求交给ILoadData
 */
public class HttpHelper implements ILazyLoad, IloadViewResult {

    /**
     * 第一页的页码
     */
    private static final int FIRST_PAGE = 1;

    private LoadViewHelper mLoadViewHelper;
    private ILoadData mILoadData;
    private boolean isFirstLoaded;

    public HttpHelper(LoadViewHelper.ILoadHelper loadHelper, ILoadData iLoadData) {
        this.mLoadViewHelper = new LoadViewHelper(loadHelper);
        this.mILoadData = iLoadData;
    }

    /**
     * 加载指定页的数据
     */
    @Override
    public void loadData(int position) {
        mILoadData.loadData(position);
    }

    /**
     * 第一次调用时显示加载中并加载第一页，之后调用不再加载
     *
     * @return 调用前是否已经加载过
     */
    @Override
    public boolean firstdata() {
        if (isFirstLoaded) {
            return true;
        }
        // The flag is set before loading starts, so a call made during that load returns true
        // instead of starting another.
        isFirstLoaded = true;
        onLoadStart();
        loadData(FIRST_PAGE);
        return false;
    }

    @Override
    public void onLoadStart() {
        mLoadViewHelper.showLoading();
    }

    @Override
    public void onLoadFailed() {
        mLoadViewHelper.showFailed();
    }

    @Override
    public void onLoadSuccess() {
        mLoadViewHelper.showContent();
    }

    @Override
    public void onLoadEmpty() {
        mLoadViewHelper.showEmpty();
    }
}
