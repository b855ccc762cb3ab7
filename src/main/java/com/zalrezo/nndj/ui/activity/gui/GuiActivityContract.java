/*
 * Pairs the startup screen with its presenter: the view exposes its context and can close itself,
 * and the presenter is told when permissions let it continue.
 */
package com.zalrezo.nndj.ui.activity.gui;

import android.content.Context;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

public interface GuiActivityContract {

    interface IView extends IBaseView<IPrestenter> {

        Context getCurrentContext();

        void closeWidows();
    }

    interface IPrestenter extends BasePresenter {

        void onDestroy();

        void setPermissionFlag(boolean isPermision);

    }
}
