/*
 * ORMLite entity for one entry of the recent-contacts list, with public fields so a JSON parser
 * can fill it directly. The body lives in a separate ContentData row. Only that row's id is stored
 * here, so the ContentData must be inserted first to have an id. foreignAutoRefresh then issues an
 * extra query per loaded row to read the body.
 */
package com.zalrezo.nndj.tools.im.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 最近联系人表的一行(消息首页的一条)。云信消息和自定义通知的JSON内容解析成它后存库。
 * grouptype：1 系统，2 好友，3 陌生人，4 聊天室，5 赛事。
 * "_my" 是发这条消息的一方，"_other" 是收的一方；getContactId 以下是本地补上的字段。
 */
@DatabaseTable(tableName = "tb_message")
public class MessageBean {
    /**
     * Local primary key generated on insert, unrelated to any server id.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int grouptype;
    @DatabaseField
    public int msgtype;
    /**
     * 发送时间，秒
     */
    @DatabaseField
    public long timestamp;

    @DatabaseField
    public String nick_my;
    @DatabaseField
    public String yxid_my;
    @DatabaseField
    public String avatar_my;
    @DatabaseField
    public long uid_my;

    @DatabaseField
    public String nick_other;
    @DatabaseField
    public String yxid_other;
    @DatabaseField
    public String avatar_other;
    @DatabaseField
    public long uid_other;

    /**
     * 聊天室
     */
    @DatabaseField
    public String YxGroupId;
    /**
     * The zone and room fields describe the chat room context of the entry.
     */
    @DatabaseField
    public String ZoneId;
    @DatabaseField
    public String ZoneName;
    @DatabaseField
    public String RoomId;
    @DatabaseField
    public String ZoneAvatarUrl;

    /**
     * 消息内容，查询时一并读出
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public ContentData data;

    /**
     * 会话id(云信账号或群id)
     */
    @DatabaseField
    public String getContactId;
    /**
     * 收到的时间，毫秒
     */
    @DatabaseField
    public long localtime;
    /**
     * 未读数
     */
    @DatabaseField
    public int unreadNews;
    /**
     * 系统消息的 data.target_id
     */
    @DatabaseField
    public long systemTargetID;
    /**
     * 当前登录用户的uid和云信id
     */
    @DatabaseField
    public long myUUID;
    @DatabaseField
    public String myYXID;
}
