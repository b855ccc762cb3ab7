// Stand-in for the top snackbar library (com.trycatch.mysnackbar.TSnackbar), written from the app's
// callers (TSnackFactory, the web screens): a bar with one TextView (id snackbar_text) shown at the
// top of the nearest CoordinatorLayout or content frame, hidden again after its duration (the app
// shows short bars only). A newly shown bar replaces the one still showing.
package com.trycatch.mysnackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TSnackbar {

    public static final int LENGTH_SHORT = -1;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static TSnackbar current;

    private final ViewGroup mParent;
    private final LinearLayout mView;
    private final TextView mTextView;
    private final int mDuration;
    private boolean mShown;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        Context context = parent.getContext();
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView = new TextView(context);
        mTextView.setId(com.zalrezo.nndj.R.id.snackbar_text);
        int padding = dp(context, 8);
        mTextView.setPadding(padding * 2, padding, padding * 2, padding);
        mTextView.setText(text);
        mView.addView(mTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param duration -1 短时间，其它为长时间
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(findSuitableParent(view), text, duration);
    }

    /**
     * 条和文字的最小高度（dp）
     */
    public TSnackbar setMinHeight(int viewMinHeight, int textMinHeight) {
        mView.setMinimumHeight(dp(mView.getContext(), viewMinHeight));
        mTextView.setMinHeight(dp(mView.getContext(), textMinHeight));
        return this;
    }

    public TSnackbar setBackgroundColor(int color) {
        mView.setBackgroundColor(color);
        return this;
    }

    public View getView() {
        return mView;
    }

    /**
     * In this stub the bar is added to its parent and removed from it at once, without the slide
     * in and out that the library animates when it shows or dismisses a bar.
     */
    public void show() {
        if (current != null && current != this) {
            current.dismiss();
        }
        current = this;
        if (mView.getParent() == null) {
            ViewGroup.LayoutParams lp;
            if (mParent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clp.gravity = Gravity.TOP;
                lp = clp;
            } else {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            }
            mParent.addView(mView, lp);
        }
        mShown = true;
        HANDLER.removeCallbacks(mHideRunnable);
        HANDLER.postDelayed(mHideRunnable, mDuration == LENGTH_SHORT ? 1500 : 2750);
    }

    public void dismiss() {
        HANDLER.removeCallbacks(mHideRunnable);
        mShown = false;
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        if (current == this) {
            current = null;
        }
    }

    /**
     * 是否正在显示
     */
    public boolean isShown() {
        return mShown;
    }

    /**
     * 从给定的view往上找：CoordinatorLayout直接用，否则用窗口的内容区（android.R.id.content），
     * 都没有时用最后遇到的FrameLayout。
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View v = view;
        while (v != null) {
            if (v instanceof CoordinatorLayout) {
                return (ViewGroup) v;
            }
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) {
                    return (ViewGroup) v;
                }
                fallback = (ViewGroup) v;
            }
            Object parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        if (fallback == null && view instanceof ViewGroup) {
            fallback = (ViewGroup) view;
        }
        return fallback;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
