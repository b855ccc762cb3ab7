/*
 * Payload for a published-competition notice; every field is a String except the two ints, and
 * together they describe title, time, slogan, type, stake, area and status.
 */
package com.zalrezo.nndj.tools.im.bean.System2Fight;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 赛事发布成功通知，赛事开始且无人申请时，推送给发布着
 */
public class IssueFightInfo extends MessageBean {
    /**
     * //参赛赛事id
     */
    public String competition_id;
    public String competition_title;
    public String competition_time;
    public String competition_slogan;
    public String competition_type;
    /**
     * //(押金数额)
     */
    public String bet_score;
    public String area_id;
    /**
     * //(区服名)
     */
    public String area_iname;
    /**
     * //赛事状态0-申请后未付款；1-申请后已付款；2-申请后出戏
     */
    public int competition_status;
    /**
     * //0-发起者；1-申请者
     */
    public int uid;
    /**
     * //(付款信息）
     * “你的赛事发布成功,请等待高手应战，或尽早大他虐到最后一分一秒”
     */
    public String msg;

}
