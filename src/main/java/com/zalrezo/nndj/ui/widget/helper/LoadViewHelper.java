/*
 * Each show method fetches its state view from ILoadHelper on first use, caches it, and passes it
 * to showStateView. showStateView hides every cached state view except the chosen one and shows or
 * hides the content view to match. Only views already fetched are touched, so a state view that
 * was never requested stays as its provider left it.
 */
package com.zalrezo.nndj.ui.widget.helper;

import android.view.View;

/**
 * 在内容、加载中、加载失败、数据为空几种视图之间切换。
 * 各状态视图由ILoadHelper提供（一般由LoadstatueViewFactory加到内容视图的父布局中，初始为GONE），
 * 用到时才取，取到后缓存；某一状态没有视图时只显示内容视图
 */
public class LoadViewHelper {

    private ILoadHelper mLoadHelper;
    private View mContentView;
    private View mLoadingView;
    private View mFailedView;
    private View mEmptyView;

    public LoadViewHelper(ILoadHelper loadHelper) {
        this.mLoadHelper = loadHelper;
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        if (mLoadingView == null) {
            // Passing getContentView fetches and caches the content view first. If the provider
            // returns null for the state view, it is asked again on the next call.
            mLoadingView = mLoadHelper.getLoadingView(getContentView());
        }
        showStateView(mLoadingView);
    }

    /**
     * 显示加载失败
     */
    public void showFailed() {
        if (mFailedView == null) {
            mFailedView = mLoadHelper.getLoadFailedView(getContentView());
        }
        showStateView(mFailedView);
    }

    /**
     * 显示数据为空
     */
    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = mLoadHelper.getLoadEmptyView(getContentView());
        }
        showStateView(mEmptyView);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        showStateView(null);
    }

    private View getContentView() {
        if (mContentView == null) {
            mContentView = mLoadHelper.getContentView();
        }
        return mContentView;
    }

    /**
     * stateView为null时显示内容视图，否则只显示stateView
     */
    private void showStateView(View stateView) {
        setVisibility(mLoadingView, stateView);
        setVisibility(mFailedView, stateView);
        setVisibility(mEmptyView, stateView);
        View contentView = getContentView();
        if (contentView != null) {
            // Example: showFailed with a non-null failed view shows only that view and hides the
            // content. If the failed view is null, the content is shown instead.
            contentView.setVisibility(stateView == null ? View.VISIBLE : View.GONE);
        }
    }

    private static void setVisibility(View view, View shown) {
        if (view != null) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 提供各状态的视图；parentView是内容视图，状态视图显示在它所在的位置
     */
    public interface ILoadHelper {
        View getContentView();

        View getLoadingView(View parentView);

        View getLoadFailedView(View parentView);

        View getLoadEmptyView(View parentView);
    }

    /**
     * 数据为空、加载失败视图上的点击事件
     */
    public interface IEmptyHelper extends View.OnClickListener {
    }
}
