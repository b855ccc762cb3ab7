/*
 * Declares the two sides of this screen's presenter and view pair. The presenter takes load,
 * click, long-click, clear and teardown calls from the view. The view gives back its adapter,
 * activity, context and root view, plus the load-result callbacks it inherits.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.stranger;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalrezo.appcore.weight.inf.IAdapterHelp;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.inf.IloadViewResult;

public interface StrangerNewsActivityContract {

    interface IPrestenter extends BasePresenter {
        void loadData();

        void onItemClick(View v, int position);

        void showPopupwindown(View v, int position);

        void onDestroy();

        void clear();
    }

    interface IView extends IBaseView<IPrestenter>, IloadViewResult {
        IAdapterHelp getAdapter();

        Activity getCurrentAcitivity();

        Context getCurrentContext();

        View getCurrentView();

    }
}
