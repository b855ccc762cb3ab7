/*
 * Presenter that loads the chat room zones and enters a zone's room through HttpUtils, receiving
 * results as a reactive-streams Subscriber. The constructor registers the presenter with the view.
 * start must run before any request, because the no-network and error paths show toasts through
 * the activity it stores. getChatRoomZone checks the network, reports success and then passes the
 * zones to the view, or on error clears the list and reports failure. enterChatRoomEvent shows a
 * progress dialog, and on success copies the room details into a ChatBean, opens the chat room
 * screen and dismisses the dialog.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chatRoom;

import android.text.TextUtils;

import com.zalrezo.appcore.utils.NetworkUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.request.ChatRoomRequestInfo;
import com.zalrezo.nndj.bean.request.ChatRoomZoneRequestInfo;
import com.zalrezo.nndj.bean.response.ChatRoomServiceQueryResultInfo;
import com.zalrezo.nndj.bean.response.IntoChatRoomResultInfo;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.view.dialog.match.ProgressBarDailog;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ChatRoomZonePresenter implements ChatRoomZoneFragmentContract.IPrestenter {
    private ChatRoomZoneFragmentContract.IViewI iView;
    private IndexFragmentActivity mCurrentSuperActivity;

    public ChatRoomZonePresenter(ChatRoomZoneFragmentContract.IViewI iView) {
        this.iView = iView;
        // Hands this presenter to the view, so the view can call it from then on.
        this.iView.setPresenter(this);
    }

    @Override
    public void start() {
        // The view's activity must be an IndexFragmentActivity, otherwise this cast throws
        // ClassCastException.
        mCurrentSuperActivity  = (IndexFragmentActivity) iView.getCurrentView();
    }

    //进入聊天室的点击事件处理
    @Override
    public void enterChatRoomEvent(String ZoneId, String ZoneName) {
        // Without a network the request is never sent: the view is told the load failed and a
        // short toast is shown, before any dialog appears.
        if (!NetworkUtils.isNetworkAvailable(iView.getCurrentView())) {
            iView.onLoadFailed();
            TSnackFactory.showshortToastForTop(mCurrentSuperActivity.getCurrentView(), R.string.all_nonet);
            return;
        }
        //启动蒙布
        ProgressBarDailog.getInstance().show(iView.getMYFragmentManager(), ProgressBarDailog.class.getSimpleName());
        ChatRoomRequestInfo chatRoomRequestInfo = new ChatRoomRequestInfo();
        chatRoomRequestInfo.ZoneId = ZoneId;
        HttpUtils.requestIntoChatRoom(chatRoomRequestInfo, new Subscriber<IntoChatRoomResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requesting Long.MAX_VALUE means unbounded demand under Reactive Streams, so
                // results are delivered without backpressure.
                s.request(Long.MAX_VALUE);
            }
            @Override
            public void onNext(IntoChatRoomResultInfo intoChatRoomResultInfo) {
                // Copies the room id, group id, names, online count, avatar and members from the
                // response into the ChatBean passed to the chat room screen.
                ChatBean chatBean = new ChatBean();
                chatBean.yxid = intoChatRoomResultInfo.Room.YxGroupId;
                chatBean.chatRoom_peopleNum = intoChatRoomResultInfo.Room.OnlineCount;
                chatBean.members = (ArrayList) intoChatRoomResultInfo.Members;
                chatBean.chatRoom_zoneName = intoChatRoomResultInfo.Room.ZoneName;
                chatBean.chatRoom_roomName = intoChatRoomResultInfo.Room.RoomName;
                chatBean.chatRoom_zoneId = intoChatRoomResultInfo.Room.ZoneId;
                chatBean.chatRoom_roomId = intoChatRoomResultInfo.Room.RoomId;
                chatBean.members = (ArrayList) intoChatRoomResultInfo.Members;
                chatBean.chatRoom_avatarUrl = intoChatRoomResultInfo.Room.ZoneAvatarUrl;
                IntentUtils.toChatRoomActivity(iView.getCurrentView(), chatBean);
                // The dialog is closed only after the chat room screen has been started.
                ProgressBarDailog.dismissDialog();
            }

            @Override
            public void onError(Throwable t) {
                // Shows the error's own message if it has one, otherwise a fixed network-error
                // text.
                if (t != null && !TextUtils.isEmpty(t.getMessage()))
                    TSnackFactory.showDefaultToastForTop(mCurrentSuperActivity.getCurrentView(), t.getMessage());
                else
                    TSnackFactory.showDefaultToastForTop(mCurrentSuperActivity.getCurrentView(), "网络错误");
                ProgressBarDailog.dismissDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //获取需要的专区
    @Override
    public void getChatRoomZone() {
        if (!NetworkUtils.isNetworkAvailable(iView.getCurrentView())) {
            iView.onLoadFailed();
            TSnackFactory.showshortToastForTop(mCurrentSuperActivity.getCurrentView(), R.string.all_nonet);
            return;
        }
        // The zone query sends a new request object with no fields set.
        ChatRoomZoneRequestInfo chatRoomZoneRequestInfo = new ChatRoomZoneRequestInfo();
        HttpUtils.requestChatRoomServiceQuery(chatRoomZoneRequestInfo, new Subscriber<ChatRoomServiceQueryResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(ChatRoomServiceQueryResultInfo chatRoomServiceQueryResultInfo) {
                List<ChatRoomServiceQueryResultInfo.ZonesBean> listdata = chatRoomServiceQueryResultInfo.Zones;
                // The success state is reported before the data arrives, so the content view is
                // shown while setZoneAdapter fills it.
                iView.onLoadSuccess();
                iView.setZoneAdapter(listdata);
            }

            @Override
            public void onError(Throwable t) {
                // Passing null makes the adapter's item count zero, so zones from an earlier load
                // are no longer shown.
                iView.setZoneAdapter(null);
                iView.onLoadFailed();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
