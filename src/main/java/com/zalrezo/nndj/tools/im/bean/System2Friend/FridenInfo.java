/*
 * Friend-request payload: a text message and the int target_id.
 */
package com.zalrezo.nndj.tools.im.bean.System2Friend;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 加好友
 */
public class FridenInfo extends MessageBean {
    public String msg;
    public int target_id;
}
