// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library.PullToRefreshBase),
// in the modified form the app calls (getmHeaderLayout().getAnimalImage()), written from its
// callers: a vertical LinearLayout whose first child is a header that grows as the content is
// pulled down from its top; released past the header's full height it stays open and the
// OnRefreshListener is called, until onRefreshComplete() closes it. Mode.DISABLED turns pulling off.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 不能下拉 */
        DISABLED,
        /** 从顶部下拉刷新 */
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 手指移动距离与头部露出距离的比例 */
    private static final float FRICTION = 0.5f;

    private final LoadingLayout mHeaderLayout;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mBeingDragged;
    private boolean mRefreshing;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context);
        addView(mHeaderLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 内容是否已在顶部，可以开始下拉
     */
    protected abstract boolean isReadyForPullStart();

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 头部的加载布局（只有下拉头部时返回，底部没有加载布局）
     */
    public LoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? mHeaderLayout : null;
    }

    public LoadingLayout getmHeaderLayout() {
        return mHeaderLayout;
    }

    /**
     * 刷新结束，收起头部
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        setHeaderHeight(0);
    }

    /**
     * The header grows and shrinks by changing its layout height, so each change, including the
     * close in onRefreshComplete, happens in one step; the library keeps the header at its full
     * size, hides it by scrolling and animates it into and out of view.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderLayout.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            mHeaderLayout.setLayoutParams(lp);
        }
    }

    private boolean canPull() {
        return mMode != Mode.DISABLED && !mRefreshing && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the vertical distance is checked here; the library by default also requires
                // the pull to be more vertical than horizontal before it takes over the gesture.
                if (!mBeingDragged && ev.getY() - mInitialY > mTouchSlop && canPull()) {
                    mBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mInitialY;
                if (!mBeingDragged) {
                    if (dy > mTouchSlop && canPull()) {
                        mBeingDragged = true;
                    } else {
                        return false;
                    }
                }
                setHeaderHeight(Math.max(0, (int) (dy * FRICTION)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) {
                    return false;
                }
                mBeingDragged = false;
                int pulled = mHeaderLayout.getLayoutParams().height;
                if (pulled >= mHeaderLayout.getContentSize() && mMode != Mode.DISABLED) {
                    mRefreshing = true;
                    setHeaderHeight(mHeaderLayout.getContentSize());
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return false;
        }
    }
}
