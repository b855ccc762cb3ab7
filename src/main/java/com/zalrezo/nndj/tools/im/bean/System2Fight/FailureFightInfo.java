/*
 * Payload for a lost-contact notice: competition and pk ids, end_time, text, a link and the uid of
 * the unreachable player, on top of MessageBean.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 对方失联提示
 * 由waiter发给发起者
 */
public class FailureFightInfo extends MessageBean {
    public int competition_id;
    public String end_time;
    /**
     * //(指令信息）
     * “对方失联，请申请仲裁”
     */
    public String msg;
    public String url;
    public int pk_id;
    /**
     * //失联者id
     */
    public long uid;

}
