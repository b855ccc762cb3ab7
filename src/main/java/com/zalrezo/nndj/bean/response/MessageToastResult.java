/*
 * Holds match popup data sent from a web page: titles and message, match ID, password flag, input
 * prompt and tip, request URL, and the name of the page function that receives the result.
 */
package com.zalrezo.nndj.bean.response;

/**
 * 网页 MatchToast 传来的比赛弹窗信息
 */
public class MessageToastResult {
    public String ToastType;
    public String WindowTitle;
    public String MianTitle;
    public String Message;
    public String MatchId;
    /**
     * "1"：报名需要密码
     */
    public String HasPassword;
    public String InputPrompt;
    public String InputTip;
    /**
     * 结果回调的网页函数名
     */
    public String Function;
    public String RequestUrl;
}
