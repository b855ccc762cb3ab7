// Stand-in for the IM SDK's (com.netease.nimlib) MsgService: sending through the relay, and the local
// message history and recent contacts of the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * Messages of the anchor's session before (QUERY_OLD) or after (QUERY_NEW) it, oldest first (the app
     * passes asc true only); an anchor of time 0 with QUERY_OLD means "from the newest".
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** Messages of the type in every session, earlier than the anchor (null or time 0: from the newest). */
    InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit);

    void deleteChattingHistory(IMMessage message);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    void clearMsgDatabase(boolean clearRecent);

    /** Observers of recent contacts hear of the change when there was something unread. */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);
}
