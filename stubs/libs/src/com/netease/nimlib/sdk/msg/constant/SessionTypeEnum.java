// Stand-in for the IM SDK's (com.netease.nimlib) SessionTypeEnum. The relay carries P2P and Team
// sessions; System and ChatRoom exist because the app switches over them.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team,
    System,
    ChatRoom
}
