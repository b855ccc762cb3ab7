// Stand-in for the pull-to-refresh library's WebView wrapper
// (com.handmark.pulltorefresh.library.PullToRefreshWebView), in the app's modified form: the app
// adds its own WebView into it (NNDJDefineJWebView.addViewInto); pulling starts when that WebView
// is scrolled to its top, also while a load-state view (loading, failed) hides it, so a failed
// page can be pulled to load again.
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
            if (child instanceof WebView) {
                return !child.canScrollVertically(-1);
            }
        }
        return false;
    }
}
