/*
 * Lazily created singleton that holds a list of friend entries; the list starts empty and
 * requestFriendQuery has an empty body, so nothing here fills it.
 */
package com.zalrezo.nndj.manager;

import com.zalrezo.nndj.bean.response.FriendsMemberQueryResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有好友模型
 */
public class FriendManager {

    private FriendManager() {
    }

    private static class LazyHolder {
        private static final FriendManager INSTANCE = new FriendManager();
    }

    private List<FriendsMemberQueryResultInfo.FriendsBean> friendsBeens = new ArrayList<>();

    public static FriendManager getInstance() {
        return LazyHolder.INSTANCE;
    }


    public void requestFriendQuery() {
    }
}
