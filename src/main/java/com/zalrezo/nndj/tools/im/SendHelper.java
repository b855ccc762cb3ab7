/*
 * Sends an app message in two independent steps. The whole RecordMsgBean is serialized to JSON and
 * sent through IMManager as a P2P or team message. A save request built from selected bean fields
 * is then posted to the server through HttpUtils. The save is issued regardless of how the send
 * turns out, both outcomes are only logged, and IMManager must already be initialized.
 */
package com.zalrezo.nndj.tools.im;

import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.bean.request.P2pChatSaveRequestInfo;
import com.zalrezo.nndj.bean.request.RoomChatSaveRequestInfo;
import com.zalrezo.nndj.bean.response.BaseHttpResult;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

//云信消息发送辅助类
public class SendHelper {
    //通过云信发送消息，再将消息保存到服务端
    public static void sendP2PMessage(RecordMsgBean messageBean, String yxid) {
        // The whole bean becomes the IM message body, while the server save below receives only
        // data.content as its message.
        String appMessage = JsonUtil.objectToString(messageBean);
        IMManager.getInstance().sendP2PMsg(appMessage, yxid);

        //构造 save 参数
        P2pChatSaveRequestInfo p2pChatSaveRequestInfo = new P2pChatSaveRequestInfo();
        p2pChatSaveRequestInfo.Message = messageBean.data.content;
        // Numeric ids are turned into strings by concatenation with an empty string.
        p2pChatSaveRequestInfo.ReceiverUserId = ""+messageBean.uid_other;
        p2pChatSaveRequestInfo.ReceiverYxId = messageBean.yxid_other;
        p2pChatSaveRequestInfo.SenderUserId = ""+messageBean.uid_my;
        p2pChatSaveRequestInfo.SenderYxId = messageBean.yxid_my;
        HttpUtils.requestP2pChatSave(p2pChatSaveRequestInfo, new Subscriber<BaseHttpResult>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests unbounded demand, so every result the save call emits is delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                // Results and errors are only logged; the caller is not told and nothing is
                // retried.
                LogUtils.e(baseHttpResult.toString());
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e(t.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public static void sendGroupMessage(RecordMsgBean messageBean, String yxid) {
        String appMessage = JsonUtil.objectToString(messageBean);
        // Here yxid is the team id the message is sent to.
        IMManager.getInstance().sendGroupMsg(appMessage, yxid);

        //构造 save 参数
        RoomChatSaveRequestInfo roomChatSaveRequestInfo = new RoomChatSaveRequestInfo();
        // Room and zone fields are copied from the bean unchanged; the group save has no receiver
        // fields, only the sender's.
        roomChatSaveRequestInfo.ChatRoomId = messageBean.RoomId;
        roomChatSaveRequestInfo.ChatRoomName = messageBean.RoomName;
        roomChatSaveRequestInfo.ZoneId = messageBean.ZoneId;
        roomChatSaveRequestInfo.ZoneName = messageBean.ZoneName;
        roomChatSaveRequestInfo.YxGroupId = messageBean.YxGroupId;
        roomChatSaveRequestInfo.Message = messageBean.data.content;
        roomChatSaveRequestInfo.SenderUserId = ""+messageBean.uid_my;
        roomChatSaveRequestInfo.SenderYxId = messageBean.yxid_my;
        HttpUtils.requestRoomChatSave(roomChatSaveRequestInfo, new Subscriber<BaseHttpResult>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                LogUtils.e(baseHttpResult.toString());
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e(t.toString());
            }

            @Override
            public void onComplete() {

            }
        });


    }
}
