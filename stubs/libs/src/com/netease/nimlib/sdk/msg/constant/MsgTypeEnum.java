// Stand-in for the IM SDK's (com.netease.nimlib) MsgTypeEnum. The relay carries text messages only;
// notification is the type the app skips in recent contacts.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    notification
}
