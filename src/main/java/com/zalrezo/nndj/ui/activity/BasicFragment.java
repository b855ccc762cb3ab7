/*
 * Base Fragment that inflates getLayout, runs the three init hooks in order, and calls
 * performVisibleAction whenever the view exists and the fragment is marked visible to the user.
 * isViewCreated links onCreateView, setUserVisibleHint and onDestroyView. A visibility hint that
 * arrives before the view exists is therefore acted on later in onCreateView, not lost.
 */
package com.zalrezo.nndj.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：创建视图时依次调用initView、initData、initListener；
 * 视图已创建且对用户可见时（包括在ViewPager中切换到本页）调用performVisibleAction
 */
public abstract class BasicFragment extends Fragment {

    /**
     * 所在的Activity，onAttach时赋值
     */
    protected Activity mActivity;

    /**
     * True from the end of onCreateView until onDestroyView, so performVisibleAction never runs
     * without views.
     */
    private boolean isViewCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayout(), container, false);
        initView(view, savedInstanceState);
        initData();
        initListener();
        // Set after the hooks, so a hint that arrives while they run does not trigger the action
        // early.
        isViewCreated = true;
        // Covers the default hint, which is true outside a ViewPager, and hints that were set
        // before the view existed.
        if (getUserVisibleHint()) {
            performVisibleAction();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires again on every switch back to this page, so subclasses may see several calls for
        // one view.
        if (isVisibleToUser && isViewCreated) {
            performVisibleAction();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that hints arriving after the view is gone are ignored until the view is
        // recreated.
        isViewCreated = false;
    }

    /**
     * 布局id
     */
    protected abstract int getLayout();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 对用户可见时调用，子类在这里刷新数据
     */
    protected void performVisibleAction() {
    }
}
