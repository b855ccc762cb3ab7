/*
 * Process-wide in-memory cache of chat info in four categories, each a ConcurrentHashMap from
 * sessionID to a ChatInfos container. Each container is created on the first add for its session.
 * Two plain lists hold MessageBean entries for system and stranger messages. The getters return
 * the live maps and lists rather than copies, so anything a caller changes is changed in the
 * cache. getInstance always returns the one holder-created instance.
 */
package com.zalrezo.nndj.tools.im;

import com.zalrezo.nndj.tools.im.bean.ChatInfo;
import com.zalrezo.nndj.tools.im.bean.ChatInfos;
import com.zalrezo.nndj.tools.im.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//消息缓存管理类
public final class MsgCacheManager {
    private Object lock = new Object();
    /**
     * 系统消息
     */
    private Map<String, ChatInfos> mSysMap = new ConcurrentHashMap<>();
    /**
     * 陌生人消息
     */
    private Map<String, ChatInfos> mStrangerMap = new ConcurrentHashMap<>();
    /**
     * 群消息
     */
    private Map<String, ChatInfos> mChatRoomMap = new ConcurrentHashMap<>();
    /**
     * 好友消息
     */
    private Map<String, ChatInfos> mFriendMap = new ConcurrentHashMap<>();

    /**
     * Unlike the maps, this list is a plain ArrayList, so adds from more than one thread need
     * outside synchronization.
     */
    private List<MessageBean> SystemCache = new ArrayList<>();

    private List<MessageBean> StrangerCache = new ArrayList<>();


    private MsgCacheManager() {
    }


    public static MsgCacheManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The container takes its grouptype from whichever info first creates it; later infos for the
     * same sessionID are added to that existing container.
     */
    public void addStrangerChatInfo(ChatInfo chatInfo) {
        ChatInfos chatInfos = mStrangerMap.get(chatInfo.sessionID);
        if (chatInfos == null) {
          chatInfos = new ChatInfos(chatInfo.grouptype);
          mStrangerMap.put(chatInfo.sessionID, chatInfos);
        }
        chatInfos.add(chatInfo);
    }

    /**
     * Same create-on-first-use pattern as addStrangerChatInfo, for system sessions.
     */
    public void addSysChatInfo(ChatInfo chatInfo) {
        ChatInfos chatInfos = mSysMap.get(chatInfo.sessionID);
        if (chatInfos == null) {
            chatInfos = new ChatInfos(chatInfo.grouptype);
            mSysMap.put(chatInfo.sessionID, chatInfos);
        }
        chatInfos.add(chatInfo);
    }

    /**
     * Same pattern, keyed by chat-room sessionID.
     */
    public void addChatRoomChatInfo(ChatInfo chatInfo) {
        ChatInfos chatInfos = mChatRoomMap.get(chatInfo.sessionID);
        if (chatInfos == null) {
            chatInfos = new ChatInfos(chatInfo.grouptype);
            mChatRoomMap.put(chatInfo.sessionID, chatInfos);
        }
        chatInfos.add(chatInfo);
    }

    /**
     * Same pattern, keyed by friend sessionID.
     */
    public void addFriendChatInfo(ChatInfo chatInfo) {
        ChatInfos chatInfos = mFriendMap.get(chatInfo.sessionID);
        if (chatInfos == null) {
            chatInfos = new ChatInfos(chatInfo.grouptype);
            mFriendMap.put(chatInfo.sessionID, chatInfos);
        }
        chatInfos.add(chatInfo);
    }

    /**
     * The live map is returned, so callers see later additions as they happen.
     */
    public Map<String, ChatInfos> getmSysMap() {
        return mSysMap;
    }

    public Map<String, ChatInfos> getmStrangerMap() {
        return mStrangerMap;
    }

    public Map<String, ChatInfos> getmChatRoomMap() {
        return mChatRoomMap;
    }

    public Map<String, ChatInfos> getmFriendMap() {
        return mFriendMap;
    }

    /**
     * Sizes count sessions, not messages: two infos with one sessionID count as 1.
     */
    public int getSysMapSize(){
        return mSysMap.size();
    }

    public int getmStrangerMapSize(){
        return mStrangerMap.size();
    }

    public int getmChatRoomMapSize(){
        return  mChatRoomMap.size();
    }

    public int getmFriendMapSize(){
        return mFriendMap.size();
    }

    /**
     * No duplicate check is made; adding the same bean twice lists it twice.
     */
    public void addSystemCache(MessageBean chatInfo){
        SystemCache.add(chatInfo);
    }

    public List<MessageBean> getSystemCache(){
        return SystemCache;
    }

    public void addStrangerCache(MessageBean chatInfo){
        StrangerCache.add(chatInfo);
    }

    public List<MessageBean> getStrangerCache(){
        return StrangerCache;
    }

    private static class LazyHolder {
        private final static MsgCacheManager INSTANCE = new MsgCacheManager();
    }
}
