/*
 * Builds a vertical LinearLayout with a new Toolbar on top and the page's inflated layout below
 * it. getContentView returns this wrapper, to be set as the page content, and getToolBar returns
 * the bar.
 */
package com.zalrezo.nndj.ui.widget.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrezo.nndj.R;

/**
 * 为页面布局加上顶部的Toolbar：竖直排列的Toolbar（高度为actionBarSize）和页面自己的布局
 */
public class ToolbarHelper {

    private LinearLayout mContentView;
    private Toolbar mToolbar;

    public ToolbarHelper(Context context, int layoutId) {
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mToolbar = new Toolbar(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        // Falls back to WRAP_CONTENT when the theme has no actionBarSize. The TypedArray must be
        // recycled after it is read.
        int toolbarHeight = a.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        a.recycle();
        mContentView.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight));

        View userView = LayoutInflater.from(context).inflate(layoutId, mContentView, false);
        // Inflating against the wrapper without attaching resolves the layout root's attributes. A
        // height of 0 with weight 1 then makes the page fill all the height left below the
        // toolbar.
        mContentView.addView(userView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public View getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }
}
