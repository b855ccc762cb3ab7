/*
 * Loads the logged-in user's battle history for the personal center and pages through it. start
 * must run before inData or loadMore: it caches the login result whose uid is requested, and it
 * caches the host activity used for messages, cast to IndexFragmentActivity. inData fetches page 1
 * and replaces mBattles, while loadMore fetches the next page and appends to that list. Both pass
 * the whole list to setDataView, and inData ends the view's refresh in each outcome.
 */
package com.zalrezo.nndj.ui.activity.main.personal;

import com.zalrezo.appcore.utils.NetworkUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.request.MyHistoryRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MyHistoryResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class PersonalFragmentPresenter implements PersonalFragmentContract.IPrestenter {

    private PersonalFragmentContract.IViewI iView;
    private boolean                         mNetworkAvailable;
    /**
     * Last page requested; it is 0 until the first inData, which sets it to 1.
     */
    private int                             page;
    private List<MyHistoryResultInfo.BattlesBean> mBattles;
    /**
     * Cached in start; its uid selects whose history is requested and tags each battle.
     */
    private LoginResultInfo                    mLoginResultInfo;
    private IndexFragmentActivity              mHostActivity;

    public PersonalFragmentPresenter(PersonalFragmentContract.IViewI iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        mLoginResultInfo = LoginManager.getInstance().getLoginResultInfo();
        mHostActivity = (IndexFragmentActivity) iView.getCurrentAcitivity();
        // Network state is read once here; inData checks it again on each call.
        mNetworkAvailable = NetworkUtils.isNetworkAvailable(iView.getCurrentAcitivity());

    }

    @Override
    public void inData() {
        // With no network the request is skipped, a short snack is shown, and refreshFinish still
        // runs so the refresh indicator stops.
        if (!NetworkUtils.isNetworkAvailable(iView.getCurrentAcitivity())) {
            TSnackFactory.showshortToastForTop(mHostActivity.getCurrentView(), R.string.all_nonet);
            iView.refreshFinish();
        } else {
            // The page is reset to 1 so that a refresh restarts pagination; a failed refresh keeps
            // the pages shown, and the page count with them.
            final int lastPage = page;
            page = 1;
            MyHistoryRequestInfo myHistoryRequestInfo = new MyHistoryRequestInfo(mLoginResultInfo.uid, page);
            HttpUtils.requestMyHistory(myHistoryRequestInfo, new Subscriber<MyHistoryResultInfo>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(MyHistoryResultInfo myHistoryResultInfo) {
                    // Replaces any pages loaded earlier, so a refresh starts the list over from
                    // page 1.
                    mBattles = myHistoryResultInfo.getBattles();
                    if (mBattles != null && mBattles.size() > 0) {
                        for (MyHistoryResultInfo.BattlesBean battle : mBattles) {
                            battle.userid = mLoginResultInfo.uid;
                        }
                        iView.setDataView(true, mBattles);
                    } else {
                        iView.setDataView(false, null);
                    }
                    // Refresh ends here on success, and in onError below on failure.
                    iView.refreshFinish();
                }

                @Override
                public void onError(Throwable t) {
                    // Example: with pages 1 to 3 shown, page is 3; it becomes 1 for the request
                    // and goes back to 3 if the request fails.
                    page = lastPage;
                    iView.refreshFinish();
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    @Override
    public void loadMore() {
        // With no first page yet, load-more asks for it.
        if (mBattles == null) {
            inData();
            return;
        }
        // Example: after a refresh page is 1, so this requests page 2. There is no network check
        // here, so a failure without network lands in onError.
        page++;
        MyHistoryRequestInfo myHistoryRequestInfo = new MyHistoryRequestInfo(mLoginResultInfo.uid, page);
        HttpUtils.requestMyHistory(myHistoryRequestInfo, new Subscriber<MyHistoryResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {

                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(MyHistoryResultInfo myHistoryResultInfo) {
                List<MyHistoryResultInfo.BattlesBean> battles = myHistoryResultInfo.getBattles();
                if (battles != null) {
                    // The list returned by getBattles must accept addAll; a null page adds
                    // nothing.
                    mBattles.addAll(battles);
                }
                // Old and new battles alike are re-tagged with the user's uid, and the full list
                // goes to the view.
                for (MyHistoryResultInfo.BattlesBean battle : mBattles) {
                    battle.userid = mLoginResultInfo.uid;
                }
                if (mBattles != null && mBattles.size() > 0) {
                    iView.setDataView(true, mBattles);
                } else {
                    iView.setDataView(false, null);
                }
            }

            @Override
            public void onError(Throwable t) {
                // The failed page is asked for again by the next load-more.
                page--;
                // Shows the error message as a top snack on the host activity's view.
                TSnackFactory.showDefaultToastForTop(mHostActivity.getCurrentView(), t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
