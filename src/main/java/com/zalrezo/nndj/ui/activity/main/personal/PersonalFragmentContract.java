/*
 * Pairs the personal-center view and presenter interfaces: inData loads the first history page,
 * loadMore appends the next one, and the presenter reports back through setDataView and
 * refreshFinish.
 */
package com.zalrezo.nndj.ui.activity.main.personal;

import android.app.Activity;
import android.content.Context;

import com.zalrezo.nndj.bean.response.MyHistoryResultInfo;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

import java.util.List;

public class PersonalFragmentContract {

    interface IViewI extends IBaseView<IPrestenter> {

        void login();

        Context getCurrentContext();

        void refreshFinish();

        void setDataView(boolean isvisable, List<MyHistoryResultInfo.BattlesBean> battles);

        Activity getCurrentAcitivity();
    }

    interface IPrestenter extends BasePresenter {

        void inData();

        void loadMore();
    }
}
