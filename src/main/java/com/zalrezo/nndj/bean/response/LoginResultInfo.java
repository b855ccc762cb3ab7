/*
 * Holds the login reply: the user ID and session token, the profile with the messaging account and
 * its token, account balances, and battle stats. Birth is in UNIX seconds and the win rate is a
 * whole percentage.
 */
package com.zalrezo.nndj.bean.response;

/**
 * 登录结果
 */
public class LoginResultInfo {
    public long uid;
    public String token;
    public ProfileBean profile;
    public AccountBean account;
    /**
     * Has the same fields as UserDataResultInfo.WatchBean but is a separate class, so one cannot
     * be assigned to the other.
     */
    public WatchBean watch;

    /**
     * 用户资料及云信账号
     */
    public static class ProfileBean {
        public String nick;
        /**
         * 0：未知，1：男，2：女
         */
        public int sex;
        /**
         * 生日，UNIX 秒，0 为未设置
         */
        public long birth;
        /**
         * 默认头像序号
         */
        public int avatar;
        public String avatar_url;
        /**
         * 是否关联角色(0：否 ,1：是)
         */
        public int is_role;
        /**
         * 云信账号
         */
        public String yx_accid;
        /**
         * 云信token
         */
        public String yx_token;
    }

    /**
     * 账户
     */
    public static class AccountBean {
        public int niubi_count;
        public int point_count;
    }

    /**
     * 战绩
     */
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
