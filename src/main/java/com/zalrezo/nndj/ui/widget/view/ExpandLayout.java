/*
 * Keeps an isExpand flag and animates its own layout height between 0 and the measured content
 * height. initExpand must run first to set the starting height and the parent used for measuring.
 * toggleExpand flips the flag at once and animates from the current height. At the end of an
 * animation the height becomes WRAP_CONTENT or 0, not the measured number.
 */
package com.zalrezo.nndj.ui.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可展开收起的布局（聊天室的大厅列表），展开和收起时高度做动画
 */
public class ExpandLayout extends FrameLayout {
    private static final long ANIMATION_DURATION = 300;
    private boolean isExpand;
    /**
     * The view the panel lies in. Its width measures the content, and its height caps the panel.
     */
    private View mParentView;
    private ValueAnimator mAnimator;

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化展开状态，不做动画
     */
    public void initExpand(boolean isExpand, View parentView) {
        this.isExpand = isExpand;
        this.mParentView = parentView;
        // setViewHeight does nothing while there are no layout params, so the height is left
        // unchanged if this runs before params exist.
        setViewHeight(isExpand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void toggleExpand() {
        if (isExpand) {
            collapse();
        } else {
            expand();
        }
    }

    private void expand() {
        isExpand = true;
        // Starting from getHeight lets a toggle made mid-animation continue from where the panel
        // is.
        animateHeight(getHeight(), measureContentHeight());
    }

    private void collapse() {
        isExpand = false;
        animateHeight(getHeight(), 0);
    }

    /**
     * Height the children want at the parent's width, no more than the parent's height.
     */
    private int measureContentHeight() {
        int width = mParentView != null && mParentView.getWidth() > 0 ? mParentView.getWidth() : getWidth();
        // Without a usable parent height, the cap is Integer.MAX_VALUE >> 2, a large value that
        // still fits in a MeasureSpec's size bits.
        int maxHeight = mParentView != null && mParentView.getHeight() > 0 ? mParentView.getHeight() : Integer.MAX_VALUE >> 2;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            // Children overlap in a FrameLayout, so the tallest child sets the height rather than
            // the sum.
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        return contentHeight;
    }

    private void animateHeight(int from, int to) {
        // Cancelling the previous animator fires its onAnimationCancel, so its end handler skips
        // setting the final height and cannot override the new animation.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setViewHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once open, the panel wraps its content, so data arriving later still shows.
                if (!cancelled) {
                    setViewHeight(isExpand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
                }
            }
        });
        mAnimator.start();
    }

    private void setViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        setLayoutParams(params);
    }
}
