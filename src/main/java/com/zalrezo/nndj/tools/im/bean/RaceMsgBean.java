/*
 * ORMLite entity for race notifications, built by JsonToBean from a NetEase custom notification's
 * JSON content. The parsed data object is not a column, so only what is copied into msgContent
 * survives saving.
 */
package com.zalrezo.nndj.tools.im.bean;

import com.zalrezo.appcore.utils.JsonUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * 赛事消息表的一行(grouptype 5 的自定义通知)。data 不存库，显示的文字存在 msgContent。
 */
@DatabaseTable(tableName = "tb_race_msg")
public class RaceMsgBean {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int grouptype;
    /**
     * 通知时间，秒
     */
    @DatabaseField
    public long timestamp;
    /**
     * 【标题】内容
     */
    @DatabaseField
    public String msgContent;
    @DatabaseField
    public long myUUID;
    @DatabaseField
    public String myYXID;

    /**
     * Not annotated, so ORMLite neither writes nor reads it; rows loaded from the table have it
     * null.
     */
    public ContentData data;

    /**
     * 把自定义通知的内容解析成赛事消息；解析不了或没有 data 时返回null
     */
    public static RaceMsgBean JsonToBean(CustomNotification message) {
        RaceMsgBean bean = JsonUtil.parsData(message.getContent(), RaceMsgBean.class);
        if (bean == null || bean.data == null) {
            return null;
        }
        // 与最近联系人表里的那条一样，取通知的时间
        bean.timestamp = message.getTime() / 1000;
        // getTime is in milliseconds; for example, 1500000000123 becomes 1500000000, and integer
        // division drops the remainder.
        return bean;
    }
}
