/*
 * Collects ChatInfo entries for one session under a fixed group type. add appends to a list that
 * starts empty and accepts duplicates and nulls.
 */
package com.zalrezo.nndj.tools.im.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个会话的缓存消息(MsgCacheManager 按会话id存放)
 */
public class ChatInfos {
    public int grouptype;
    private List<ChatInfo> chatInfos = new ArrayList<>();

    public ChatInfos(int grouptype) {
        this.grouptype = grouptype;
    }

    public void add(ChatInfo chatInfo) {
        chatInfos.add(chatInfo);
    }
}
