/*
 * Routes incoming NIM SDK traffic into local storage and EventBus events. P2P message batches are
 * handed to a shared pool of eight threads through IMP2PMsgTask. Recent contacts, race
 * notifications and system notifications are handled on the caller's thread. Each is parsed as a
 * JSON MessageBean, stamped with the session id, the time and the logged-in user's uid and NIM id
 * from LoginManager, and written through a DAO. System notifications also update a stored per-user
 * unread counter and may switch a stored conversation's grouptype between 2 and 3 through the two
 * private helpers.
 */
package com.zalrezo.nndj.tools.im;

import android.text.TextUtils;

import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.tools.im.bean.SystemUnreadNumBean;
import com.zalrezo.nndj.tools.im.task.IMP2PMsgTask;
import com.zalrezo.nndj.tools.ormlite.dao.MessageBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.RaceMsgBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.RecordMsgBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.SystemNumBeanDao;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

//用于处理、分发消息的服务类
public class HandlerMsgServices {

    /**
     * Private so that the lazy holder at the end of the class creates the only instance.
     */
    private HandlerMsgServices() {
    }


    //处理云信消息
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(8);
    private MsgCacheManager msgCacheManager = MsgCacheManager.getInstance();
    /**
     * Returns at once; the list object itself is passed to the task and processed later on a pool
     * thread.
     */
    public void handlerYXP2PMsg(List<IMMessage> newMessages) {
        fixedThreadPool.execute(new IMP2PMsgTask(newMessages));
    }


    //处理云信的最近会话
    public void recentContactInfoObserver(List<RecentContact> recentContacts) {
        // One DAO is shared by every contact in the list.
        MessageBeanDao messageBeanDao = new MessageBeanDao();
        for (RecentContact recentContact : recentContacts) {
            // Notification-type contacts are skipped before the id check, and the null test keeps
            // this line from failing on a null entry.
            if(recentContact != null && MsgTypeEnum.notification.equals(recentContact.getMsgType())){//通知类型不处理
                continue;
            }
            // A contact without an id is skipped; later entries in the list are still processed.
            if (recentContact == null || recentContact.getContactId() == null) continue;
            // Contacts whose content does not parse, or whose parsed nick_my is empty, are skipped
            // without an event.
            MessageBean messageBean = JsonUtil.parsData(recentContact.getContent(), MessageBean.class);
            if(messageBean!=null && !TextUtils.isEmpty(messageBean.nick_my)) {
                messageBean.getContactId = recentContact.getContactId();
                messageBean.localtime = recentContact.getTime();
                messageBean.unreadNews = recentContact.getUnreadCount();
                messageBean.myUUID = LoginManager.getInstance().getUid();
                messageBean.myYXID = LoginManager.getInstance().getYXID();
                messageBeanDao.insertToRecentContact(messageBean);
                // One event is posted per stored contact, so a list with three storable contacts
                // posts three events.
                EventBus.getDefault().post(new Event.IndexNewsReceiveRecentNewsEvent());
            }
        }
    }

    //处理云信查询的最近会话
    public void handlerQueryRecentContactsResult(int code, List<RecentContact> recents, Throwable exception) {
    }

    //处理比赛消息
    public void raceInfoObserver(CustomNotification message) {
        MessageBeanDao messageBeanDao = new MessageBeanDao();
        MessageBean messageBean = JsonUtil.parsData(message.getContent(),MessageBean.class);
        // Only these five race types are stored and announced. Every other type, and content that
        // does not parse, is dropped with no event.
        if(messageBean!=null && (messageBean.msgtype==2002 ||
                messageBean.msgtype==2003 ||
                messageBean.msgtype==2005 ||
                messageBean.msgtype==2007 ||
                messageBean.msgtype==2032)) {
            // The title is prefixed in brackets before storing; MainTitle "Final" and Message
            // "starts" give "【Final】starts".
            messageBean.data.Message = "【"+messageBean.data.MainTitle+"】"+messageBean.data.Message;
            try {
                messageBean.getContactId = message.getSessionId();
                messageBean.localtime = message.getTime();
                messageBean.myUUID = LoginManager.getInstance().getUid();
                messageBean.myYXID = LoginManager.getInstance().getYXID();
                // Milliseconds become whole seconds by integer division: 1500123456789 gives
                // 1500123456.
                messageBean.timestamp = (message.getTime())/1000;

                //已有比赛消息时累加未读数并替换旧记录
                List<MessageBean> messageBeanLists = messageBeanDao.queryRaceNewsList();
                if(messageBeanLists==null || messageBeanLists.size()==0){
                    messageBean.unreadNews = 1;
                } else {
                    // Only the first returned record's count is carried forward: a stored count of
                    // 4 makes the new row 5, and the old rows are deleted before the new one is
                    // created.
                    messageBean.unreadNews = messageBeanLists.get(0).unreadNews + 1;
                    messageBeanDao.deleteLIst(messageBeanLists);
                }
                messageBeanDao.create(messageBean);
                RaceMsgBeanDao raceMsgBeanDao = new RaceMsgBeanDao();
                // The raw notification is also kept in the race table, separately from the summary
                // row above.
                raceMsgBeanDao.InsertRaceMsg(message);
            } catch (SQLException e) {
                // A database failure is only printed; the events below are still posted.
                e.printStackTrace();
            }
            EventBus.getDefault().post(new Event.IndexNewsReceiveRecentNewsEvent());
            EventBus.getDefault().post(new Event.RaceEvent());
        }
    }

    //处理系统消息
    public void sysInfoObserver(CustomNotification message) {
        SystemNumBeanDao systemNumBeanDao = new SystemNumBeanDao();
        MessageBeanDao messageBeanDao = new MessageBeanDao();
        MessageBean messageBean = JsonUtil.parsData(message.getContent(),MessageBean.class);
        // Types 30 and 1, and content that does not parse, are ignored completely.
        if(messageBean!=null&&messageBean.msgtype!=30&&messageBean.msgtype!=1) {
             // Type 50 content is parsed a second time as a chat-room change. It is posted before
             // the local records for that ZoneId and RoomId are cleared, so subscribers receive it
             // before the clearing.
             if(messageBean.msgtype==50) {
                Event.EnterOrOutChatRoomEvent changroomevent = JsonUtil.parsData(message.getContent(),Event.EnterOrOutChatRoomEvent.class);
                EventBus.getDefault().post(changroomevent);
                new RecordMsgBeanDao().clearOtherHallRecordFormZone(changroomevent.data.ZoneId,changroomevent.data.RoomId);
                messageBeanDao.clearOtherHallDataFromZone(changroomevent.data.ZoneId,changroomevent.data.RoomId);
                EventBus.getDefault().post(new MessageEvent.StrangerDelete());
            } else if(messageBean.msgtype == 51){
                 //不处理
            } else {
                // Loads the stored unread counter for the current uid; the branch below decides
                // how it changes.
                SystemUnreadNumBean systemUnreadNumBean = systemNumBeanDao.getSystemUnreadNumBean(String.valueOf(LoginManager.getInstance().getUid()));
                // When systemMessageContrast returns true, the counter only rises from 0 to 1 and
                // otherwise stays the same; when it returns false, it grows by one. A stored 3
                // stays 3 in the first case and becomes 4 in the second.
                if (messageBeanDao.systemMessageContrast(messageBean)) {
                    if (systemUnreadNumBean.systemUnreadNum == 0) {
                        systemUnreadNumBean.systemUnreadNum = 1;
                    }
                } else {
                    systemUnreadNumBean.systemUnreadNum = systemUnreadNumBean.systemUnreadNum + 1;
                }
                systemUnreadNumBean.uid = String.valueOf(LoginManager.getInstance().getUid());
                systemUnreadNumBean.yx_id = LoginManager.getInstance().getYXID();
                systemNumBeanDao.SysNewsInsertOrUpdate(systemUnreadNumBean);
                messageBean.getContactId = message.getSessionId();
                messageBean.localtime = message.getTime();
                // The stored message carries the counter value just saved, so both records show
                // the same count.
                messageBean.unreadNews = systemUnreadNumBean.systemUnreadNum;
                messageBean.myUUID = LoginManager.getInstance().getUid();
                messageBean.myYXID = LoginManager.getInstance().getYXID();
                messageBean.timestamp = (message.getTime())/1000;
                MessageBeanDao tempDao = new MessageBeanDao();
                tempDao.insertToSysForFriend(messageBean);

                //陌生人--》好友
                strangerToFriends(messageBean);

                //好友--》陌生人
                FriendsToStranger(messageBean);

                // The two events are posted even when neither conversion matched.
                EventBus.getDefault().post(new Event.IndexNewsReceiveRecentNewsEvent());
                EventBus.getDefault().post(new Event.SystemChatEvent());
            }
        }
    }

    private void FriendsToStranger(MessageBean message){

        // Only types 23 and 15 apply. The record found by target_id with the "2" argument gets
        // grouptype 3; when nothing matches, nothing changes and no event is posted.
        if(message.msgtype == 23||message.msgtype == 15){

            MessageBeanDao messageBeanDao = new MessageBeanDao();
            List<MessageBean> messageBeans = null;

            try {
                // Only the first record returned is changed, even when several match.
                messageBeans = messageBeanDao.getMessageByUid(""+message.data.target_id,"2");
                if (messageBeans != null) {
                    if (messageBeans.size() > 0) {
                        MessageBean tempmb = messageBeans.get(0);
                        if (tempmb != null) {
                            tempmb.grouptype = 3;
                            messageBeanDao.update(tempmb);
                            EventBus.getDefault().post(new MessageEvent.StrangerDelete());
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }



        }
    }


    /**
     * 陌生人-->好友
     * @param messageBean
     */
    private void strangerToFriends(MessageBean messageBean){
        MessageBeanDao messageBeanDao = new MessageBeanDao();
        List<MessageBean> messageBeans = null;

        // Mirror of FriendsToStranger: type 21 looks up with "3" and sets grouptype 2 on the first
        // match, then posts StrangerDelete.
        if(messageBean.msgtype==21){
            try {
                messageBeans = messageBeanDao.getMessageByUid(""+messageBean.data.target_id,"3");
                if (messageBeans != null) {
                    if (messageBeans.size() > 0) {
                        MessageBean tempmb = messageBeans.get(0);
                        if (tempmb != null) {
                            tempmb.grouptype = 2;
                            messageBeanDao.update(tempmb);
                            EventBus.getDefault().post(new MessageEvent.StrangerDelete());
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The JVM initializes the holder class once, on the first getInstance call, which gives a
     * single instance without explicit locking.
     */
    private static class LazyHolder {
        private final static HandlerMsgServices INSTANCE = new HandlerMsgServices();
    }

    public static HandlerMsgServices getInstance() {
        return LazyHolder.INSTANCE;
    }
}
