/*
 * Holds another user's profile and battle stats, including whether they are a friend. It carries
 * no session or messaging token.
 */
package com.zalrezo.nndj.bean.response;

/**
 * 用户信息查询结果
 */
public class UserDataResultInfo {
    public ProfileBean profile;
    public WatchBean watch;

    public static class ProfileBean {
        public String nick;
        /**
         * 0：未知，1：男，2：女
         */
        public int sex;
        public int avatar;
        public String avatar_url;
        /**
         * 是否关联角色(0：否 ,1：是)
         */
        public int is_role;
        /**
         * 是否好友(0：否 ,1：是)
         */
        public int is_friend;
        public String yx_accid;
    }

    public static class WatchBean {
        /**
         * 胜率，百分数
         */
        public int winning_probability;
        public int wins;
        public int fight_power;
        public String lol_title_cn;
    }
}
