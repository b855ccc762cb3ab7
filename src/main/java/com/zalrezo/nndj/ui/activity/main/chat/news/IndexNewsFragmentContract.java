package com.zalrezo.nndj.ui.activity.main.chat.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalrezo.appcore.weight.inf.IAdapterHelp;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.inf.IloadViewResult;

public interface IndexNewsFragmentContract {

    interface IView extends IBaseView<IPrestenter>, IloadViewResult {
        IAdapterHelp getAdapter();//获取Adapter

        Activity getCurrentAcitivity();

        Context getCurrentContext();

    }

    interface IPrestenter extends BasePresenter {
        void loadData();

        void onItemClick(int position);

        void showPopupwindown(View v, int position);

        void destory();
    }


}
