/*
 * Pairs the rank screen's view, which exposes its web view and can reload the page, with a
 * presenter that runs page script by code and releases itself in end.
 */
package com.zalrezo.nndj.ui.activity.main.rank;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;

public interface RankFragmentContract {

    interface IViewI extends IBaseView<IPrestenter>{
        LocalDefaultWebView getWebView();
        void loadUrl();
    }

    interface IPrestenter extends BasePresenter{
        void selectWeb(int code);
        void end();
    }

}
