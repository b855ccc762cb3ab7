/*
 * Plain data class, not a MessageBean, holding a player's profile as Strings, including
 * numeric-looking ones such as PkNum, zhanli and userid.
 */
package com.zalrezo.nndj.tools.im.bean.chat;

/**
 * 身份信息透传收到的信息
 */
public class IDCardInfo {
    public String avatar;
    public String ProfileName;
    public String GameName;
    public String ProfileLvlLabel;
    public String ProfileWin;
    public String PkNum;
    public String zhanli;
    public String sex;
    public String userid;
}
