/*
 * Holds the friend list, which is private and read through getFriends. Each friend's fields are
 * public, but only some of them also have getters. The other fields, such as fid, faccid and
 * is_role, are read directly.
 */
package com.zalrezo.nndj.bean.response;

import java.util.List;

/**
 * 好友列表
 */
public class FriendsMemberQueryResultInfo {
    private List<FriendsBean> friends;

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public static class FriendsBean {
        /**
         * 好友 uid
         */
        public long fid;
        public String fnick;
        /**
         * 好友云信账号
         */
        public String faccid;
        /**
         * A numeric avatar, separate from avatar_url.
         */
        public int avatar;
        public String avatar_url;
        /**
         * 0：未知，1：男，2：女
         */
        public int sex;
        /**
         * 1：在线
         */
        public int online;
        /**
         * 2、3：手机，其它：电脑
         */
        public int online_type;
        /**
         * 是否关联角色(0：否 ,1：是)
         */
        public int is_role;
        public String lol_title;
        public String fight_power;
        /**
         * 排序首字母（本地填写）
         */
        public String sortLetters;

        public String getFnick() {
            return fnick;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getSex() {
            return sex;
        }

        public int getOnline() {
            return online;
        }

        public int getOnline_type() {
            return online_type;
        }

        public String getLol_title() {
            return lol_title;
        }

        public String getFight_power() {
            return fight_power;
        }
    }
}
