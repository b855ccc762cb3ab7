/*
 * Groups the message classes passed between screens, where the class type alone tells the receiver
 * what happened. Empty nested classes act as pure signals, while the others carry a payload: an
 * update record, a system notification, recent contacts, room entry or exit details, click
 * counters or web page text. The outer Event itself wraps a single IM message.
 */
package com.zalrezo.nndj.bean.evenbus;

import com.zalrezo.nndj.bean.VersionUpdateInfo;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class Event {



    //==================通用的eventBus
    public static class IMessageEvent{

    }

    /**
     * Wraps the update record, which is set once in the constructor and exposed read-only.
     */
    public static class UpdateVersionEvent{
        private VersionUpdateInfo updateInfo;
        public VersionUpdateInfo getUpdateInfo() {
            return updateInfo;
        }
        public UpdateVersionEvent(VersionUpdateInfo updateInfo) {
            this.updateInfo = updateInfo;
        }
    }

    //==系统消息改变事件
    public static class SystemChatEvent{

    }


    //========================================房间相关的eventBus

    /**
     * 进出房间数量有新的改变
     */
    public static class EnterOrOutChatRoomEvent {
        public String yxid;
        public String avatar;
        public String nick;
        /**
         * Tells entry from exit; the room details for either case are in data.
         */
        public int msgtype;     //1-进入，2-退出
        public int timestamp;     //时间戳
        public DataBean data;
        public int grouptype;
        /**
         * Describes the room affected by the entry or exit, including its group id and online
         * count.
         */
        public static class DataBean {
            public String YxGroupId; //网易云信群ID
            public String RoomName;
            public String ZoneName;
            public String ZoneId;
            public String RoomId;
            public String ZoneAvatarUrl; //群聊头像
            public int OnlineCount; //在线人数
        }
    }

   /**
    * 点击系统消息接收,需要更新最新聊天记录
    */
   public static class SystemInfoReceiveEvent{
       /**
        * Fixed at construction so the receiver reads the same notification that was posted.
        */
       private CustomNotification mCustomNotification;

       public CustomNotification getmCustomNotification() {
           return mCustomNotification;
       }

       public SystemInfoReceiveEvent(CustomNotification customNotification) {
                   mCustomNotification=customNotification;
       }
   }


    /**
     * 显示最新消息
     */
    public static class IndexNewsFragmentEvent{

        /**
         * The list is stored as given, so later changes by the sender are visible to the receiver.
         */
        private List<RecentContact> listData;

        public List<RecentContact> getListData() {
            return listData;
        }

        public IndexNewsFragmentEvent(List<RecentContact> listData) {
            this.listData = listData;
        }

    }

    /**
     * 最近联系人表有新消息，刷新消息首页
     */
    public static class IndexNewsReceiveRecentNewsEvent{

    }

     /**
     * 设置界面发的对战点击次数
     */
    public static class FightFragmentEvent{
        /**
         * Selects the fight type the click refers to, 1 or 2 as noted.
         */
        public int message;         //1是人人 2是车对战
    }

    /**
     * 个人排行点击次数
     */
    public static class RankFragmentEvent{
        public int message;         //1是车榜
    }

    /**
     * 竞赛点击点击
     */
    public static class RaceEvent{

    }

//=============================H5==========================

    /**
     * H5关闭
     */
    public static class WebFinishEvent{
        public String msg;
    }

    /**
     * 支付成功后的JS刷新
     */
    public static class WebToRefreshEvent {

    }


    /**
     * Carries a result string for a script callback.
     */
    public static class CallBackJSEvent {
        public String result;
    }


    /**
     * 点击非法条件返回页面的弹窗
     */
    public static class WebToastEvent{
        public String msg;
    }



    //====================IM相关的===============

    /**
     * 注册成功
     */
    public static class MatchApplyResponseEvent{

    }

    /**
     * 退出比赛
     */
    public static class MatchQuitResponseEvent{

    }

    /**
     * 匹配取消
     */
    public static class MatchCancleSingupEvent{

    }

    /**
     * 单挑
     */
    public static class MatchSingupEvent{

    }

    /**
     * 输密码错误频率太高
     */
    public static class MatchPwdErrorEvent{

    }


    /**
     * The only payload of the outer class, set by its constructor.
     */
    public IMMessage mIMMessage;

    public Event(IMMessage imMessage) {
        mIMMessage = imMessage;
    }
}
