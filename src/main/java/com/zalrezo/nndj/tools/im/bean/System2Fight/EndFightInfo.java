/*
 * Payload for a post-fight withdrawal notice, adding competition and pk ids, text, a link and the
 * withdrawing member's uid to MessageBean.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 对战结束撤离通知 组队，由waiter发给队长
 */
public class EndFightInfo extends MessageBean {
    public int competition_id;
    /**
     * //***改组队员撤离
     */
    public String msg;
    public String url;
    public int pk_id;
    /**
     * //撤离的组员id
     */
    public long uid;

}
