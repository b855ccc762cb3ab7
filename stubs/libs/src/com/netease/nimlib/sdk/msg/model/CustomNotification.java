// Stand-in for the IM SDK's (com.netease.nimlib) CustomNotification: a notice the app's server sent
// to this account through the relay (content is the server's JSON text).
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private String sessionId;
    private String content;
    private long time;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Milliseconds. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
