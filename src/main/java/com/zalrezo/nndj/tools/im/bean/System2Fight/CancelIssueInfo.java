/*
 * Payload for withdrawing a published competition: competition and pk ids, text and a link, with
 * no user id field.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 撤销己发布的赛事
 */
public class CancelIssueInfo extends MessageBean {

    public int competition_id;
    /**
     * //(信息说明)
     * 你发布的比赛已撤销
     */
    public String msg;
    public String url;
    /**
     * //对手ID
     */
    public int pk_id;
}
