/*
 * Plain data class, not a MessageBean, whose fields are all Strings, including the competition id
 * and bet_score.
 */
package com.zalrezo.nndj.tools.im.bean.chat;

/**
 * 对战后透传收到的信息
 */
public class FightInfo {
    public String competition_id;
    public String competition_title;
    public String avatar;
    public String competition_slogan;
    public String bet_score;
    public String area_id;
}
