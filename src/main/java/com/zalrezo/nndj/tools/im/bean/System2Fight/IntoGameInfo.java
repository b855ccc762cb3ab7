/*
 * Payload telling players to enter the game, carrying competition and pk ids, end_time, text, a
 * link and a long uid on top of MessageBean's fields.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 通知所有参赛选手进入游戏
 */
public class IntoGameInfo extends MessageBean {
    public int competition_id;
    public String end_time;
    /**
     * //(进入说明）
     * “对战开始”
     */
    public String msg;
    public String url;
    /**
     * //(对手ID）
     */
    public int pk_id;
    /**
     * //组队室的id
     */
    public long uid;

}
