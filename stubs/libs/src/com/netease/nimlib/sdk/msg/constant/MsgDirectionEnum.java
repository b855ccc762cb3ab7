// Stand-in for the IM SDK's (com.netease.nimlib) MsgDirectionEnum: Out for a message this account sent,
// In for one it received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
