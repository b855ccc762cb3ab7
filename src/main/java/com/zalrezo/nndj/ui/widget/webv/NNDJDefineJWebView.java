/*
 * Implements the load-state callbacks by forwarding each one to a LoadViewHelper. That helper is
 * built from the subclass's getLocalLoadHelper on the first state change and reused after that.
 * Subclasses supply only the state views. WebViewHelper's chrome client calls onLoadSuccess at
 * progress 100 on instances of this class.
 */
package com.zalrezo.nndj.ui.widget.webv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalrezo.nndj.ui.widget.helper.LoadViewHelper;
import com.zalrezo.nndj.ui.widget.inf.IloadViewResult;

/**
 * 带加载状态的WebView：由代码创建后用addViewInto放进页面的容器，
 * 加载中、失败、为空时在同一位置显示子类getLocalLoadHelper()提供的状态视图。
 */
public abstract class NNDJDefineJWebView extends WebView implements IloadViewResult {

    /**
     * This field stays null until the first onLoad call and is then created once and reused.
     */
    private LoadViewHelper mLoadViewHelper;

    public NNDJDefineJWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NNDJDefineJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NNDJDefineJWebView(Context context) {
        super(context);
    }

    /**
     * 各状态视图；第一次切换状态时调用，此时WebView已经在容器中
     */
    public abstract LoadViewHelper.ILoadHelper getLocalLoadHelper();

    /**
     * 把WebView铺满放进容器
     */
    public void addViewInto(ViewGroup parent) {
        // Fills the parent in both directions. If this view already has a parent, addView throws.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private LoadViewHelper getLoadViewHelper() {
        if (mLoadViewHelper == null) {
            // The helper is created lazily because calling getLocalLoadHelper from a constructor
            // would run the subclass method before the subclass fields are initialised.
            mLoadViewHelper = new LoadViewHelper(getLocalLoadHelper());
        }
        return mLoadViewHelper;
    }

    @Override
    public void onLoadStart() {
        getLoadViewHelper().showLoading();
    }

    @Override
    public void onLoadFailed() {
        getLoadViewHelper().showFailed();
    }

    @Override
    public void onLoadSuccess() {
        getLoadViewHelper().showContent();
    }

    @Override
    public void onLoadEmpty() {
        getLoadViewHelper().showEmpty();
    }
}
