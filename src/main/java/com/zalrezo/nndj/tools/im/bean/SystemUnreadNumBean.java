/*
 * ORMLite entity holding an unread system-message counter for a user, who is identified by a text
 * uid and a NetEase id. The id column is generated, and uid has no uniqueness constraint.
 */
package com.zalrezo.nndj.tools.im.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 系统消息未读数，每个登录用户(uid)一行
 */
@DatabaseTable(tableName = "tb_system_unread_num")
public class SystemUnreadNumBean {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String uid;
    @DatabaseField
    public String yx_id;
    @DatabaseField
    public int systemUnreadNum;
}
