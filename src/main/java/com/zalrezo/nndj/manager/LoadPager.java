/*
 * Frame container that stacks a loading view, an error view with a reload button and a
 * subclass-supplied success view, and shows exactly one of them according to currentState.
 * Construction inflates and adds all three and shows the loading view. It then starts a background
 * fetch through getNetData. checkData maps the fetched data to a state, and showPager is posted to
 * the UI thread to switch the visible view. The reload button resets the state to LOADING and
 * repeats the fetch.
 */
package com.zalrezo.nndj.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.tools.common.ThreadUtils;

import java.util.List;

/**
 * 按加载状态切换加载中、错误和成功视图的容器
 */
public abstract class LoadPager extends FrameLayout {
    /**
     * 当前状态
     */
    private LOADSTATE currentState = LOADSTATE.LOADING;
    private View mLoadView;
    private View mErrorView;
    private View mSuccessView;

    public LoadPager(Context context) {
        this(context, null);
    }

    public LoadPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside this constructor, so a subclass's getSuccessView is called before that
        // subclass's own field initializers have run.
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        if (mLoadView == null)
            mLoadView = View.inflate(getContext(), R.layout.layout_loading, null);
        addView(mLoadView);
        if (mErrorView == null) {
            mErrorView = View.inflate(getContext(), R.layout.layout_error, null);
            Button button = (Button) mErrorView.findViewById(R.id.btn_reload);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches back to the loading view at once, before the new fetch decides the
                    // state.
                    currentState = LOADSTATE.LOADING;
                    showPager();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            changeView();
                        }
                    }).start();
                }
            });
        }
        addView(mErrorView);
        if (mSuccessView == null)
            mSuccessView = getSuccessView();
        addView(mSuccessView);
        showPager();
        changeView();
    }

    /**
     * 根据当前的加载状态，显示视图
     */
    public void showPager() {
        // All three views are hidden first so that only the view matching the state is visible
        // afterwards.
        mLoadView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mSuccessView.setVisibility(View.GONE);
        switch (currentState) {
            case LOADING:
                mLoadView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                mErrorView.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                mSuccessView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 开启线程，切换状态
     */
    public void changeView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getNetData runs on this worker thread, so it may block on network I/O; only
                // showPager is posted back, because views must be touched on the UI thread.
                Object data = getNetData();
                currentState = checkData(data);
                ThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        showPager();
                    }
                });
            }
        }).start();
    }

    /**
     * 检查数据，返回对应的结果
     */
    private LOADSTATE checkData(Object data) {
        LOADSTATE load;
        // Null or an empty List gives ERROR, and a List with items or any other non-null object
        // gives SUCCESS; e.g. an ArrayList of size 0 gives ERROR and one of size 3 gives SUCCESS.
        if (data == null) {
            load = LOADSTATE.ERROR;
        } else if (data instanceof List) {
            List list = (List) data;
            load = list.size() > 0 ? LOADSTATE.SUCCESS : LOADSTATE.ERROR;
        } else {
            load = LOADSTATE.SUCCESS;
        }
        return load;
    }

    protected abstract Object getNetData();

    public abstract View getSuccessView();

    public enum LOADSTATE {
        LOADING, ERROR, SUCCESS
    }
}
