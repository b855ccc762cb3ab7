/*
 * A NestedScrollView that, while scrolled to the top, turns a downward drag into extra height on a
 * header view and animates it back on release. setZoomView must be called first. The base height
 * comes from the header's fixed height, or else from its measured height once known. Releasing
 * after a pull of at least mRefreshDistance calls the listener. If it calls showRefreshView, the
 * header stays that much taller until refreshFinish. With no header or no base height, touches go
 * straight to the scroll view.
 */
package com.zalrezo.nndj.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * class: 下拉时放大头部的 NestedScrollView（子 view 按内容全高测量，列表随之一起滚动），下拉够远松手后回调刷新
 */
public class HeadZoomScrollView extends NestedScrollView {

    /**
     * 下拉阻尼：手指移动距离乘以这个系数才是头部增加的高度
     */
    private static final float SCROLL_RATE = 0.4f;
    /**
     * 回弹动画时长
     */
    private static final long REPLY_DURATION = 200;
    /**
     * 触发刷新的下拉距离（dp），刷新中头部也保持多出这段高度
     */
    private static final int REFRESH_DISTANCE_DP = 60;

    private View mZoomView;
    //头部原始高度
    private int mZoomViewHeight;
    private int mRefreshDistance;
    private float mFirstPosition;
    private boolean mScaling = false;
    private boolean mRefreshing = false;
    private ValueAnimator mAnimator;
    private OnRefreshListener mOnRefreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Example: at density 3 the refresh distance is 180 pixels.
        mRefreshDistance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置要放大的头部 View
     */
    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        // Only a fixed positive height is kept. MATCH_PARENT and WRAP_CONTENT are negative, so the
        // height is read from measurement later.
        if (params != null && params.height > 0) {
            mZoomViewHeight = params.height;
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    /**
     * 进入刷新状态：头部停在多出刷新距离的高度
     */
    public void showRefreshView() {
        mRefreshing = true;
        if (mZoomView != null) {
            animateZoomTo(getZoomViewHeight() + mRefreshDistance);
        }
    }

    /**
     * 刷新结束：头部回到原始高度
     */
    public void refreshFinish() {
        mRefreshing = false;
        if (mZoomView != null) {
            animateZoomTo(getZoomViewHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mZoomView == null || getZoomViewHeight() <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!mScaling) {
                    //只有滑到顶部才开始放大
                    if (getScrollY() == 0) {
                        // The first move seen at the top becomes the anchor. Its distance is 0,
                        // which already turns scaling on and consumes the event.
                        mFirstPosition = ev.getY();
                    } else {
                        break;
                    }
                }
                // Example: a finger 200 pixels below the anchor adds 200 * 0.4 = 80 pixels.
                int distance = (int) ((ev.getY() - mFirstPosition) * SCROLL_RATE);
                // Dragging back above the anchor stops resizing but leaves mScaling set, so the
                // header keeps its last height and the event goes to the scroll view.
                if (distance < 0) {
                    break;
                }
                mScaling = true;
                cancelAnimator();
                // During a refresh the pull adds to the raised height, so a new drag does not
                // shrink the header first.
                int base = mRefreshing ? getZoomViewHeight() + mRefreshDistance : getZoomViewHeight();
                setZoomHeight(base + distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScaling) {
                    mScaling = false;
                    // Example: with a base of 200 and a refresh distance of 180, a header at 380
                    // or more triggers a refresh.
                    int pulled = mZoomView.getLayoutParams().height - getZoomViewHeight();
                    if (!mRefreshing && pulled >= mRefreshDistance && mOnRefreshListener != null) {
                        //回调里调用 showRefreshView 进入刷新状态
                        mOnRefreshListener.onRefresh();
                        // If the listener did not enter the refresh state, the header goes back to
                        // its base height.
                        if (!mRefreshing) {
                            animateZoomTo(getZoomViewHeight());
                        }
                    } else if (mRefreshing) {
                        animateZoomTo(getZoomViewHeight() + mRefreshDistance);
                    } else {
                        animateZoomTo(getZoomViewHeight());
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int getZoomViewHeight() {
        // The first non-zero measured height is cached. Before the header is measured this returns
        // 0, which makes onTouchEvent pass events through.
        if (mZoomViewHeight <= 0 && mZoomView != null) {
            mZoomViewHeight = mZoomView.getMeasuredHeight();
        }
        return mZoomViewHeight;
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = mZoomView.getLayoutParams();
        params.height = height;
        mZoomView.setLayoutParams(params);
    }

    private void animateZoomTo(int target) {
        cancelAnimator();
        int current = mZoomView.getLayoutParams().height;
        // A header whose height is not a positive number has nothing to animate from, so the
        // target height is set at once.
        if (current <= 0 || current == target) {
            setZoomHeight(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(current, target);
        mAnimator.setDuration(REPLY_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoomHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
