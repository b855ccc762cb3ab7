/*
 * Holds one page of battle records. Each record has host and guest teams whose win flag gives the
 * outcome, plus bet type and amounts, publish time and team avatars. Several fields are private
 * and are read only through getters.
 */
package com.zalrezo.nndj.bean.response;

import java.util.List;

/**
 * 对战记录分页
 */
public class MyHistoryResultInfo {
    private List<BattlesBean> battles;

    public List<BattlesBean> getBattles() {
        return battles;
    }

    public static class BattlesBean {
        public long battle_id;
        /**
         * 发起方（主队）uid
         */
        public long uid;
        /**
         * 所查看的用户 uid（本地填写）
         */
        public long userid;
        /**
         * 发布时间，UNIX 秒
         */
        private int publish_time;
        /**
         * 1：积分，2：礼券
         */
        public int bet_type;
        private int bet_score;
        /**
         * Public, unlike bet_score, which is read through getBet_score.
         */
        public int bet_winscore;
        private TeamBean host_team;
        private TeamBean guest_team;
        private String host_team_avatar_url;
        private String guest_team_avatar_url;

        public int getPublish_time() {
            return publish_time;
        }

        public int getBet_score() {
            return bet_score;
        }

        public TeamBean getHost_team() {
            return host_team;
        }

        public TeamBean getGuest_team() {
            return guest_team;
        }

        public String getHost_team_avatar_url() {
            return host_team_avatar_url;
        }

        public String getGuest_team_avatar_url() {
            return guest_team_avatar_url;
        }
    }

    /**
     * Only the win flag is kept: getHost_team().getWin() == 1 means the host team won.
     */
    public static class TeamBean {
        /**
         * 1：胜，2：负
         */
        private int win;

        public int getWin() {
            return win;
        }
    }
}
