/*
 * A WebView that supplies its own loading, no-network and failure views. The retry buttons on the
 * failure and no-network views reload the current URL. It can skip the loading state on refresh,
 * and it reports a scale Y of 0 while scrolled to the top.
 */
package com.zalrezo.nndj.ui.widget.webv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.nndj.ui.widget.helper.LoadViewHelper;
import com.zalrezo.nndj.ui.widget.helper.LocalLoadHelper;
import com.zalrezo.nndj.ui.widget.view.local.LoadstatueViewFactory;

public class LocalDefaultWebView extends NNDJDefineJWebView {

	public LocalDefaultWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LocalDefaultWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocalDefaultWebView(Context context) {
		super(context);
	}

	/**
	 * 静默刷新（没有加载状态）
	 */
	public boolean silentRefresh = false;

	@Override
	public LoadViewHelper.ILoadHelper getLocalLoadHelper() {
		Context context = getContext();
		// Retry reloads getUrl(), meaning the page that was being shown rather than a fixed
		// address.
		View failedview = LoadstatueViewFactory.getWebViewFailedView(context, this, new OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalDefaultWebView.this.loadUrl(LocalDefaultWebView.this.getUrl());
			}
		});
		View loadingview = LoadstatueViewFactory.getWebViewLoadingView(context, this);
		View nonetview = LoadstatueViewFactory.getWebViewNoNetView(context, this, new OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalDefaultWebView.this.loadUrl(LocalDefaultWebView.this.getUrl());
			}
		});

		// The trailing null is passed for the helper's last view argument.
		return new LocalLoadHelper(context, this, loadingview, nonetview, failedview, null);
	}

	public void setSilentRefresh(boolean silentRefresh) {
		this.silentRefresh = silentRefresh;
	}

	@Override
	public void onLoadStart() {
		// When silentRefresh is true, the superclass start handling, and with it the loading view,
		// is skipped.
		if (!silentRefresh) {
			super.onLoadStart();
		}
	}

	/**
	 * 滚动是否是开始状态
	 */
	public boolean isScrollStart = true;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// True only when the vertical scroll offset is exactly 0.
		isScrollStart = (t == 0);
	}

	@Override
	public float getScaleY() {
		// Reports 0 at the top instead of the real scale; once scrolled, the superclass value is
		// returned.
		return isScrollStart ? 0 : super.getScaleY();
	}

}
