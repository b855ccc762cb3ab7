/*
 * Supplies LoadViewHelper, through ILoadHelper, with a content view and the views for the loading,
 * failed and empty states. When built with another ILoadHelper, every getter forwards to it.
 * Otherwise each state view is the one passed to the constructor, or a default from
 * LoadstatueViewFactory when none was passed, or null when there is no content view. The failed
 * and empty defaults receive mOnClick, which the constructors wrap with OnClickListenerWrapper
 * unless clickSingle is false. For example, new LocalLoadHelper(ctx, content, listener) yields the
 * factory's default loading, failed and empty views.
 */
package com.zalrezo.nndj.ui.widget.helper;

import android.content.Context;
import android.view.View;

import com.zalrezo.nndj.ui.widget.local.OnClickListenerWrapper;
import com.zalrezo.nndj.ui.widget.view.local.LoadstatueViewFactory;

public class LocalLoadHelper implements LoadViewHelper.ILoadHelper {

	protected Context mContext;
	protected View mContentView;
	protected View.OnClickListener mOnClick;

	/**
	 * Set only by the two-argument constructor; when non-null it takes precedence over every other
	 * field in all four getters.
	 */
	private LoadViewHelper.ILoadHelper mLoadHelper;
	/**
	 * These three stay null unless given to the six- or seven-argument constructor, which leaves
	 * the getters to fall back to the factory defaults.
	 */
	private View mLoading;
	private View mLoadEmptyView;
	private View mLoadFailedView;

	/**
	 * 
	 * @param mContext
	 *            上下文
	 * @param mContentView
	 *            显示的数据view（必填）
	 * @param mOnClick
	 *            失败和为空的view按钮点击事件（必填）
	 */
	public LocalLoadHelper(Context mContext, View mContentView,
			View.OnClickListener mOnClick) {
		this.mContentView = mContentView;
		this.mContext = mContext;
		this.mOnClick = OnClickListenerWrapper.getLoadViewOnClick(mContext,
				mOnClick);
	}

	/**
	 * 
	 * @param mContext
	 *            上下文
	 * @param mContentView
	 *            显示的数据view（必填）
	 * @param mOnClick
	 *            失败和为空的view按钮点击事件（必填）
	 * @param clickSingle
	 *            是否需要防重复点击
	 */
	public LocalLoadHelper(Context mContext, View mContentView,
			View.OnClickListener mOnClick, boolean clickSingle) {
		this.mContentView = mContentView;
		this.mContext = mContext;
		if (clickSingle) {
			this.mOnClick = OnClickListenerWrapper.getLoadViewOnClick(mContext,
					mOnClick);
		} else {
			// With clickSingle false, the caller's listener is stored unwrapped.
			this.mOnClick = mOnClick;
		}
	}

	/**
	 * 
	 * @param mContext
	 *            上下文
	 * @param mILoadHelper
	 *            数据回调
	 */
	public LocalLoadHelper(Context mContext, LoadViewHelper.ILoadHelper mILoadHelper) {
		this.mContext = mContext;
		// Leaves mContentView, mOnClick and the state views null. mContentView is filled only when
		// getContentView copies it from the delegate.
		this.mLoadHelper = mILoadHelper;
	}

	/**
	 * 
	 * @param mContext
	 *            上下文
	 * @param mContentView
	 *            显示的数据view（必填）
	 * @param mLoading
	 *            加载中的view
	 * @param mLoadEmpty
	 *            数据为空的view
	 * @param mLoadFailView
	 *            数据失败的view
	 * @param mOnClick
	 *            加载为空和失败的button的点击事件
	 */
	public LocalLoadHelper(Context mContext, View mContentView, View mLoading,
			View mLoadEmpty, View mLoadFailView,
			View.OnClickListener mOnClick) {
		this.mContentView = mContentView;
		this.mContext = mContext;
		this.mOnClick = OnClickListenerWrapper.getLoadViewOnClick(mContext,
				mOnClick);

		this.mLoading = mLoading;
		this.mLoadEmptyView = mLoadEmpty;
		this.mLoadFailedView = mLoadFailView;
	}

	/**
	 * 
	 * @param mContext
	 *            上下文
	 * @param mContentView
	 *            显示的数据view（必填）
	 * @param mLoading
	 *            加载中的view
	 * @param mLoadEmpty
	 *            数据为空的view
	 * @param mLoadFailView
	 *            数据失败的view
	 * @param mOnClick
	 *            加载为空和失败的button的点击事件（必填）
	 * @param clickSingle
	 *            是否防重复点击
	 */
	public LocalLoadHelper(Context mContext, View mContentView, View mLoading,
			View mLoadEmpty, View mLoadFailView, View.OnClickListener mOnClick,
			boolean clickSingle) {
		this.mContentView = mContentView;
		this.mContext = mContext;
		if (clickSingle) {
			this.mOnClick = OnClickListenerWrapper.getLoadViewOnClick(mContext,
					mOnClick);
		} else {
			this.mOnClick = mOnClick;
		}
		this.mLoading = mLoading;
		this.mLoadEmptyView = mLoadEmpty;
		this.mLoadFailedView = mLoadFailView;

	}

	@Override
	public View getContentView() {
		if (mLoadHelper != null) {
			// Copies the delegate's content view into mContentView on each call.
			mContentView = mLoadHelper.getContentView();
		}
		return mContentView;
	}

	@Override
	public View getLoadingView(View parentView) {
		if (mLoadHelper != null) {
			return mLoadHelper.getLoadingView(parentView);
		}
		// Precedence is the explicit loading view, then null when there is no content view, then
		// the factory default.
		if (null != mLoading) {

			return mLoading;
		} else if (null == mContentView) {
			// Without a content view no default is built, so the caller gets null for this state.
			return null;
		} else {
			return LoadstatueViewFactory.getLoadDefaultLoadingView(mContext,
					parentView);
		}

	}

	@Override
	public View getLoadFailedView(View parentView) {
		if (mLoadHelper != null) {
			return mLoadHelper.getLoadFailedView(parentView);
		}
		if (null != mLoadFailedView) {
			return mLoadFailedView;
		} else if (null == mContentView) {

			return null;
		} else {

			// The default failed view receives mOnClick, which may be the wrapped listener, for
			// its button.
			return LoadstatueViewFactory.getLoadDefaultFailedView(mContext,
					parentView, mOnClick);
		}
	}

	@Override
	public View getLoadEmptyView(View parentView) {
		if (mLoadHelper != null) {
			return mLoadHelper.getLoadEmptyView(parentView);
		}
		if (null != mLoadEmptyView) {
			return mLoadEmptyView;
		} else if (null == mContentView) {

			return null;
		} else {
			// Same fallback order as the failed view, with mOnClick handed to the default empty
			// view.
			return LoadstatueViewFactory.getLoadDefaultEmptyView(mContext,
					parentView, mOnClick);
		}
	}

}
