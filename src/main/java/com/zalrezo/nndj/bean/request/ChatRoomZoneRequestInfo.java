/*
 * Requests chat zones, defaulting to the first page of 100.
 */
package com.zalrezo.nndj.bean.request;

public class ChatRoomZoneRequestInfo extends BaseRequestValueInfo {
    /**
     * 分页索引
     */
    public int PageNum = 1;
    /**
     * 每页数量
     */
    public int NumPerPage = 100;
}
