/*
 * Declares the two halves of the chat room screen's presenter pair: the presenter interface the
 * activity calls for chat, history, halls and room switching, and the view interface the presenter
 * calls back to update the screen. Hall switching runs through both: the view passes a tapped hall
 * to changHall, and the presenter answers with showChangingHall and then changHallResult.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.response.ChatRoomHallQueryResultInfo;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface RoomChatActivityContract {


    ////////////Iprestener
    interface IPrestenter extends BasePresenter {

        void registerEvenbus();

        void unregisterEvenbus();
        //清除数据
        void clearData();

        /**
         * The activity calls this each time it opens the hall panel; it receives rooms through
         * setHallsData.
         */
        void requestHallData();

        /**
         * desription:发送网易消息
         */
        void sendYXMessage(String text);

        /**
         * desription:在RecycleView中显示聊天消息
         */
        void receiveYXMessage(IMMessage message);

        /**
         * desription:加载网易消息历史
         */
        void loadMoreHistroryMessage();

        /**
         * desription:初始化聊天页面
         */
        void initChat();

        /**
         * desription:跳转到房间信息页面
         */
        void toRoomSettingActivity();

        /**
         * desription:解散聊天室或者离开聊天室
         */
        void end();

        //切换大厅
        void changHall(ChatBean item);


    }


    /////////////UI接口
    interface IViewI extends IBaseView<IPrestenter> {
        /**
         * The activity calls this once older history has been added, to refresh the list and
         * re-enable pull-down loading.
         */
        void onUpdateMessage();
        /**
         * Refreshes the chat list and scrolls to its last item, if any.
         */
        void smoothScrollToPosition();

        /**
         * Receives the count as text; the activity appends the online label itself.
         */
        void setPeopleNum(String num);

        //聊天室的界面
        View getCurrentView();

        void onInitChat(List<RecordMsgBean> mImMessageList);

        /**
         * The bean marks the current room, whose cell the grid highlights.
         */
        void setHallsData(List<ChatRoomHallQueryResultInfo.RoomsBean> datas, ChatBean bean);

        Context getCurrentContext();

        Activity getCurrentActivity();

        Intent getCurrentIntent();


        /**
         * 显示切换大厅的页面
         *
         * @param bean
         */
        void showChangingHall(ChatBean bean);

        /**
         * An empty or null errmsg means the switch succeeded; otherwise errmsg is shown and the
         * overlay is removed.
         */
        void changHallResult(ChatBean bean, String errmsg);


        /**
         * 展示snakemsg
         *
         * @param msgStr
         */
        void setSnackMsg(String msgStr);

        /**
         * 使用string.xml中的文字
         *
         * @param msgId
         */
        void setSnackMsg(int msgId);


    }


}
