// Stand-in for the pull-to-refresh library's WebView wrapper
// (com.handmark.pulltorefresh.library.PullToRefreshWebView), in the app's modified form: the app
// adds its own WebView into it (NNDJDefineJWebView.addViewInto); pulling starts when that WebView
// is scrolled to its top.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof WebView && child.getVisibility() == View.VISIBLE) {
                return !child.canScrollVertically(-1);
            }
        }
        return false;
    }
}
