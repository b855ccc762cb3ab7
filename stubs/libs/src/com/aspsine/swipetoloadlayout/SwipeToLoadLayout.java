// Stand-in for the refresh/load-more layout library (com.aspsine.swipetoloadlayout.SwipeToLoadLayout),
// written from the app's callers and layouts: a ViewGroup holding a target (id swipe_target) with an
// optional header (swipe_refresh_header) above it and footer (swipe_load_more_footer) below it.
// Pulling the target down past the header's height starts a refresh, pushing it up past the
// footer's height starts a load-more; setRefreshing / setLoadingMore end (or start) them. Headers
// and footers that implement SwipeTrigger / SwipeRefreshTrigger are told each step.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zalrezo.nndj.R;

public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    /** 手指移动距离与拖出距离的比例 */
    private static final float DRAG_RATE = 0.5f;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private int mStatus = STATUS_DEFAULT;
    /** 大于0时头部露出，小于0时底部露出 */
    private int mOffset;
    private float mInitDownY;
    private final int mTouchSlop;
    private final int mDefaultTriggerOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTriggerOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 只认直接子view
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.swipe_refresh_header) {
                mHeaderView = child;
            } else if (child.getId() == R.id.swipe_target) {
                mTargetView = child;
            } else if (child.getId() == R.id.swipe_load_more_footer) {
                mFooterView = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * true：露出头部并开始刷新；false：结束刷新并收起头部。
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mStatus == STATUS_DEFAULT && mRefreshListener != null) {
                trigger(mHeaderView).onPrepare();
                startRefresh(true);
            }
        } else if (mStatus == STATUS_REFRESHING || mStatus == STATUS_SWIPING_TO_REFRESH) {
            trigger(mHeaderView).onComplete();
            reset(mHeaderView);
        }
    }

    /**
     * true：露出底部并开始加载；false：结束加载并收起底部。
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mStatus == STATUS_DEFAULT && mLoadMoreListener != null) {
                trigger(mFooterView).onPrepare();
                startLoadMore(true);
            }
        } else if (mStatus == STATUS_LOADING_MORE || mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
            trigger(mFooterView).onComplete();
            reset(mFooterView);
        }
    }

    private void startRefresh(boolean automatic) {
        mStatus = STATUS_REFRESHING;
        setOffset(heightOf(mHeaderView));
        SwipeTrigger trigger = trigger(mHeaderView);
        trigger.onMove(mOffset, false, automatic);
        trigger.onRelease();
        if (mHeaderView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        }
        mRefreshListener.onRefresh();
    }

    private void startLoadMore(boolean automatic) {
        mStatus = STATUS_LOADING_MORE;
        setOffset(-heightOf(mFooterView));
        SwipeTrigger trigger = trigger(mFooterView);
        trigger.onMove(-mOffset, false, automatic);
        trigger.onRelease();
        mLoadMoreListener.onLoadMore();
    }

    private void reset(View triggerView) {
        mStatus = STATUS_DEFAULT;
        setOffset(0);
        trigger(triggerView).onReset();
    }

    /**
     * The offset jumps straight to its new value and the children are laid out again at once; the
     * library instead scrolls the header, target and footer there with timed animations, for
     * instance when a refresh starts from code, when a released pull settles and when a finished
     * refresh or load-more closes.
     */
    private void setOffset(int offset) {
        if (mOffset != offset) {
            mOffset = offset;
            requestLayout();
            invalidate();
        }
    }

    private boolean canStartRefresh() {
        return mRefreshListener != null && mTargetView != null && !mTargetView.canScrollVertically(-1);
    }

    private boolean canStartLoadMore() {
        return mLoadMoreListener != null && mTargetView != null && !mTargetView.canScrollVertically(1);
    }

    /**
     * 手指移动dy（向下为正）超过触摸阈值时，按方向开始拖出头部或底部。
     */
    private boolean startSwipeIfNeeded(float dy) {
        if (mStatus != STATUS_DEFAULT) {
            return false;
        }
        if (dy > mTouchSlop && canStartRefresh()) {
            mStatus = STATUS_SWIPING_TO_REFRESH;
            trigger(mHeaderView).onPrepare();
            return true;
        }
        if (dy < -mTouchSlop && canStartLoadMore()) {
            mStatus = STATUS_SWIPING_TO_LOAD_MORE;
            trigger(mFooterView).onPrepare();
            return true;
        }
        return false;
    }

    private boolean isSwiping() {
        return mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_SWIPING_TO_LOAD_MORE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return isSwiping() || startSwipeIfNeeded(ev.getY() - mInitDownY);
            default:
                return isSwiping();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mInitDownY;
                if (!isSwiping() && !startSwipeIfNeeded(dy)) {
                    return true;
                }
                int distance = (int) (dy * DRAG_RATE);
                if (mStatus == STATUS_SWIPING_TO_REFRESH) {
                    setOffset(Math.max(0, distance));
                    trigger(mHeaderView).onMove(mOffset, false, false);
                } else {
                    setOffset(Math.min(0, distance));
                    trigger(mFooterView).onMove(-mOffset, false, false);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == STATUS_SWIPING_TO_REFRESH) {
                    if (mOffset >= triggerOffset(mHeaderView)) {
                        startRefresh(false);
                    } else {
                        reset(mHeaderView);
                    }
                } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
                    if (-mOffset >= triggerOffset(mFooterView)) {
                        startLoadMore(false);
                    } else {
                        reset(mFooterView);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mFooterView != null) {
            measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mHeaderView != null) {
            int bottom = top + Math.max(mOffset, 0);
            mHeaderView.layout(left, bottom - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), bottom);
        }
        if (mTargetView != null) {
            mTargetView.layout(left, top + mOffset, left + mTargetView.getMeasuredWidth(),
                    top + mOffset + mTargetView.getMeasuredHeight());
        }
        if (mFooterView != null) {
            int footerTop = top + contentHeight + Math.min(mOffset, 0);
            mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(),
                    footerTop + mFooterView.getMeasuredHeight());
        }
    }

    private int heightOf(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    private int triggerOffset(View view) {
        int height = heightOf(view);
        return height > 0 ? height : mDefaultTriggerOffset;
    }

    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onMove(int y, boolean isComplete, boolean automatic) {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onReset() {
        }
    };

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : NO_TRIGGER;
    }
}
