/*
 * Gives ChatUserInfo rows the base DAO operations, keyed by String ids.
 */
package com.zalrezo.nndj.tools.ormlite.dao;

import com.zalrezo.nndj.tools.im.bean.sql.ChatUserInfo;
import com.zalrezo.nndj.tools.ormlite.BaseOrmliteDao;

public class ChatUserInfoDao extends BaseOrmliteDao<ChatUserInfo, String> {

}
