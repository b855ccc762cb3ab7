/*
 * Pairs the room-settings view with its presenter: the view shows messages, can close and exposes
 * its Activity, while the presenter handles member-list navigation, leaving the room and teardown.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.setting;

import android.app.Activity;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

public interface RoomChatSettingContract {
    interface IViewI extends IBaseView<IPrestenter> {
        void setSnackMsg(String msg);
        void setSnackMsg(int id);
        void notifiedFinish();
        Activity getCurrentView();
    }
    interface IPrestenter extends BasePresenter {
        void toMemberActivity();
        void exitChatRoom();
        void end();
    }

}
