/*
 * Pairs the system message screen with its presenter: the view supplies the list adapter, a
 * context, a root view and load state callbacks, and the presenter loads and clears messages and
 * follows the pause and resume state.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.sys;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.inf.IloadViewResult;

import java.util.List;

public interface SystemNewsActivityContract {

    interface IView extends IBaseView<IPrestenter>, IloadViewResult {
        // 获取系统消息列表的适配器
        RecyclerView.Adapter getAdapter(List<MessageBean> messageBeens);

        Context getCurrentContext();

        View getCurrentView();
    }

    interface IPrestenter extends BasePresenter {
        void loadData();
        void destory();
        void clearData();

        /**
         * onPause and onResume come in pairs so the presenter is subscribed to events only while
         * the screen is visible.
         */
        void onPause();

        void onResume();

    }


}
