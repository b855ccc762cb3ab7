// Stand-in for the IM SDK's (com.netease.nimlib) CustomNotification: a notice the app's server sent
// to this account through the relay (content is the server's JSON text).
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private final String sessionId;
    private final String content;
    private final long time;

    /** Made by the stand-in's client for each notice the relay delivers. */
    public CustomNotification(String sessionId, String content, long time) {
        this.sessionId = sessionId;
        this.content = content;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    /** Milliseconds. */
    public long getTime() {
        return time;
    }
}
