/*
 * Groups empty marker classes whose type alone signals that a chat room ended or that a friend,
 * stranger or system entry was deleted.
 */
package com.zalrezo.nndj.bean.evenbus;

public class MessageEvent {
    /**
     * 聊天室结束
     */
    public static class ChatRoomFinish{}
    /**
     * 删除好友
     */
    public static class FriendsDelete{}

    /**
     * 删除陌生人
     */
    public static class StrangerDelete{}


    /**
     * 删除系统通知的
     */
    public static class SystemDelete{}

}
