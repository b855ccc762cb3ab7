/*
 * Declares the login screen's view and presenter roles. The view renders messages, saved
 * credentials and the login button state. The presenter turns clicks into validation, a login
 * request or navigation to other screens.
 */
package com.zalrezo.nndj.ui.activity.login.login;

import android.app.Activity;
import android.content.Context;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

public interface LoginActivityContract {


    interface IViewI
            extends IBaseView<IPrestenter> {

        Context getCurrentContext();

        Activity getCurrentActivity();

        void closeWidows();

        void setSnackMsg(String msgStr);

        void setSnackMsg(int id);

        void setAutoInfo(String accout, String password);

        void setBtnEnable(boolean isEnable);

    }

    interface IPrestenter
            extends BasePresenter {


        void loginClickEvent(String accout, String password);

        void registerClickeEvent();

        void forgetPwdClickEvent();

        void onDestroy();

    }
}
