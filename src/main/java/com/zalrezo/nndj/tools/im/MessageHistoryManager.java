/*
 * Static wrappers over the NIM SDK MsgService for local message history: paged queries, lookup by
 * uuid or type, and deletion or clearing of history. Queries report through a RequestCallback,
 * except getMessageByUuid, which returns its list directly. getP2PAllMessage combines
 * createP2PEmptyIMMessage with getMessage to read a whole P2P session in one query.
 */
package com.zalrezo.nndj.tools.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

//消息记录管理类
public class MessageHistoryManager {

    /**
     * Public and mutable, so changing it changes the page size of getRecentMessage for every
     * caller.
     */
    public static int DEFAULTNUM = 10;

    /**
     * 查询消息
     *
     * @param anchor    查询的锁定点，为null时和QUERY_NEW配合可实现从最新消息开始查询，其他配合情况下不允许为null
     * @param direction 查询方向:QUERY_NEW=本地<b>较新</b>的消息，即返回比anchor <b>时间更晚</b>的消息，QUERY_OLD=本地<b>较早</b>的消息，即返回比anchor <b>时间更早</b>的消息
     * @param limit     最大查询的消息条数
     * @param callback  查询结果回调
     */
    public static void getMessage(IMMessage anchor, QueryDirectionEnum direction, int limit, RequestCallback<List<IMMessage>> callback) {
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, direction, limit, true).setCallback(callback);
    }


    /**
     * 根据uuid查消息
     *
     * @param uuids 消息的 uuid 列表
     * @return List<IMMessage> 消息列表
     */
    public static List<IMMessage> getMessageByUuid(List<String> uuids) {
        // Blocking call: the list is returned on the calling thread instead of through a callback.
        return NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
    }

    /**
     * 根据消息类型来查询消息
     *
     * @param msgTypeEnum 查询的消息类型
     * @param anchor      查询的锁定点（本地第一条记录）
     * @param limit       最大查询的消息条数
     * @param callback    查询结果回调
     */
    public static void getMessageByType(MsgTypeEnum msgTypeEnum, IMMessage anchor, int limit, RequestCallback<List<IMMessage>> callback) {
        NIMClient.getService(MsgService.class).queryMessageListByType(msgTypeEnum, anchor, limit).setCallback(callback);
    }

    /**
     * 删除消息记录
     *
     * @param messageItem 待删除消息
     */
    public static void deleteMessage(IMMessage messageItem) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(messageItem);
    }

    /**
     * 清空指定会话的消息记录
     *
     * @param sessionid       消息聊天id
     * @param sessionTypeEnum 消息聊天类型
     */
    public static void clearMessage(String sessionid, SessionTypeEnum sessionTypeEnum) {
        // The history is cleared first and then the recent-contact entry is deleted, so the
        // session also drops out of the recent list.
        NIMClient.getService(MsgService.class).clearChattingHistory(sessionid, sessionTypeEnum);
        NIMClient.getService(MsgService.class).deleteRecentContact2(sessionid, sessionTypeEnum);
    }


    /**
     * 清空所有的消息记录，及最近聊天记录
     *
     * @param clearRecent 是否清空最近联系人
     */
    public static void clearMsgDatabase(boolean clearRecent) {
        NIMClient.getService(MsgService.class).clearMsgDatabase(clearRecent);
    }

    /**
     * 获取最近DEFAULTNUM条聊天记录
     *
     * @param anchor
     * @param callback
     */
    public static void getRecentMessage(IMMessage anchor, RequestCallback<List<IMMessage>> callback) {
        // Pages backwards from the anchor, DEFAULTNUM messages at a time (10 unless changed).
        MessageHistoryManager.getMessage(anchor, QueryDirectionEnum.QUERY_OLD, DEFAULTNUM, callback);
    }


    public static void getP2PAllMessage(String yxid, RequestCallback<List<IMMessage>> callback) {
        IMMessage anchor = createP2PEmptyIMMessage(yxid);
        // An anchor with time 0 and QUERY_NEW asks for everything later than time 0. With
        // Integer.MAX_VALUE as the limit, that is every local message in the session.
        getMessage(anchor, QueryDirectionEnum.QUERY_NEW, Integer.MAX_VALUE, callback);
    }

    public static IMMessage createP2PEmptyIMMessage(String yxid) {
        // The last argument is the anchor time; 0 places it before any real message.
        return MessageBuilder.createEmptyMessage(yxid, SessionTypeEnum.P2P, 0);
    }

    /**
     * Same time-0 anchor, built for a team session instead of P2P.
     */
    public static IMMessage createRoomEmptyIMMessage(String yxid){
        return MessageBuilder.createEmptyMessage(yxid,SessionTypeEnum.Team,0);
    }
}
