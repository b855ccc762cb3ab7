/*
 * Stores chat history records in an ORMLite table and reads, pages, counts and deletes them, with
 * every insert, page query and delete scoped to the logged-in user through the myUUID and myYXID
 * columns read from LoginManager at call time. Both insert paths stamp those owner fields and then
 * call createIfNotExists, so a record whose id already exists is not written again. The paged
 * readers first count the matching rows with the same conditions, then compute an offset so that
 * the page ends startpage rows before the end of the matching set. Database errors are printed and
 * swallowed, so readers return null or 0 instead of throwing.
 */
package com.zalrezo.nndj.tools.ormlite.dao;

import android.text.TextUtils;

import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.tools.ormlite.BaseOrmliteDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.sql.SQLException;
import java.util.List;

public class RecordMsgBeanDao extends BaseOrmliteDao<RecordMsgBean, Integer> {

    /**
     * Page size in rows, used as the query limit by every paged reader.
     */
    public static Long DEFAULECOUNT = 12l;

    /**
     * 将云信消息转换后插入到数据库  按当前登录用户区分
     * @param msg
     */
    public void InsertRecordMsg(IMMessage msg) {
        // The conversion may yield null, and a bean without yxid_my or with uid_my of 0 is dropped
        // without storing anything.
        RecordMsgBean bean = RecordMsgBean.JsonToBean(msg);
        if (bean == null || TextUtils.isEmpty(bean.yxid_my) || bean.uid_my == 0) {
            return;
        }
        // Direction comes from the live message, and the owner fields tie the row to whoever is
        // logged in now, which every query below filters on.
        bean.direct = msg.getDirect();
        bean.myUUID = LoginManager.getInstance().getUid();
        bean.myYXID = LoginManager.getInstance().getYXID();
        try {
            createIfNotExists(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void InsertRecordMsg(RecordMsgBean recordBean) {
        // The data object is serialized into the sdata string column before storing, so sdata
        // reflects data at insert time.
        recordBean.sdata = JsonUtil.objectToString(recordBean.data);
        recordBean.myUUID = LoginManager.getInstance().getUid();
        recordBean.myYXID = LoginManager.getInstance().getYXID();
        try {
            createIfNotExists(recordBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * 得到分页的数据
     *
     * @return 聊天历史
     */
    private List<RecordMsgBean> getPageData(Long startpage) {
        // startpage is used directly as a row offset, not multiplied by the page size, and this
        // query adds no owner or type filter.
        List<RecordMsgBean> list = null;

        QueryBuilder<RecordMsgBean, Integer> qb;
        try {
            qb = daoOpe.queryBuilder();
            qb.offset(startpage);
            qb.limit(DEFAULECOUNT);
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 得到p2p分页的数据
     *
     * @return 聊天历史
     */
    public List<RecordMsgBean> getP2pPageData(Long startpage, String yxid_other,String friendtype) {
        List<RecordMsgBean> list = null;

        QueryBuilder<RecordMsgBean, Integer> qb;
        try {
            Long queryStart;
            Long queryCount;
            //先查询这个表的项目已经有多少条记录了
            Long countOfP2pHistrory = getCountOfP2pHistrory(yxid_other,friendtype);
            if (countOfP2pHistrory != 0) {
                // Example: 30 matching rows with startpage 0 gives offset 18 and limit 12, rows 18
                // to 29; startpage 24 gives offset -6, so the limit shrinks to 6 and the offset
                // becomes 0, rows 0 to 5.
                queryStart = countOfP2pHistrory - startpage - DEFAULECOUNT;
                queryCount = DEFAULECOUNT;
                if (queryStart < 0) {
                    queryCount += queryStart;
                    queryStart = 0l;
                }
                qb = daoOpe.queryBuilder();
                qb.offset(queryStart);
                qb.limit(queryCount);
                // Matches grouptype 2 or 3, the peer on either side of the conversation, and the
                // current owner; these must stay identical to the count query or the computed
                // offset points at the wrong rows.
                Where<RecordMsgBean, Integer> where = qb.where();
                where.and(where.or(where.eq("grouptype","2"),where.eq("grouptype","3")),
                   where.or(where.eq("yxid_my",yxid_other),where.eq("yxid_other",yxid_other)),
                     where.eq("myUUID",LoginManager.getInstance().getUid()),
                     where.eq("myYXID",LoginManager.getInstance().getYXID()));
                // When the count is 0 no query runs and the method returns null, not an empty
                // list.
                list = qb.query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 得到p2p总数
     *
     * @return 记录总数
     */
    public Long getCountOfP2pHistrory(String yxid_other,String friendType) {
        // Returned unchanged if the count query throws, which makes the paged reader skip its
        // query.
        Long count = 0l;
        QueryBuilder<RecordMsgBean, Integer> qb;
        try {
            qb = daoOpe.queryBuilder();
            Where<RecordMsgBean, Integer> where = qb.where();
            where.and(where.or(where.eq("grouptype","2"),where.eq("grouptype","3")),
              where.or(where.eq("yxid_my",yxid_other),where.eq("yxid_other",yxid_other)),
                  where.eq("myUUID",LoginManager.getInstance().getUid()),
                  where.eq("myYXID",LoginManager.getInstance().getYXID()));
            // countOf runs a SELECT COUNT with the where clause above.
            count = qb.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 得到聊天室分页的数据
     *
     * @return 聊天历史
     */
    public List<RecordMsgBean> getChatRoomPageData(Long startpage, String YxGroupId) {
        List<RecordMsgBean> list = null;

        QueryBuilder<RecordMsgBean, Integer> qb;
        try {
            Long queryStart;
            Long queryCount;
            //先查询这个表的项目已经有多少条记录了
            Long countOfChatRoomHistrory = getCountOfChatRoomHistrory(YxGroupId);
            if (countOfChatRoomHistrory != 0) {
                // Same backward paging arithmetic as the p2p reader, keyed on the group id instead
                // of the peer.
                queryStart = countOfChatRoomHistrory - startpage - DEFAULECOUNT;
                queryCount = DEFAULECOUNT;
                if (queryStart < 0) {
                    queryCount += queryStart;
                    queryStart = 0l;
                }
                qb = daoOpe.queryBuilder();
                qb.offset(queryStart);
                qb.limit(queryCount);
                // Each eq followed by and() joins the next condition, giving group id AND owner
                // uid AND owner yxid, the same conditions the count below uses.
                Where<RecordMsgBean, Integer> where = qb.where();
                where.eq("YxGroupId",YxGroupId).and();
                where.eq("myUUID",LoginManager.getInstance().getUid()).and();
                where.eq("myYXID",LoginManager.getInstance().getYXID());
                list = qb.query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 得到聊天室总数
     *
     * @return 记录总数
     */
    public Long getCountOfChatRoomHistrory(String YxGroupId) {
        Long count = 0l;
        QueryBuilder<RecordMsgBean, Integer> qb;
        try {
            qb = daoOpe.queryBuilder();
            Where<RecordMsgBean, Integer> where = qb.where();
            where.eq("YxGroupId",YxGroupId).and();
            where.eq("myUUID",LoginManager.getInstance().getUid()).and();
            where.eq("myYXID",LoginManager.getInstance().getYXID());
            count = qb.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public void dropHistroyRecord(RecordMsgBean recordBean){
        // Deletes by the bean's peer id only, so every stored row with that peer is removed, not
        // just this record.
        dropHistroyRecord(recordBean.yxid_other);
    }

    public void dropHistroyRecord(String yxid_other) {
        DeleteBuilder<RecordMsgBean, Integer> db;
        try {
            db = daoOpe.deleteBuilder();
            // Conditions are chained in order without the explicit nesting used by the p2p
            // queries, and there is no grouptype filter, so any row type naming this peer in
            // yxid_my or yxid_other can match.
            Where<RecordMsgBean, Integer> where = db.where();
            where.eq("yxid_my", yxid_other).or().eq("yxid_other", yxid_other).and();
            where.eq("myUUID", LoginManager.getInstance().getUid()).and();
            where.eq("myYXID", LoginManager.getInstance().getYXID());
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void dropChatRoomHistroyRecord(RecordMsgBean recordBean){
        // Deletes the whole stored history of the bean's group for the current owner.
        dropChatRoomHistroyRecord(recordBean.YxGroupId);
    }

    public void dropChatRoomHistroyRecord(String YxGroupId) {
        DeleteBuilder<RecordMsgBean, Integer> db;
        try {
            db = daoOpe.deleteBuilder();
            Where<RecordMsgBean, Integer> where = db.where();
            where.eq("YxGroupId", YxGroupId).and();
            where.eq("myUUID", LoginManager.getInstance().getUid()).and();
            where.eq("myYXID", LoginManager.getInstance().getYXID());
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除这个zone下除了这个房间的其他房间的房间消息
     * @param ZoneId    点我进入的时候的 zone id
     * @param RoomId    点我进入的时候的 Room id
     */
    public void clearOtherHallRecordFormZone(String ZoneId,String RoomId) {
        DeleteBuilder<RecordMsgBean, Integer> db;
        try {
            db = daoOpe.deleteBuilder();
            // Removes the current owner's grouptype 4 rows in the given zone whose RoomId differs
            // from the one passed, keeping only that room's messages.
            Where<RecordMsgBean, Integer> where = db.where();
            where.eq("ZoneId", ZoneId).and();
            where.eq("myUUID", LoginManager.getInstance().getUid()).and();
            where.eq("myYXID", LoginManager.getInstance().getYXID()).and();
            where.eq("grouptype", 4).and();
            where.ne("RoomId",RoomId);
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
