/*
 * Holds nearby users in the order the reply lists them. Each has an identity, avatar, messaging
 * account, role and friend flags, game title, power, and distance.
 */
package com.zalrezo.nndj.bean.response;

import java.util.List;

/**
 * 附近的人，按距离由近到远
 */
public class NearbyQueryResultInfo {
    /**
     * Read only through getMembers; there is no setter.
     */
    private List<MembersBean> members;

    public List<MembersBean> getMembers() {
        return members;
    }

    public static class MembersBean {
        public long uid;
        public String nick;
        /**
         * 0：未知，1：男，2：女
         */
        public int sex;
        public int avatar;
        public String avatar_url;
        public String yx_accid;
        /**
         * 是否关联角色(0：否 ,1：是)
         */
        public int is_role;
        public String lol_title;
        public String fight_power;
        /**
         * 是否好友(0：否 ,1：是)
         */
        public int friend;
        /**
         * 距离，米
         */
        public int distant;

        public String getNick() {
            return nick;
        }

        public String getLol_title() {
            return lol_title;
        }

        public String getFight_power() {
            return fight_power;
        }
    }
}
