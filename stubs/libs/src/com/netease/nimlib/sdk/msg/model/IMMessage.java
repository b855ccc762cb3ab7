// Stand-in for the IM SDK's (com.netease.nimlib) IMMessage: a text message of a P2P or Team session.
// Serializable because the app writes one into a Parcel (ChatBean).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    /** The other account for P2P, the team id for Team. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    MsgDirectionEnum getDirect();

    String getContent();

    void setConfig(CustomMessageConfig config);
}
