/*
 * Paged member query for one chat room, defaulting to page 1, ten per page.
 */
package com.zalrezo.nndj.bean.request;

public class ChatRoomMemberQueryRequestInfo extends BaseRequestValueInfo {
    /**
     * 专区ID
     */
    public String ZoneId;
    /**
     * 房间ID
     */
    public String RoomId;
    /**
     * 分页索引
     */
    public int PageNum=1;
    /**
     * 每页数量
     */
    public int NumPerPage = 10;
}
