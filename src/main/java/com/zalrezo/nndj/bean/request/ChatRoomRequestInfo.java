/*
 * Requests a chat room by zone and room ID, ten items per page by default.
 */
package com.zalrezo.nndj.bean.request;

public class ChatRoomRequestInfo extends BaseRequestValueInfo {
    /**
     * 专区ID
     */
    public String ZoneId;
    /**
     * 房间ID
     */
    public String RoomId;
    /**
     * 每页数量
     */
    public int NumPerPage = 10;
}
