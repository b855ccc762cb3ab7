/*
 * Pairs the password-reset view and presenter. The view exposes navigation, its context, an anchor
 * view and setters for the send-code and submit buttons. The presenter receives the send-code and
 * reset events.
 */
package com.zalrezo.nndj.ui.activity.login.update;

import android.content.Context;
import android.view.View;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

public interface UpdateActivityContract {
    interface IViewI extends IBaseView<IPrestenter> {

        void login();

        Context getCurrentContext();

        View getCurrentView();

        //设置验证码文字按钮状态
        void setTv(String text);

        void setTv(int id);

        //设置登录按钮是否可点击
        void setBtnEnable(boolean isEnable);

    }

    interface IPrestenter extends BasePresenter {

        void snedCodeEvent(String phone);

        void updateEvent(String phone, String password, String code);

    }
}
