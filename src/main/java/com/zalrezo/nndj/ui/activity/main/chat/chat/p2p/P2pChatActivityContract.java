/*
 * Declares the two halves of the one-to-one chat screen. The view side hands the presenter the
 * intent, context, activity and anchor views, and it accepts list refresh and scroll requests. The
 * presenter side takes the user's chat actions and switches event delivery on and off, and the
 * view receives its presenter through IBaseView's setPresenter.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.p2p;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class P2pChatActivityContract {
    interface IViewI extends IBaseView<IPrestenter> {
        Intent getCurrentIntent();

        Context getCurrentContext();

        Activity getCurrentActivity();

        void onUpdateMessage();

        void smoothScrollToPosition();

        View getCurrentView();

        View getIsFriendView();

        void onInitChat(List<RecordMsgBean> mImMessageList);
    }

    interface IPrestenter extends BasePresenter {
        void sendYXMessage(String value);

        void initChat();

        void receiveYXMessage(IMMessage imMessage);

        void loadMoreHistroryMessage();

        void clearData();

        void destory();

        void registerEvenbus();

        void unregisterEvenbus();

        void checkInfo();

        void addFriend();
    }
}
