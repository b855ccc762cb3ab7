/*
 * Defines the two sides of the main screen. The view hands the presenter the activity, root view,
 * context, toolbar and fragment manager, and the presenter receives tab selection and teardown
 * calls. The index constants tie bottom-bar positions to fragments and tags.
 */
package com.zalrezo.nndj.ui.activity.main;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

/**
 * 主页面（底部tab）fragment管理控制类
 */
public interface IndexFragmentActivityContract {

    interface IViewI extends IBaseView<IPrestenter> {
        /**
         * 关闭当前页面
         */
        void closeWidows();

        /**
         * 获取当前的activity
         */
        FragmentActivity getCurrentActivity();

        /**
         * 获取当前的根view
         *
         * @return
         */
        View getCurrentView();

        /**
         * 获取当前的上下文
         *
         * @return
         */
        Context getCurrentContext();

        /**
         * 获取toolbar
         * @return
         */
        Toolbar getToolbar();

        /**
         * 获取当前的FragmentManager
         *
         * @return
         */
        FragmentManager getCurrentFragmentManager();
    }

    interface IPrestenter extends BasePresenter {
        //下方导航栏按钮顺序
        int CHAT_FRAGMENT_INDEX = 0;
        int FIGHT_FRAGMENT_INDEX = 1;
        int RANK_FRAGMENT_INDEX = 2;
        int PERSONAL_FRAGMENT_INDEX = 3;

        //页面的fragment标签
        String CHAT_FRAGMENT_TAG = "CHAT_FRAGMENT_TAG";
        /**
         * Each fragment is added to the fragment manager under its tag.
         */
        String FIGHT_FRAGMENT_TAG = "FIGHT_FRAGMENT_TAG";
        String RANK_FRAGMENT_TAG = "RANK_FRAGMENT_TAG";
        String PERSONAL_FRAGMENT_TAG = "PERSONAL_FRAGMENT_TAG";

        /**
         * 页面销毁的时候调用销毁
         */
        void destory();


        /**
         * tab切换时，fragment显示与隐藏处理
         *
         * @param position 切换的fragment的索引
         */
        void onTabSelected(int position);
        /**
         * Called for the tab being left; the presenter hides its fragment so only the newly
         * selected one stays visible.
         */
        void onTabUnselected(int position);
        /**
         * 根据索引，返回fragment
         *
         * @param index
         * @return
         */
        BasicFragment getFragment(int index);
    }

}
