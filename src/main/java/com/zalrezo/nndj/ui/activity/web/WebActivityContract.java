/*
 * Pairs the web screen's view, which supplies its WebView, with a presenter that starts the view
 * and loads addresses into it.
 */
package com.zalrezo.nndj.ui.activity.web;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;

public interface WebActivityContract {
    interface IViewI extends IBaseView<IPrestenter> {
        LocalDefaultWebView getWebView();

    }

    interface IPrestenter extends BasePresenter {
        void loadUrl(String url);
    }
}
