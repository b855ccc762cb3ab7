/*
 * Plain holder for one cached message, pairing its session id with a group type.
 */
package com.zalrezo.nndj.tools.im.bean;

/**
 * 缓存里的一条会话消息
 */
public class ChatInfo {
    /**
     * 会话id
     */
    public String sessionID;
    public int grouptype;
}
