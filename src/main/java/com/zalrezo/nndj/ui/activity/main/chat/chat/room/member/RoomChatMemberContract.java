/*
 * Pairs the member-list screen with its presenter. The view shows pages, ends the loading
 * indicators and shows messages. The presenter fetches pages and opens chat or profile screens.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.member;

import android.app.Activity;

import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.response.ChatRoomMemberQueryResultInfo;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

import java.util.List;

public interface RoomChatMemberContract {
    interface IViewI extends IBaseView<IPrestenter> {
        void setRecycleData(boolean isLoadMore, List<ChatRoomMemberQueryResultInfo.MembersBean> datas);

        Activity getCurrentView();

        void finishLoading();

        void setSnackMsg(String msg);

        /**
         * id names a string resource.
         */
        void setSnackMsg(int id);
    }

    interface IPrestenter extends BasePresenter {
        /**
         * isLoadMore decides whether the view appends the page or replaces its list, and pageNum
         * counts from 1.
         */
        void requestMember(boolean isLoadMore, int pageNum);

        void toChatActivity(ChatBean chatBean);

        void toMemberDatailActivity(String uid);
    }
}
