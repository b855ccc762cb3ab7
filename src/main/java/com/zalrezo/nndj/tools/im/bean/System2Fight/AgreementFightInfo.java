/*
 * Data holder for an agreed fight: competition and pk ids, room_tite, area, room_pw, end_time, a
 * link, text and a user id.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

public class AgreementFightInfo extends MessageBean {
    public int competition_id;
    public String room_tite;
    public String area;
    public String room_pw;
    /**
     * 付款规则及对赛截图要求
     */
    public String msg;
    public String url;
    public String end_time;
    public long uid;
    public int pk_id;
}
