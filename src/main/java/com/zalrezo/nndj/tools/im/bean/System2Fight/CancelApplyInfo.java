/*
 * Public-field payload for a cancelled fight application, adding competition and pk ids, text, a
 * link and a user id to MessageBean.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 有用户取消申请切磋的指令，由waiter发给发起者
 */
public class CancelApplyInfo extends MessageBean {
    public int competition_id;
    /**
     * //你发起的对战撤销成功
     */
    public String msg;
    public String url;
    public int pk_id;
    /**
     * //对手ID
     */
    public long uid;
}
