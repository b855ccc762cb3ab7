package com.zalrezo.nndj.bean.request;

/**
 * 聊天记录存储
 */

public class P2pChatSaveRequestInfo extends BaseRequestValueInfo {

    /**
     * 发送方用户ID
     */
    public String SenderUserId;
    /**
     * 发送方云信ID
     */
    public String SenderYxId;
    /**
     * 接收方用户ID
     */
    public String ReceiverUserId;
    /**
     * 接收方云信ID
     */
    public String ReceiverYxId;
    /**
     * 聊天内容
     */
    public String Message;

}
