/*
 * Holds a zone's chat halls. Each entry carries its zone and room IDs and names, plus online,
 * capacity and auto-enter counts.
 */
package com.zalrezo.nndj.bean.response;

import java.util.List;

/**
 * 专区的聊天大厅列表
 */
public class ChatRoomHallQueryResultInfo {
    public List<RoomsBean> Rooms;

    public static class RoomsBean {
        public String ZoneId;
        public String ZoneName;
        public String RoomId;
        public String RoomName;
        /**
         * 在线人数
         */
        public int OnlineCount;
        /**
         * 容量
         */
        public int MaxCapacity;
        /**
         * 自动进入的人数上限
         */
        public int AutoEnterLimit;
    }
}
