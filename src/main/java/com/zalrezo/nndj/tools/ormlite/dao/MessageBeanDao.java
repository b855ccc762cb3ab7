/*
 * Keeps chat-list entries (MessageBean rows) in an ORMLite table, each linked to a ContentData row
 * in a second table, and limits most queries to the logged-in user through the myUUID and myYXID
 * values from LoginManager. The grouptype column splits the rows: 1 feeds the system entry, 3 the
 * stranger rows, and 2, 4 and 5 the ordinary list. Insert methods first delete a matching entry
 * and its content, so a contact or system target keeps one current row. The recent-contact
 * builders merge the groups into a single list. Deletes remove the ContentData rows by data.id
 * along with the entries.
 */
package com.zalrezo.nndj.tools.ormlite.dao;

import android.text.TextUtils;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.im.bean.ContentData;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.tools.im.bean.SystemUnreadNumBean;
import com.zalrezo.nndj.tools.ormlite.BaseOrmliteDao;
import com.zalrezo.nndj.ui.activity.main.chat.news.IndexNewsFragmentPresenter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageBeanDao extends BaseOrmliteDao<MessageBean, Integer> {

    /**
     * Used only to delete ContentData rows by key; content inserts and refreshes go through
     * helper.getDao(ContentData.class) instead.
     */
    private ContentDataDao contentDataDao = new ContentDataDao();

    @Override
    public int create(MessageBean object) throws SQLException {
        // The content row is written first so that its id is set before the MessageBean row that
        // refers to it is stored.
        helper.getDao(ContentData.class).create(object.data);
        return super.create(object);
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(MessageBean object) throws SQLException {
        // Same order as create: the content row is stored or updated first, so the entry row
        // refers to a content id that exists.
        helper.getDao(ContentData.class).createOrUpdate(object.data);
        return super.createOrUpdate(object);
    }

    @Override
    public List<MessageBean> queryForAll() throws SQLException {
        return super.queryForAll();
    }

    /**
     * Returns the last grouptype 1 row of the current user with its content loaded, or null when
     * there is no such row or the query fails.
     */
    public MessageBean getLast() {
        try {
            List<MessageBean> list = queryToSysForFriend();
            if (list != null && list.size() > 0) {
                MessageBean bean = list.get(list.size() - 1);
                // Rows from the query hold only the content id, so refresh loads the remaining
                // ContentData fields before the bean is returned.
                helper.getDao(ContentData.class).refresh(bean.data);
                return bean;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获得所有的最近联系人
     */
    public List<MessageBean> getAllRecentContactForIndexNews() {
        LogUtils.i(IndexNewsFragmentPresenter.class.getSimpleName(), "getAllRecentContactForIndexNews");
        // Each later block inserts at index 0, so the list ends up as: the system entry, then the
        // last stranger row, then the grouptype 2/4/5 rows newest first. Example: ordinary ids 3,
        // 5, 9 plus one stranger row and one system row give [system, stranger, 9, 5, 3]. A group
        // with no rows adds nothing. An SQL error returns whatever was collected up to that point.
        List<MessageBean> resultmessageBeans = new ArrayList<>();
        SystemNumBeanDao systemNumBeanDao = new SystemNumBeanDao();
        try {
            {//普通联系人
                QueryBuilder<MessageBean, Integer> builder = daoOpe.queryBuilder();
                Where<MessageBean, Integer> where = builder.where();
                where.and(
                        where.eq("myUUID", LoginManager.getInstance().getUid()),
                        where.eq("myYXID", LoginManager.getInstance().getYXID()),
                        where.or(where.eq("grouptype", 2), where.eq("grouptype", 4), where.eq("grouptype", 5))
                );
                // Sorted by id ascending here and reversed below, so the highest id, the newest
                // row, comes first.
                builder.orderBy("id", true);
                List<MessageBean> nomalMessageBeans = builder.query();
                if (nomalMessageBeans != null && !nomalMessageBeans.isEmpty()) {
                    Collections.reverse(nomalMessageBeans);
                    resultmessageBeans.addAll(nomalMessageBeans);
                } else {
                    resultmessageBeans.addAll(nomalMessageBeans);
                }
                builder.reset();
            }
            {//陌生人
                QueryBuilder<MessageBean, Integer> builder = daoOpe.queryBuilder();
                Where<MessageBean, Integer> where = builder.where();
                where.and(
                        where.eq("myUUID", LoginManager.getInstance().getUid()),
                        where.eq("myYXID", LoginManager.getInstance().getYXID()),
                        where.eq("grouptype", 3)
                );
                // No ordering is set, so the stranger row taken as last follows the order the
                // database returns.
                List<MessageBean> strangerMessageBeans = builder.query();
                if (strangerMessageBeans != null && !strangerMessageBeans.isEmpty()) {
                    MessageBean lastStrangerMessage = strangerMessageBeans.get(strangerMessageBeans.size() - 1);
                    // The single stranger entry shows the sum of unread counts over all stranger
                    // rows; this is set on the object only and is not saved.
                    lastStrangerMessage.unreadNews = getStrangerListUnderdNews();
                    resultmessageBeans.add(0, lastStrangerMessage);
                }
                builder.reset();
            }
            {//系统消息
                QueryBuilder<MessageBean, Integer> builder = daoOpe.queryBuilder();
                Where<MessageBean, Integer> where = builder.where();
                where.and(
                        where.eq("myUUID", LoginManager.getInstance().getUid()),
                        where.eq("myYXID", LoginManager.getInstance().getYXID()),
                        where.eq("grouptype", 1)
                );
                List<MessageBean> systemMessageBeans = builder.query();
                if (systemMessageBeans != null && !systemMessageBeans.isEmpty()) {
                    MessageBean systemLastNews = systemMessageBeans.get(systemMessageBeans.size() - 1);
                    // The unread count comes from SystemNumBeanDao, keyed by the uid as a string,
                    // and replaces the stored row's own count in the returned object only.
                    SystemUnreadNumBean systemUnreadNumBean = systemNumBeanDao.getSystemUnreadNumBean(String.valueOf(LoginManager.getInstance().getUid()));
                    systemLastNews.unreadNews = systemUnreadNumBean.systemUnreadNum;
                    // Inserted after the stranger entry, so the system entry lands at the front of
                    // the list.
                    resultmessageBeans.add(0, systemLastNews);
                }
                builder.reset();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultmessageBeans;
    }


    /**
     * Stores bean as the one recent entry for its contact. First it deletes the existing row with
     * the same grouptype and contact. A contact also moves between grouptypes 2 and 3 only by
     * keeping the grouptype it already had. Example: the contact has a grouptype 2 row and a
     * grouptype 3 bean arrives; the old row is deleted and the bean is saved with grouptype 2. The
     * reverse case keeps grouptype 3.
     */
    public void insertToRecentContact(MessageBean bean) {
        try {

            //先删除掉相同的
            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("myUUID", LoginManager.getInstance().getUid());
            mapParam.put("myYXID", LoginManager.getInstance().getYXID());
            mapParam.put("grouptype", bean.grouptype);
            mapParam.put("getContactId", bean.getContactId);

            // Only the first matching row is removed; it is enough when earlier calls have left
            // one row per contact and grouptype.
            List<MessageBean> messageBeenList = queryByCondition(mapParam);
            if (messageBeenList != null && !messageBeenList.isEmpty())   //如果此联系人已经存在就删除
            {
                MessageBean tempmessageBeen = messageBeenList.get(0);

                // The content row is loaded and deleted by its id before the entry row, so neither
                // row is left behind.
                helper.getDao(ContentData.class).refresh(tempmessageBeen.data);
                contentDataDao.deleteByKey(tempmessageBeen.data.id);

                deleteByObject(tempmessageBeen);
            }

            // A grouptype 4 bean without a YxGroupId still removes the old entry but is not
            // stored, so the contact drops out of the list.
            if (bean.grouptype == 4 && TextUtils.isEmpty(bean.YxGroupId)) {
                return;
            }

            if (bean.grouptype == 3) {
                //再删除掉组内相同的
                Map<String, Object> friendParam = new HashMap<>();
                friendParam.put("myUUID", LoginManager.getInstance().getUid());
                friendParam.put("myYXID", LoginManager.getInstance().getYXID());
                friendParam.put("grouptype", 2);
                friendParam.put("getContactId", bean.getContactId);

                List<MessageBean> friendList = queryByCondition(friendParam);
                if (friendList != null && !friendList.isEmpty())   //如果此联系人已经存在就删除
                {
                    MessageBean tempmessageBeen = friendList.get(0);

                    helper.getDao(ContentData.class).refresh(tempmessageBeen.data);
                    contentDataDao.deleteByKey(tempmessageBeen.data.id);

                    deleteByObject(tempmessageBeen);

                    // The contact already sat in grouptype 2, so the new entry stays there instead
                    // of appearing as a stranger.
                    bean.grouptype = 2;
                }
            } else if (bean.grouptype == 2) {
                //插入数据之前先检查是否存在于陌生人群组，如果存在，就从陌生人群组删除
                Map<String, Object> strangerParam = new HashMap<>();
                strangerParam.put("myUUID", LoginManager.getInstance().getUid());
                strangerParam.put("myYXID", LoginManager.getInstance().getYXID());
                strangerParam.put("grouptype", 3);
                strangerParam.put("getContactId", bean.getContactId);

                List<MessageBean> strangerList = queryByCondition(strangerParam);
                if (strangerList != null && !strangerList.isEmpty())   //如果此联系人已经存在就删除
                {
                    MessageBean tempmessageBeen = strangerList.get(0);

                    helper.getDao(ContentData.class).refresh(tempmessageBeen.data);
                    contentDataDao.deleteByKey(tempmessageBeen.data.id);

                    deleteByObject(tempmessageBeen);

                    // The contact already sat in grouptype 3, so the new entry stays among the
                    // strangers.
                    bean.grouptype = 3;
                }
            }


            //然后插入
            create(bean);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询所有系统消息
     */
    public List<MessageBean> queryToSysForFriend() {
        // Returns the current user's grouptype 1 rows in query order, or null if the query throws.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("myUUID", LoginManager.getInstance().getUid());
        mapParam.put("myYXID", LoginManager.getInstance().getYXID());
        mapParam.put("grouptype", 1);
        List<MessageBean> messageBeans = null;
        try {
            messageBeans = queryByCondition(mapParam);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messageBeans;
    }

    /**
     * 查询已经加入的聊天室
     */
    public String queryToChatRoomYXID() {
        // Returns the YxGroupId of the first grouptype 4 row of the current user, or null when
        // there is none or the query fails.
        String YxGroupId = null;
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("myUUID", LoginManager.getInstance().getUid());
        mapParam.put("myYXID", LoginManager.getInstance().getYXID());
        mapParam.put("grouptype", 4);

        try {
            List<MessageBean> messageBeen = queryByCondition(mapParam);
            if (messageBeen != null && messageBeen.size() > 0) {
                MessageBean beans = messageBeen.get(0);
                YxGroupId = beans.YxGroupId;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return YxGroupId;
    }


    public void insertToSysForFriend(MessageBean msgBean) {
        Map<String, Object> mapParam = new HashMap<>();
        ContentData data = msgBean.data;
        // systemTargetID is copied from the content before it is used as a key, so the match finds
        // earlier rows with the same target, grouptype and msgtype.
        msgBean.systemTargetID = data.target_id;
        mapParam.put("systemTargetID", msgBean.systemTargetID);
        mapParam.put("grouptype", msgBean.grouptype);
        mapParam.put("msgtype", msgBean.msgtype);
        mapParam.put("myUUID", LoginManager.getInstance().getUid());
        mapParam.put("myYXID", LoginManager.getInstance().getYXID());

        List<MessageBean> messageBeans = null;
        try {
            messageBeans = queryByCondition(mapParam);
            if (messageBeans != null && !messageBeans.isEmpty())   //如果已经存在就删除
            {
                // Only the last match is checked; it is replaced when its text is empty or equals
                // the new text, and otherwise it is kept beside the new row. Example: stored "A"
                // with new "A" leaves one row, while stored "A" with new "B" leaves two.
                MessageBean sqlMessageBean = messageBeans.get(messageBeans.size() - 1);
                String tempmsg = sqlMessageBean.data.msg;

                if (TextUtils.isEmpty(tempmsg) || tempmsg.equals(msgBean.data.msg)) {
                    helper.getDao(ContentData.class).refresh(sqlMessageBean.data);
                    contentDataDao.deleteByKey(sqlMessageBean.data.id);

                    deleteByObject(sqlMessageBean);
                }

                //将新系统消息数据库
                create(msgBean);
            } else {
                //将新系统消息数据库
                helper.getDao(ContentData.class).create(msgBean.data);
                // Writes the content row and then the entry row, the same order as the overridden
                // create.
                super.create(msgBean);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询陌生人列表
     */
    public List<MessageBean> queryStrangerList() {
        // Passes grouptype as the string "3" and reverses the result, so the row returned last by
        // the query comes first.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("myUUID", LoginManager.getInstance().getUid());
        mapParam.put("myYXID", LoginManager.getInstance().getYXID());
        mapParam.put("grouptype", "3");
        List<MessageBean> strangeNews = null;
        try {
            strangeNews = queryByCondition(mapParam);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Collections.reverse(strangeNews);
        return strangeNews;
    }

    /**
     * 查询聊天室消息列表
     */
    public List<MessageBean> queryChatRoomList() {
        // Like queryStrangerList but for grouptype "4", also returned in reverse query order.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("myUUID", LoginManager.getInstance().getUid());
        mapParam.put("myYXID", LoginManager.getInstance().getYXID());
        mapParam.put("grouptype", "4");
        List<MessageBean> chatRoomNews = null;
        try {
            chatRoomNews = queryByCondition(mapParam);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Collections.reverse(chatRoomNews);
        return chatRoomNews;
    }

    /**
     * 获取拼金新闻列表
     */
    public List<MessageBean> queryRaceNewsList() {
        // Returns the current user's grouptype "5" rows in query order, not reversed; null if the
        // query fails.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("myUUID", LoginManager.getInstance().getUid());
        mapParam.put("myYXID", LoginManager.getInstance().getYXID());
        mapParam.put("grouptype", "5");
        List<MessageBean> raceNews = null;
        try {
            raceNews = queryByCondition(mapParam);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return raceNews;
    }

    /**
     * Sets the unread count of every grouptype 5 row to 0 and saves each row. Then it posts
     * IndexNewsReceiveRecentNewsEvent so subscribers reload the list. If an update throws, the
     * remaining rows and the event are skipped.
     */
    public void resetRcaeNewsUnreadNum() {
        List<MessageBean> list = queryRaceNewsList();
        try {
            for (MessageBean bean : list) {
                bean.unreadNews = 0;
                daoOpe.update(bean);
            }
            EventBus.getDefault().post(new Event.IndexNewsReceiveRecentNewsEvent());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询系统消息
     */
    public List<MessageBean> querySysNewsList() {
        // Returns the same rows as queryToSysForFriend; here grouptype is passed as the string
        // "1".
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("myUUID", LoginManager.getInstance().getUid());
        mapParam.put("myYXID", LoginManager.getInstance().getYXID());
        mapParam.put("grouptype", "1");

        List<MessageBean> sysNews = null;
        try {
            sysNews = queryByCondition(mapParam);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sysNews;
    }

    /**
     * Deletes the content row of each entry by data.id before and again after the entries are
     * deleted in one batch. An SQL error stops the remaining steps.
     */
    public void deleteLIst(List<MessageBean> mgs) {
        try {
            for (MessageBean mg : mgs) {
                contentDataDao.deleteByKey(mg.data.id);
            }
            deleteList(mgs);
            for (MessageBean messageBean : mgs) {
                contentDataDao.deleteByKey(messageBean.data.id);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the content row by id on both sides of deleting the entry row itself.
     */
    public void deleteMessage(MessageBean bean) {
        try {
            contentDataDao.deleteByKey(bean.data.id);
            deleteByObject(bean);
            contentDataDao.deleteByKey(bean.data.id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Content rows are deleted first because once deleteMessageBean has run, the entries can no
     * longer be found by contact id. The filter has no user or grouptype condition, so matching
     * rows of every user and group are removed. SQL errors reach the caller.
     */
    public void deleteMessageById(String ContactId) throws SQLException {
        List<MessageBean> mgs = getMessageByYxid(ContactId);
        for (MessageBean messageBean : mgs) {
            contentDataDao.deleteByKey(messageBean.data.id);
        }
        deleteMessageBean(ContactId);
    }

    /**
     * 删除最近联系列表中的条目
     *
     * @throws SQLException
     */
    private void deleteMessageBean(String yxid) throws SQLException {
        // Deletes by getContactId alone, across all users and grouptypes.
        DeleteBuilder<MessageBean, Integer> builder = daoOpe.deleteBuilder();
        Where<MessageBean, Integer> where = builder.where();
        where.eq("getContactId", yxid);
        builder.delete();
    }

    public List<MessageBean> getMessageByYxid(String ContactId) throws SQLException {
        // Matches getContactId only and is not limited to the current user.
        QueryBuilder<MessageBean, Integer> builder = daoOpe.queryBuilder();
        Where<MessageBean, Integer> w = builder.where();
        w.eq("getContactId", ContactId);
        return builder.query();
    }

    public List<MessageBean> getMessageByUid(String uid, String type) throws SQLException {
        QueryBuilder<MessageBean, Integer> builder = daoOpe.queryBuilder();
        Where<MessageBean, Integer> w = builder.where();
        // ORMLite groups the chained and/or from left to right, so a row matches when either uid
        // column equals uid and all the user and grouptype conditions hold.
        w.eq("uid_my", uid).or().eq("uid_other", uid)
                .and().eq("myUUID", LoginManager.getInstance().getUid())
                .and().eq("myYXID", LoginManager.getInstance().getYXID())
                .and().eq("grouptype", type);
        return builder.query();
    }

    /**
     * 获取最近联系人列表，系统消息未读数置为0
     */
    public List<MessageBean> setSystemUnderdNews() {
        // Builds the same list as getAllRecentContactForIndexNews, except that the system entry's
        // unread count is 0.
        List<MessageBean> resultmessageBeans = new ArrayList<>();
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("myUUID", LoginManager.getInstance().getUid());
        mapParam.put("myYXID", LoginManager.getInstance().getYXID());
        try {
            queryByCondition(mapParam);
            {//普通联系人
                QueryBuilder<MessageBean, Integer> builder = daoOpe.queryBuilder();
                Where<MessageBean, Integer> where = builder.where();
                where.and(
                        where.eq("myUUID", LoginManager.getInstance().getUid()),
                        where.eq("myYXID", LoginManager.getInstance().getYXID()),
                        where.or(where.eq("grouptype", 2), where.eq("grouptype", 4), where.eq("grouptype", 5))
                );
                builder.orderBy("id", true);
                List<MessageBean> nomalMessageBeans = builder.query();
                if (nomalMessageBeans != null && !nomalMessageBeans.isEmpty()) {
                    Collections.reverse(nomalMessageBeans);
                    resultmessageBeans.addAll(nomalMessageBeans);
                }
                builder.reset();
            }
            {//陌生人
                QueryBuilder<MessageBean, Integer> builder = daoOpe.queryBuilder();
                Where<MessageBean, Integer> where = builder.where();
                where.and(
                        where.eq("myUUID", LoginManager.getInstance().getUid()),
                        where.eq("myYXID", LoginManager.getInstance().getYXID()),
                        where.eq("grouptype", 3)
                );
                List<MessageBean> strangerMessageBeans = builder.query();
                if (strangerMessageBeans != null && !strangerMessageBeans.isEmpty()) {
                    MessageBean lastStrangerMessage = strangerMessageBeans.get(strangerMessageBeans.size() - 1);
                    lastStrangerMessage.unreadNews = getStrangerListUnderdNews();
                    resultmessageBeans.add(0, lastStrangerMessage);
                }
                builder.reset();
            }
            mapParam.put("grouptype", 2);
            queryByCondition(mapParam);
            {//系统消息
                QueryBuilder<MessageBean, Integer> builder = daoOpe.queryBuilder();
                Where<MessageBean, Integer> where = builder.where();
                where.and(
                        where.eq("myUUID", LoginManager.getInstance().getUid()),
                        where.eq("myYXID", LoginManager.getInstance().getYXID()),
                        where.eq("grouptype", 1)
                );
                List<MessageBean> systemMessageBeans = builder.query();
                if (systemMessageBeans != null && !systemMessageBeans.isEmpty()) {
                    MessageBean systemLastNews = systemMessageBeans.get(systemMessageBeans.size() - 1);
                    // The system entry's unread count is cleared only in the returned object; the
                    // stored row keeps its value.
                    systemLastNews.unreadNews = 0;
                    resultmessageBeans.add(0, systemLastNews);
                }
                builder.reset();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultmessageBeans;
    }

    /**
     * True only when the new message text is non-empty and equals the text of the last system row.
     * Example: stored "hi" and new "hi" give true; a new empty text always gives false, as does an
     * empty table.
     */
    public boolean systemMessageContrast(MessageBean msgBean) {
        boolean isSame = false;
        List<MessageBean> messageBeens = querySysNewsList();
        if (messageBeens != null && messageBeens.size() > 0) {
            MessageBean endMessage = messageBeens.get(messageBeens.size() - 1);
            ContentData newMsg = msgBean.data;
            String news = newMsg.msg;
            if (!TextUtils.isEmpty(news)) {
                ContentData oldMsg = endMessage.data;
                String olds = oldMsg.msg;
                isSame = news.equals(olds);
            }
        }
        return isSame;
    }

    //陌生人列表未读消息总数
    public int getStrangerListUnderdNews() {
        // Adds up the unread counts of all stranger rows; example: counts 2, 0 and 3 give 5.
        int underdNews = 0;
        List<MessageBean> messageBeen = queryStrangerList();
        for (MessageBean messageBean : messageBeen) {
            underdNews = underdNews + messageBean.unreadNews;
        }
        return underdNews;
    }

    public void deleteMessageBeanByType() {

    }

    /**
     * Empties both tables for every user, content rows first.
     */
    public void clearAllData() throws SQLException {
        contentDataDao.deleteAll();
        deleteAll();
    }

    /**
     * Removes the current user's grouptype 4 rows in zoneId whose RoomId differs from roomId, so
     * only the given room remains in that zone. Content rows are found and deleted first with the
     * same filter, since the entries are needed to get the ids. Rows with a null RoomId are kept,
     * because an SQL "<>" comparison with null is never true.
     */
    public void clearOtherHallDataFromZone(String zoneId, String roomId) {
        try {
            QueryBuilder<MessageBean, Integer> Builder = daoOpe.queryBuilder();
            Builder.where().eq("ZoneId", zoneId)
                    .and().eq("myUUID", LoginManager.getInstance().getUid())
                    .and().eq("myYXID", LoginManager.getInstance().getYXID())
                    .and().eq("grouptype", 4)
                    .and().ne("RoomId", roomId);
            List<MessageBean> mgs = Builder.query();
            for (MessageBean messageBean : mgs) {
                contentDataDao.deleteByKey(messageBean.data.id);
            }
            DeleteBuilder<MessageBean, Integer> deleteBuilder = daoOpe.deleteBuilder();
            deleteBuilder.where().eq("ZoneId", zoneId)
                    .and().eq("myUUID", LoginManager.getInstance().getUid())
                    .and().eq("myYXID", LoginManager.getInstance().getYXID())
                    .and().eq("grouptype", 4)
                    .and().ne("RoomId", roomId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
