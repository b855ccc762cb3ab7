/*
 * Declares the two interfaces linking the login activity and its presenter: the view provides its
 * context, activity, closing and snack messages, and the presenter provides the authorization,
 * login, navigation and teardown actions that the view triggers.
 */
package com.zalrezo.nndj.ui.activity.login.login;

import android.app.Activity;
import android.content.Context;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

import java.util.Map;

public class ThirdPartLoginContract {
    interface IViewI extends IBaseView<IPrestenter> {
        Context getCurrentContext();
        Activity getCurrentActivity();
        void closeWidows();

        void setSnackMsg(String msg);
        void setSnackMsg(int id);
    }

    interface IPrestenter extends BasePresenter {
        void qq_accredit();
        void wx_accredit();
        void thirdpartLogin(Map map, String sourceType);
        void onDestroy();
        void otherTypeLogin();
    }
}
