/*
 * Public-field payload for a fight application, adding competition and pk ids, text, a link and a
 * user id to MessageBean.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 有用户发起申请切磋的指令，由waiter发给发起者
 */
public class ApplyFightInfo extends MessageBean {
    public int competition_id;
    /**
     * (比赛类型说明)
     * 需要先缴费才能参赛
     */
    public String msg;
    public String url;
    public int pk_id;
    /**
     * //等待应战的对手ID
     */
    public long uid;

}
