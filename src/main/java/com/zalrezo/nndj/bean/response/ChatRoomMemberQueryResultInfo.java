/*
 * Holds one page of chat room members, each with an ID, nick, avatar number and URL, account, sex,
 * friend flag, and game title and power.
 */
package com.zalrezo.nndj.bean.response;

import java.util.List;

/**
 * 聊天室成员分页
 */
public class ChatRoomMemberQueryResultInfo {
    public List<MembersBean> Members;

    public static class MembersBean {
        public long Uid;
        public String Nick;
        public int Avatar;
        public String AvatarUrl;
        public String YxAccid;
        /**
         * 0：未知，1：男，2：女
         */
        public int Sex;
        /**
         * 是否好友(0：否 ,1：是)
         */
        public int IsFriend;
        public String LolTitle;
        public String FightPower;
    }
}
