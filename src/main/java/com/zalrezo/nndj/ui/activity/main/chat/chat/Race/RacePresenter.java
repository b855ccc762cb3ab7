/*
 * Loads race notices from the local database into one list that it also hands to the view, so
 * every change is made in place and then pushed through setRecycleData. loadData reads on an IO
 * thread and reports empty, success or failure on the main thread. start and end register and
 * unregister the presenter with EventBus, and while it is registered each race event re-reads the
 * notices and resets their unread count. clearData asks for confirmation, then resets the unread
 * count and deletes all notices in the background, and finally empties the list on screen.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.Race;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.tools.im.bean.RaceMsgBean;
import com.zalrezo.nndj.tools.ormlite.dao.MessageBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.RaceMsgBeanDao;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class RacePresenter implements RaceContract.IPrestenter {

    private RaceContract.IView iView;
    /**
     * The adapter holds this same instance, so it must be cleared and refilled rather than
     * replaced.
     */
    private List<RaceMsgBean> raceMsgBeanList = new ArrayList<>();
    /**
     * Registers itself with the view at once, which is how the activity gets its iPrestenter.
     */
    public RacePresenter(RaceContract.IView iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);

    }

    @Override
    public void loadData() {
        // Flowable.create routes an exception thrown by the DAO read to onError, so a failed query
        // ends in onLoadFailed.
        Flowable.create(new FlowableOnSubscribe<List<RaceMsgBean>>() {
            @Override
            public void subscribe(FlowableEmitter<List<RaceMsgBean>> e) throws Exception {
                RaceMsgBeanDao raceMsgBeanDao = new RaceMsgBeanDao();
                List<RaceMsgBean> raceNewsList = raceMsgBeanDao.getRaceMsgData();


                // Exactly one list is emitted and onComplete is never called; the subscriber needs
                // nothing after the single onNext.
                e.onNext(raceNewsList);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RaceMsgBean>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand, so the buffered list is delivered as soon as it
                        // reaches the main thread.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<RaceMsgBean> raceNewsList) {
                        // Loaded rows replace the list, as the event handler below does, so a
                        // notice that arrived during the load is not listed twice.
                        raceMsgBeanList.clear();
                        raceMsgBeanList.addAll(raceNewsList);
                        // An empty result returns before setRecycleData, so the view is only told
                        // that the load was empty.
                        if (raceMsgBeanList == null || raceMsgBeanList.size() == 0) {
                            iView.onLoadEmpty();
                            return;
                        }
                        iView.setRecycleData(raceMsgBeanList);
                        iView.onLoadSuccess();
                    }


                    @Override
                    public void onError(Throwable t) {
                        iView.onLoadFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void end() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers every RaceEvent on the main thread, where both the database read
     * and the view update here run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onvent(Event.RaceEvent event) {
        RaceMsgBeanDao raceMsgBeanDao = new RaceMsgBeanDao();
        List<RaceMsgBean> raceList = raceMsgBeanDao.getRaceMsgData();
        raceMsgBeanList.clear();
        raceMsgBeanList.addAll(raceList);
        iView.setRecycleData(raceMsgBeanList);
        MessageBeanDao messageBeanDao = new MessageBeanDao();
        // The notices are now on screen, so their unread count is reset and SystemDelete is posted
        // for other subscribers.
        messageBeanDao.resetRcaeNewsUnreadNum();
        EventBus.getDefault().post(new MessageEvent.SystemDelete());

    }



    @Override
    public void clearData() {
        RaceMsgBeanDao raceMsgBeanDao = new RaceMsgBeanDao();
        List<RaceMsgBean> raceDatas = raceMsgBeanDao.getRaceMsgData();
        // This check reads the database on the calling thread, and an empty store leads to a
        // message instead of a dialog.
        if (raceDatas.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(iView.getCurrentContext());
            // Inflated with no parent because the dialog provides the container through setView.
            final View mView = LayoutInflater.from(iView.getCurrentContext()).inflate(R.layout.dialog_cache_layout, null);
            TextView clear = (TextView) mView.findViewById(R.id.tv_dialog_clear);
            TextView cancel = (TextView) mView.findViewById(R.id.tv_dialog_cancel);
            TextView tilte = (TextView) mView.findViewById(R.id.tv_dialog_tilte);
            tilte.setText(R.string.race_news_cache);
            builder.setView(mView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs on an IO thread: the unread count is reset first, then all race rows
                    // are dropped; the emitted item only signals that both steps finished.
                    Flowable.create(new FlowableOnSubscribe<String>() {
                        @Override
                        public void subscribe(FlowableEmitter<String> e) throws Exception {
                            MessageBeanDao messageBeanDao = new MessageBeanDao();
                            messageBeanDao.resetRcaeNewsUnreadNum();
                            raceMsgBeanDao.dropRaceMsg();
                            e.onNext("");
                        }
                    }, BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onSubscribe(Subscription s) {
                                    s.request(Long.MAX_VALUE);
                                }

                                @Override
                                public void onNext(String s) {
                                    // Back on the main thread: SystemDelete is posted, both lists
                                    // are emptied, and the view is refreshed with zero rows, which
                                    // also skips the scroll in setRecycleData.
                                    EventBus.getDefault().post(new MessageEvent.SystemDelete());
                                    raceDatas.clear();
                                    raceMsgBeanList.clear();
                                    iView.setRecycleData(raceMsgBeanList);
                                    alertDialog.dismiss();
                                }


                                @Override
                                public void onError(Throwable t) {
                                    // On failure the dialog stays open and the view shows the
                                    // failed status.
                                    iView.onLoadFailed();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; nothing is deleted.
                    alertDialog.dismiss();
                }
            });

        } else {
            // Nothing is stored, so a short message from R.string.race_news_null is shown at the
            // top of the root view instead.
            TSnackFactory.showshortToastForTop(iView.getCurrentView(), R.string.race_news_null);
        }
    }
}
