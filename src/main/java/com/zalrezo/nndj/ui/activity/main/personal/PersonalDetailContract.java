package com.zalrezo.nndj.ui.activity.main.personal;

import android.content.Context;
import android.view.View;

import com.zalrezo.nndj.bean.response.MyHistoryResultInfo;
import com.zalrezo.nndj.bean.response.UserDataResultInfo;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

import java.util.List;

/**
 * Contract between the personal detail screen and its presenter.
 */
public interface PersonalDetailContract {

    interface IView extends IBaseView<IPrestenter> {
        Context getCurrentContext();

        /**
         * visible chooses between the battle list and the empty placeholder. battles is handed to
         * the adapter as given.
         */
        void setDataView(boolean visible, List<MyHistoryResultInfo.BattlesBean> battles);

        void initViewData(UserDataResultInfo userDataResultInfo);

        /**
         * 好友状态变更
         * @param is_friend 0 非好友，其他为好友
         */
        public void friendStatusChange(int is_friend);

        /**
         * 隐藏底部工具栏
         */
        public void hideBottomBar();

        /**
         * 获取当前页面的根布局
         */
        public View getCurrentView();
    }

    /**
     * tid is the viewed user's id parsed from the "person_id" extra, taken as a Long by every call.
     */
    interface IPrestenter extends BasePresenter {

        void getPersonData(Long tid);
        /**
         * 发送私信
         */
        void sendMessage();
        /**
         * 发送请求，添加或删除好友
         */
        void addOrdelFriend();
        /**
         * 获取战绩数据
         */
        void getHistoryFight(Long tid);
        /**
         * 加载更多
         */
        void loadMore(Long tid);



    }
}
