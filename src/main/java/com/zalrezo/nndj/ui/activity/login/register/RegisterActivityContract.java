/*
 * Contract between the registration screen and its presenter. Countdown label updates sit in their
 * own interface, apart from the view's navigation, context, message anchor and button state.
 */
package com.zalrezo.nndj.ui.activity.login.register;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

public interface RegisterActivityContract {
    interface RefreshViewContent {
        /**
         * Carries countdown text, while the int overload carries a string resource for the resting
         * label.
         */
        void setTv(String text);

        void setTv(int id);
    }

    interface IPrestenter extends BasePresenter {
        //获取验证码事件
        public void snedCodeEvent(String phone);

        //注册事件
        public void registerEvent(String phone, String password, String code);
    }

    interface IViewI extends IBaseView<IPrestenter> {
        void login();

        Activity getActivity();

        void setBtnEnable(boolean enable);

        Context getCurrentContext();

        View getCurrentView();

    }
}
