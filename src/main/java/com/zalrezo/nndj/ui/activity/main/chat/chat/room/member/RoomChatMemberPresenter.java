/*
 * Fetches a chat room's members page by page and hands the results to the view. start reads the
 * room from the activity's intent and loads page 1. Every later request reuses that room's zone
 * and room ids, so start must run before any other requestMember call.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.member;

import android.text.TextUtils;

import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.request.ChatRoomMemberQueryRequestInfo;
import com.zalrezo.nndj.bean.response.ChatRoomMemberQueryResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class RoomChatMemberPresenter implements RoomChatMemberContract.IPrestenter {

    private RoomChatMemberContract.IViewI iViewI;
    private ChatBean chatBean;

    public RoomChatMemberPresenter(RoomChatMemberContract.IViewI iViewI) {
        this.iViewI = iViewI;
        this.iViewI.setPresenter(this);
    }

    @Override
    public void start() {
        chatBean = iViewI.getCurrentView().getIntent().getParcelableExtra("room_bean");
        requestMember(false, 1);
    }

    @Override
    public void requestMember(final boolean isLoadMore, int pageNum) {
        ChatRoomMemberQueryRequestInfo chatRoomMemberQueryRequestInfo = new ChatRoomMemberQueryRequestInfo();
        chatRoomMemberQueryRequestInfo.ZoneId = chatBean.chatRoom_zoneId;
        chatRoomMemberQueryRequestInfo.RoomId = chatBean.chatRoom_roomId;
        // For a refresh pageNum is ignored and page 1 is always sent.
        if (isLoadMore) {
            chatRoomMemberQueryRequestInfo.PageNum = pageNum;
        } else {
            chatRoomMemberQueryRequestInfo.PageNum = 1;
        }
        HttpUtils.requestChatRoomMemberQuery(chatRoomMemberQueryRequestInfo, new Subscriber<ChatRoomMemberQueryResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requesting Long.MAX_VALUE asks for unbounded delivery. Without any request, no
                // onNext would arrive.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(ChatRoomMemberQueryResultInfo chatRoomMemberQueryResultInfo) {
                // The view receives the page before loading ends, so the list is already updated
                // when the indicator stops.
                iViewI.setRecycleData(isLoadMore, chatRoomMemberQueryResultInfo.Members);
                iViewI.finishLoading();
            }

            @Override
            public void onError(Throwable t) {
                iViewI.finishLoading();
                // Shows the error's own message when it has one, and otherwise a fixed fallback
                // text.
                if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                    iViewI.setSnackMsg(t.getMessage());
                } else {
                    iViewI.setSnackMsg("请求数据失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void toChatActivity(ChatBean chatBean) {
        // Tapping your own row opens nothing. Any other member opens a one-to-one chat.
        if (chatBean.uid != LoginManager.getInstance().getUid())
            IntentUtils.toP2PActivity(iViewI.getCurrentView(), chatBean);
    }

    @Override
    public void toMemberDatailActivity(String uid) {
        IntentUtils.toPersonDetailActivity(iViewI.getCurrentView(), uid);
    }
}
