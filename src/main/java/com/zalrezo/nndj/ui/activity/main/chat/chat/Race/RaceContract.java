/*
 * Pairs the race notice screen with its presenter. The presenter loads, clears and stops; the view
 * receives the list, plus the context and root view the presenter needs for dialogs and messages.
 * IView also inherits setPresenter and the onLoad status callbacks that the presenter calls.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.Race;

import android.app.Activity;
import android.view.View;

import com.zalrezo.nndj.tools.im.bean.RaceMsgBean;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.inf.IloadViewResult;

import java.util.List;

public interface RaceContract {

    interface IPrestenter extends BasePresenter{

        /**
         * 加载赛事消息
         */
        void loadData();
        /**
         * 清除缓存
         */
        void clearData();

        /**
         * Counterpart of start(); the activity calls it from onDestroy.
         */
        void end();

    }

    interface IView extends IBaseView<IPrestenter>,IloadViewResult {

        /**
         *设置adpter数据
         * @param races   赛事消息列表
         */
        void setRecycleData(List<RaceMsgBean>  races);
        /**
         * 获取activity上下文
         * @return activity 上下文
         */
        Activity getCurrentContext();
        /**
         * 获取视图
         * @return 当前展示视图
         */
        View getCurrentView();


    }


}
