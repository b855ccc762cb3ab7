/*
 * ORMLite entity for a message body, kept in its own table and referenced from MessageBean by
 * foreign key. Which columns are filled depends on the kind of message.
 */
package com.zalrezo.nndj.tools.im.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 消息内容(MessageBean.data)，单独存一张表，MessageBean 以外键 data_id 指向它。
 * 聊天消息只有 content；系统消息用 msg、target_id、pk_id；赛事消息用 MainTitle、Message。
 */
@DatabaseTable(tableName = "tb_content_data")
public class ContentData {
    /**
     * Assigned by the database on insert; MessageBean's foreign key column stores this value.
     */
    @DatabaseField(generatedId = true)
    public long id;
    /**
     * 聊天文字
     */
    @DatabaseField
    public String content;
    /**
     * 系统消息文字
     */
    @DatabaseField
    public String msg;
    /**
     * 系统消息涉及的用户id(如申请加好友的人)
     */
    @DatabaseField
    public long target_id;
    /**
     * 对战id
     */
    @DatabaseField
    public int pk_id;
    /**
     * 赛事消息标题
     */
    @DatabaseField
    public String MainTitle;
    /**
     * 赛事消息内容
     */
    @DatabaseField
    public String Message;
}
