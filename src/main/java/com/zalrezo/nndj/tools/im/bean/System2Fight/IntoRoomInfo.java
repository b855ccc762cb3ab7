/*
 * Payload sent to team members when a team forms, carrying competition and pk ids, end_time, text,
 * a link and a long uid on top of MessageBean.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 組隊時，由waiter發給組員
 */
public class IntoRoomInfo extends MessageBean {
    public int competition_id;
    public String end_time;
    /**
     * //（進入說明）
     * “請前往指定地點集合”
     */
    public String msg;
    public String url;
    /**
     * //(對手ID）
     */
    public int pk_id;
    /**
     * //领队登录游戏后的房间id
     */
    public long uid;

}
