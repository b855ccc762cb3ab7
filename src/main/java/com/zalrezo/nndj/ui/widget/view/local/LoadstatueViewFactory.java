/*
 * Builds hidden state views (loading, empty, no network, failure and several no-data screens) and
 * attaches each one as a sibling of a given content view, so a screen can switch between its
 * content and these states by toggling visibility. Every public method inflates a fresh layout
 * with no root and may wire a click listener. It then sets the view GONE and passes it to addView,
 * which inserts it into contentView's parent at match-parent size. The caller keeps the returned
 * view and decides when to show it, because nothing here shows or hides views afterwards.
 */
package com.zalrezo.nndj.ui.widget.view.local;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrezo.nndj.R;

public class LoadstatueViewFactory
{

	/**
	 * Appends childV as the last child of contentView's parent and replaces its params with
	 * match-parent ones of that parent's own LayoutParams type. In a RelativeLayout the later
	 * child draws above contentView, so it covers the content when visible. If contentView has no
	 * parent yet, nothing is attached and the caller gets back a detached view. A parent that is
	 * not a RelativeLayout, LinearLayout or AbsoluteLayout makes this throw
	 * IllegalArgumentException.
	 */
	private static void addView(View childV, View contentView)
	{
		View contentParent = (View) contentView.getParent();
		if (contentParent != null)
		{
			if (contentParent instanceof RelativeLayout)
			{
				RelativeLayout parent = (RelativeLayout) contentParent;
				// Adding first matters: the child was inflated without a root, so it has no
				// LayoutParams until the parent assigns default ones here, and the copy
				// constructor on the next line reads them.
				parent.addView(childV);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childV.getLayoutParams());
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				childV.setLayoutParams(layoutParams);
			}
			else if (contentParent instanceof LinearLayout)
			{
				LinearLayout parent = (LinearLayout) contentParent;
				// In a LinearLayout the child is placed after contentView in the row or column,
				// not layered over it.
				parent.addView(childV);
				android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
						childV.getLayoutParams());
				layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.gravity = Gravity.CENTER;
				childV.setLayoutParams(layoutParams);
			}
			else if (contentParent instanceof AbsoluteLayout)
			{
				AbsoluteLayout parent = (AbsoluteLayout) contentParent;
				parent.addView(childV);
				android.widget.AbsoluteLayout.LayoutParams layoutParams = new android.widget.AbsoluteLayout.LayoutParams(
						childV.getLayoutParams());
				layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				childV.setLayoutParams(layoutParams);
			}
			else
			{
				throw new IllegalArgumentException("ParentView must be a RelativeLayout or LinearLayout!!!");
			}
		}
	}

	/**
	 * Each call inflates and attaches a new view, so calling any of these builders twice for one
	 * contentView leaves two views in the parent. The listener is set on the root of the empty
	 * view, so a tap anywhere on it fires.
	 */
	public static View getLoadDefaultEmptyView(Context context, View contentView, View.OnClickListener listener)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View emptyView = layoutInflater.inflate(R.layout.layout_nomal_loading_empty, null);
		emptyView.setOnClickListener(listener);
		// GONE keeps the new view from covering or displacing contentView until the caller makes
		// it VISIBLE.
		emptyView.setVisibility(View.GONE);
		addView(emptyView, contentView);
		return emptyView;
	}

	public static View getLoadDefaultNoNetView(Context context, View contentView, View.OnClickListener listener)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View nonetView = layoutInflater.inflate(R.layout.layout_nomal_loading_nonet, null);
		nonetView.setOnClickListener(listener);
		nonetView.setVisibility(View.GONE);
		addView(nonetView, contentView);
		return nonetView;
	}

	public static View getLoadDefaultFailedView(Context context, View contentView, View.OnClickListener listener)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View failedView = layoutInflater.inflate(R.layout.layout_nomal_loading_failure, null);
		// Unlike the empty and no-network builders, this one sets the listener only when it is
		// non-null.
		if (null != listener)
		{
			failedView.setOnClickListener(listener);
		}
		failedView.setVisibility(View.GONE);
		addView(failedView, contentView);
		return failedView;
	}

	public static View getLoadDefaultLoadingView(Context context, View contentView)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View loadingView = layoutInflater.inflate(R.layout.layout_nomal_loading, null);
		loadingView.setVisibility(View.GONE);
		addView(loadingView, contentView);
		return loadingView;
	}

	public static View getWebViewLoadingView(Context context, View contentView)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View loadingView = layoutInflater.inflate(R.layout.layout_webview_loading, null);
		loadingView.setVisibility(View.GONE);
		addView(loadingView, contentView);
		return loadingView;
	}

	public static View getWebViewFailedView(Context context, View contentView, View.OnClickListener listener)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflates the same nn_chat_nonetwork layout as getWebViewNoNetView, and the two differ
		// only in the null check on the listener.
		View failedView = layoutInflater.inflate(R.layout.nn_chat_nonetwork, null);
		if (null != listener)
		{
			failedView.setOnClickListener(listener);
		}
		failedView.setVisibility(View.GONE);
		addView(failedView, contentView);
		return failedView;
	}

	public static View getWebViewNoNetView(Context context, View contentView, View.OnClickListener listener)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View nonetView = layoutInflater.inflate(R.layout.nn_chat_nonetwork, null);
		nonetView.setOnClickListener(listener);
		nonetView.setVisibility(View.GONE);
		addView(nonetView, contentView);
		return nonetView;
	}

	public static View getNewsNodata(Context context, View contentView, View.OnClickListener listener)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View news_nodata = layoutInflater.inflate(R.layout.layout_news_nodata, null);
		news_nodata.setOnClickListener(listener);
		news_nodata.setVisibility(View.GONE);
		addView(news_nodata, contentView);
		return news_nodata;
	}

	public static View getNearbyNodata(Context context, View contentView, View.OnClickListener listener)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View nearby_nodata = layoutInflater.inflate(R.layout.layout_nearby_nodata, null);
		// The listener goes on the btn_settting button inside the layout, not on the root, so only
		// that button reacts to taps.
		Button btnSetting = (Button) nearby_nodata.findViewById(R.id.btn_settting);
		btnSetting.setOnClickListener(listener);
		nearby_nodata.setVisibility(View.GONE);
		addView(nearby_nodata, contentView);
		return nearby_nodata;
	}

	public static View getNoFriends(Context context, View contentView, View.OnClickListener listener)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View llNoFriends = layoutInflater.inflate(R.layout.layout_friend_nodata, null);
		llNoFriends.setOnClickListener(listener);
		llNoFriends.setVisibility(View.GONE);
		addView(llNoFriends, contentView);
		return llNoFriends;
	}

}
