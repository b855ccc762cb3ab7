/*
 * Pairs the nearby screen's view and presenter: the view shows an adapter and load states and
 * exposes its activity, while the presenter fetches the first page for a gender code or appends
 * the next one.
 */
package com.zalrezo.nndj.ui.activity.main.chat.nearby;

import android.app.Activity;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.inf.IloadViewResult;

public interface NearbyFragmentContract {
    interface IViewI extends IBaseView<IPrestenter>, IloadViewResult {
        /**
         * 设置数据
         */
        void setFriendsAdapter(NearbyRightAdapter adapter, boolean isloadmore);

        /**
         * 获取当前界面
         */
        Activity getCurrentAcitivity();
    }

    interface IPrestenter extends BasePresenter {
        /**
         * 查询附近的人
         */
        void getNearby(int sexinfo);

        /**
         * 加载下一页数据
         */
        void loadMore();
    }
}
