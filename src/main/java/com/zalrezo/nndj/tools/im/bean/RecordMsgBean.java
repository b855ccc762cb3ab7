/*
 * ORMLite entity for the chat history table, and also the JSON shape of messages that are sent.
 * JsonToBean parses an IMMessage's content into it and copies the nested data object into sdata as
 * JSON, because data itself has no column. JsonToBean leaves direct, myUUID and myYXID unset.
 */
package com.zalrezo.nndj.tools.im.bean;

import com.zalrezo.appcore.utils.JsonUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天记录表的一行，也是发出的云信消息内容(整个对象转成JSON发送)。
 * data 不存库，存的是它的JSON(sdata)；direct、myUUID、myYXID 是本地补上的字段。
 */
@DatabaseTable(tableName = "tb_record_msg")
public class RecordMsgBean {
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
    /**
     * Stored as text, unlike the numeric uid_my and uid_other.
     */
    @DatabaseField
    public String sender_uid;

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
    @DatabaseField
    public String ZoneId;
    @DatabaseField
    public String ZoneName;
    @DatabaseField
    public String RoomId;
    @DatabaseField
    public String RoomName;
    @DatabaseField
    public String ZoneAvatarUrl;

    /**
     * Not persisted, so it is null on rows read back from the table; the text must then be taken
     * from sdata.
     */
    public RecentDataBean data;
    /**
     * data 的JSON
     */
    @DatabaseField
    public String sdata;
    /**
     * 收到的(In)还是自己发的(Out)
     */
    @DatabaseField
    public MsgDirectionEnum direct;
    @DatabaseField
    public long myUUID;
    @DatabaseField
    public String myYXID;

    /**
     * Carries only the chat text; its JSON form is what sdata holds.
     */
    public static class RecentDataBean {
        public String content;
    }

    /**
     * 把云信消息的内容解析成聊天记录，sdata 同时填好；内容不是这种JSON时返回null
     */
    public static RecordMsgBean JsonToBean(IMMessage msg) {
        RecordMsgBean bean = JsonUtil.parsData(msg.getContent(), RecordMsgBean.class);
        // If the content parses but has no data, sdata stays null and the bean is still returned.
        if (bean != null && bean.data != null) {
            bean.sdata = JsonUtil.objectToString(bean.data);
        }
        return bean;
    }
}
