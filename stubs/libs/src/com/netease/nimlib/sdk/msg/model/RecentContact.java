// Stand-in for the IM SDK's (com.netease.nimlib) RecentContact: one session's last message and unread
// count, kept locally by the stand-in.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public interface RecentContact {
    String getContactId();

    /** The last message's text. */
    String getContent();

    MsgTypeEnum getMsgType();

    /** The last message's time in milliseconds. */
    long getTime();

    int getUnreadCount();
}
