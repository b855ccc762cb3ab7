package com.zalrezo.nndj.ui.activity.main.chat.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.nndj.R;

public class IndexNewsFragmentHolder extends RecyclerView.ViewHolder {
    public ImageView chatTopicIconIv;//头像
    public TextView chatTitle;//昵称
    public TextView chatNewsContentTv;//消息内容
    public TextView chatTimeTv;//时间
    public TextView chatNewsNumTv;//未读消息数量
    public View ItemView;

    public IndexNewsFragmentHolder(View itemView) {
        super(itemView);
        ItemView = itemView;
        chatTopicIconIv = itemView.findViewById(R.id.chat_sys_topic);
        chatTitle = itemView.findViewById(R.id.chat_sys_title);
        chatNewsContentTv = itemView.findViewById(R.id.tv_news_text);
        chatTimeTv = itemView.findViewById(R.id.chat_sys_time);
        chatNewsNumTv = itemView.findViewById(R.id.tv_news_num);
    }
}
