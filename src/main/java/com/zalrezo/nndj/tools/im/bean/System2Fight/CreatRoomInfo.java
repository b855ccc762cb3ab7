/*
 * Payload telling a player to set up a fight room: besides competition and pk ids, text and a
 * link, it carries room_tite, area, room_pw, the end_time deadline and a user id.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 对战组队指令，组团，由waiter发给发起者
 */
public class CreatRoomInfo extends MessageBean {

    public int competition_id;
    /**
     * //(比赛信息及要求）
     * 请按指定时间以前在指定地点创建房间
     */
    public String msg;
    public String url;
    public String end_time;
    /**
     * //(房间标题)
     * “对战刑天”
     */
    public String room_tite;
    public String area;
    public String room_pw;
    public long uid;
    /**
     * //(对手ID）
     */
    public int pk_id;

}
