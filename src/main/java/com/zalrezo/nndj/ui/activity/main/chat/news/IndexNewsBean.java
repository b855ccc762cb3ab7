package com.zalrezo.nndj.ui.activity.main.chat.news;

import com.zalrezo.nndj.tools.im.bean.ChatInfo;

public class IndexNewsBean {
    public int groupType;
    public int count;
    public ChatInfo chatInfo;
}
