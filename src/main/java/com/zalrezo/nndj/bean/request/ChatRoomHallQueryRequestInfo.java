/*
 * Paged query for the chat rooms of one zone, by ZoneId.
 */
package com.zalrezo.nndj.bean.request;

public class ChatRoomHallQueryRequestInfo extends BaseRequestValueInfo {
    /**
     * 专区ID
     */
    public String ZoneId;
    /**
     * 分页索引
     */
    public int PageNum;
    /**
     * 每页数量
     */
    public int NumPerPage;
}
