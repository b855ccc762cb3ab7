package com.zalrezo.nndj.bean.request;

/**
 * 聊天记录存储
 */

public class RoomChatSaveRequestInfo extends BaseRequestValueInfo {
    /**
     * 发送方用户ID
     */
    public String SenderUserId;
    /**
     * 发送方云信ID
     */
    public String SenderYxId;
    /**
     * 聊天室ZoneId
     */
    public String ZoneId;
    /**
     * 聊天室ZoneName
     */
    public String ZoneName;
    /**
     * 聊天室ID
     */
    public String ChatRoomId;
    /**
     * 聊天室群组YxId
     */
    public String YxGroupId;
    /**
     * 聊天室名称
     */
    public String ChatRoomName;
    /**
     * 聊天内容
     */
    public String Message;

}
