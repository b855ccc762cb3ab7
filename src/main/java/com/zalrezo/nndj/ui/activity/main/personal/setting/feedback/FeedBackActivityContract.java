/*
 * Pairs the feedback screen's view, which shows messages, toggles the commit button and closes
 * itself, with its presenter.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting.feedback;

import android.content.Context;
import android.view.View;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

public class FeedBackActivityContract {

    interface IViewI extends IBaseView<IPrestenter> {
        Context getCurrentContext();

        View getCurrentView();

        void setSnackMsg(String msg);

        void setSnackMsg(int id);

        void finishActivity();

        void setBtnEnable(boolean enable);


    }

    interface IPrestenter extends BasePresenter {
        /**
         * Receives the raw message and phone text; the implementation checks both before sending
         * anything.
         */
        void feedBack(String msg, String phone);
    }

}
