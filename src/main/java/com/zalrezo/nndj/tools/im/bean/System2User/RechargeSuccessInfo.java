/*
 * Payment-success payload carrying a message text and the int niubi_count.
 */
package com.zalrezo.nndj.tools.im.bean.System2User;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 付款成功
 */
public class RechargeSuccessInfo extends MessageBean{

    public String msg;
    public int niubi_count;

}
