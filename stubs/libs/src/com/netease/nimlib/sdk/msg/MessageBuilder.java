// Stand-in for the IM SDK's (com.netease.nimlib) MessageBuilder: builds the messages the stand-in's
// MsgService sends and queries with.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.RelayClient;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new RelayClient.Message(sessionId, sessionType, MsgTypeEnum.text, text, System.currentTimeMillis());
    }

    /** A message with no content, used as a query anchor at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new RelayClient.Message(sessionId, sessionType, null, null, time);
    }
}
