// Stand-in for the IM SDK's (com.netease.nimlib) QueryDirectionEnum: QUERY_OLD returns local messages
// earlier than the anchor, QUERY_NEW later ones.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
