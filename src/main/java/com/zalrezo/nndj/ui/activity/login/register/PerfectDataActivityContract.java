/*
 * Pairs the nickname screen with its presenter. The presenter validates and submits the profile
 * and sets up the input field. The view exposes its context, intent, nickname field, message
 * anchor and button state.
 */
package com.zalrezo.nndj.ui.activity.login.register;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

public class PerfectDataActivityContract {
    interface IPrestenter extends BasePresenter {

        /**
         * Takes the nickname and the sex code (1 or 2) chosen on the view.
         */
        void updataInfo(String nick, int sex);

        void setEditView();

    }

    interface IViewI extends IBaseView<IPrestenter> {
        Context getContext();

        Intent getCurrentIntent();

        EditText getEditText();

        View getCurrentView();

        void setBtnEnable(boolean enable);
    }
}
