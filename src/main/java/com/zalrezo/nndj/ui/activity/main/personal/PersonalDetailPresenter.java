/*
 * Backs a user's detail screen: it loads that user's profile and battle history and runs the chat
 * and add/delete-friend actions for them. start must run before getPersonData, sendMessage or
 * addOrdelFriend, since it creates the ChatBean they all read and write. getPersonData then fills
 * that bean with the target's uid, nickname, friend flag, yx_accid and avatar. getHistoryFight
 * stores the first history page in mBattles, and loadMore advances page and appends later pages to
 * that same list, so the view is handed the whole accumulated list. Results and errors go back
 * through the IView callbacks or top snack messages.
 */
package com.zalrezo.nndj.ui.activity.main.personal;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.request.AddFriendRequestInfo;
import com.zalrezo.nndj.bean.request.DeleteFriendRequestInfo;
import com.zalrezo.nndj.bean.request.MyHistoryRequestInfo;
import com.zalrezo.nndj.bean.request.UserDataRequestInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.bean.response.MyHistoryResultInfo;
import com.zalrezo.nndj.bean.response.UserDataResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.ToastUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class PersonalDetailPresenter implements PersonalDetailContract.IPrestenter {

    /**
     * View this presenter drives; it also supplies the Context and View used for dialogs and
     * messages.
     */
    PersonalDetailContract.IView iView;
    /**
     * Number of the last history page requested; 1 matches the page getHistoryFight fetches, so
     * the first loadMore asks for page 2.
     */
    private int                        page = 1;
    /**
     * Accumulated battle list, replaced by getHistoryFight and appended to by loadMore; it is null
     * until the first page arrives, and loadMore checks that to decide whether to fetch the first
     * page instead.
     */
    private List<MyHistoryResultInfo.BattlesBean> mBattles;
    /**
     * Target user's data for the chat and friend actions; null until start runs.
     */
    private ChatBean                   chatBean;

    /**
     * Registers itself with the view through setPresenter, so constructing it is enough for the
     * view to get its presenter.
     */
    public PersonalDetailPresenter(PersonalDetailContract.IView iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        chatBean = new ChatBean();
    }

    @Override
    public void getHistoryFight(final Long tid) {
        // Requests page 1 of the target's history; the page field is not touched here.
        MyHistoryRequestInfo myHistoryRequestInfo = new MyHistoryRequestInfo(tid, 1);
        HttpUtils.requestMyHistory(myHistoryRequestInfo, new Subscriber<MyHistoryResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests an unbounded number of items, so every result the request emits is
                // delivered without further demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(MyHistoryResultInfo myHistoryResultInfo) {
                mBattles = myHistoryResultInfo.getBattles();
                if (mBattles != null && mBattles.size() > 0) {
                    for (MyHistoryResultInfo.BattlesBean battle : mBattles) {
                        // Every battle record is tagged with the id of the user whose history it
                        // is.
                        battle.userid = tid;
                    }
                    iView.setDataView(true, mBattles);
                } else {
                    // An empty or missing list switches the view to its empty state, with no data
                    // passed.
                    iView.setDataView(false, null);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getPersonData(final Long tid) {
        UserDataRequestInfo userDataRequestInfo = new UserDataRequestInfo();
        // The target id is sent as a string, e.g. 1024 becomes "1024".
        userDataRequestInfo.target_uid = tid + "";
        // uid is set before the request is sent; if the profile fetch fails, the chat and friend
        // actions are hidden.
        chatBean.uid = tid;
        HttpUtils.requestUserData(userDataRequestInfo, new Subscriber<UserDataResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(UserDataResultInfo userDataResultInfo) {
                iView.initViewData(userDataResultInfo);
                //将数据封装
                chatBean.name = userDataResultInfo.profile.nick;
                // is_friend decides which branch addOrdelFriend takes later.
                chatBean.is_friend = userDataResultInfo.profile.is_friend;
                chatBean.yxid = userDataResultInfo.profile.yx_accid;
                chatBean.avatar = userDataResultInfo.profile.avatar + "";
                // When the profile is the logged-in user's own, the bottom bar with the chat and
                // friend actions is hidden.
                if (chatBean.uid== LoginManager.getInstance().getUid()) {
                    iView.hideBottomBar();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Without the profile, chat and friend actions have no account to work on.
                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), t.getMessage());
                iView.hideBottomBar();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //发送消息
    @Override
    public void sendMessage() {
        // Opens the peer-to-peer chat with the ChatBean filled by getPersonData; before that fetch
        // succeeds only its uid is set.
        IntentUtils.toP2PActivity(iView.getCurrentContext(), chatBean);
    }

    //加好友或者删好友
    @Override
    public void addOrdelFriend() {
        // is_friend 0 means not yet friends, so an add request is sent; any other value opens a
        // confirmation dialog for deleting.
        if (chatBean.is_friend == 0) {
            //申请添加好友
            AddFriendRequestInfo addFriendRequestInfo = new AddFriendRequestInfo();
            addFriendRequestInfo.friend_id = chatBean.uid;
            HttpUtils.requestAddFriend(addFriendRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                    // On success the view is told the friend status is now 1.
                    iView.friendStatusChange(1);
                }

                @Override
                public void onError(Throwable t) {
                    TSnackFactory.
                        showDefaultToastForTop(iView.getCurrentView(), t.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            //删除好友
            AlertDialog.Builder builder = new AlertDialog.Builder(iView.getCurrentContext());
            // The dialog content comes from a custom layout with its own cancel and confirm text
            // views, so the builder sets no buttons of its own.
            final View view = LayoutInflater.from(iView.getCurrentContext()).inflate(R.layout.dialog_delfriend_layout, null);
            TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
            TextView affirm = (TextView) view.findViewById(R.id.tv_dialog_affirm);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            //取消
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            //确定
            affirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request goes out only after the user confirms in the dialog.
                    DeleteFriendRequestInfo deleteFriendRequestInfo = new DeleteFriendRequestInfo();
                    deleteFriendRequestInfo.friend_id = chatBean.uid;
                    HttpUtils.requestDeleteFriend(deleteFriendRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                            iView.friendStatusChange(0);
                            // Resetting the flag makes the next addOrdelFriend call send an add
                            // request instead of opening this dialog.
                            chatBean.is_friend = 0;
                            // The dialog stays open while the request runs and is dismissed on
                            // success, error or completion.
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed delete shows a generic failure toast rather than the
                            // error's message.
                            ToastUtils.showToast(iView.getCurrentContext(), R.string.action_failed);
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onComplete() {
                            alertDialog.dismiss();
                        }
                    });
                }
            });

        }
    }

    //加载更多
    @Override
    public void loadMore(final Long tid) {
        // With no first page yet, load-more asks for it.
        if (mBattles == null) {
            getHistoryFight(tid);
            return;
        }
        // page is advanced before the request is sent and goes back if the request fails.
        page++;
        // Example: after the first page, page goes from 1 to 2 and page 2 is requested; a failure
        // returns it to 1, so the next load-more asks for page 2 again.
        MyHistoryRequestInfo myHistoryRequestInfo = new MyHistoryRequestInfo(tid, page);
        HttpUtils.requestMyHistory(myHistoryRequestInfo, new Subscriber<MyHistoryResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(MyHistoryResultInfo myHistoryResultInfo) {
                List<MyHistoryResultInfo.BattlesBean> battles = myHistoryResultInfo.getBattles();
                // Appends to the list that getHistoryFight stored.
                if (battles != null) {
                    // The list returned by getBattles must accept addAll; a null page adds nothing
                    // and the existing list is shown again.
                    mBattles.addAll(battles);
                }
                // The whole list is re-tagged, not only the new page.
                for (MyHistoryResultInfo.BattlesBean battle : mBattles) {
                    battle.userid = tid;
                }
                if (mBattles != null && mBattles.size() > 0) {
                    // The view receives the full accumulated list, not only the new page.
                    iView.setDataView(true, mBattles);
                } else {
                    iView.setDataView(false, null);
                }
            }

            @Override
            public void onError(Throwable t) {
                page--;
                TSnackFactory.showDefaultToastForTop(iView.getCurrentView(), t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
