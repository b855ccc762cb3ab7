/*
 * Payload for a refused fight, adding competition and pk ids, text, a link and a long uid to
 * MessageBean's own fields.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 有用户拒绝应战的指令，由waiter发给发起者
 */
public class RefuseFightInfo extends MessageBean {

    public int competition_id;
    /**
     * //你发起的甲方退出的组人对战已被拒绝！
     */
    public String msg;
    public String url;
    /**
     * //对手ID
     */
    public int pk_id;
    public long uid;

}
