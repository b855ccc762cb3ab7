/*
 * Holds the list of chat zones, each with an ID, a name and an icon URL.
 */
package com.zalrezo.nndj.bean.response;

import java.util.List;

/**
 * 聊天室专区列表
 */
public class ChatRoomServiceQueryResultInfo {
    public List<ZonesBean> Zones;

    public static class ZonesBean {
        public String ZoneId;
        public String ZoneName;
        public String ZoneIconUrl;
    }
}
