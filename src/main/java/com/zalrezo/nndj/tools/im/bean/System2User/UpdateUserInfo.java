/*
 * Refresh payload with a user's avatar id and URL, nick, phone, sex and the int niubi, gift and
 * points counts.
 */
package com.zalrezo.nndj.tools.im.bean.System2User;

import com.zalrezo.nndj.tools.im.bean.MessageBean;

/**
 * 刷新用户信息
 */
public class UpdateUserInfo extends MessageBean{
    public int avatar;
    public String avatar_url;
    public String nick;
    public String phone;
    public int niubi;
    public int gift;
    public int sex;
    public int points;
}
