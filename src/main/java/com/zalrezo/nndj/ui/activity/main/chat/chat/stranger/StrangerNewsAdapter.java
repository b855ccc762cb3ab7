/*
 * Binds each stranger conversation record to a row showing the other party's name, avatar, last
 * message text, relative time and unread badge. Rows use IndexNewsFragmentHolder, which
 * createViewHolder creates and onMyBindViewHolder casts back, so the two must stay in step. Only
 * the avatar gets its own click listener here.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.stranger;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.appcore.weight.list.adapter.CYJHRecyclerAdapter;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.im.bean.ContentData;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.ui.activity.main.chat.news.IndexNewsFragmentHolder;

import java.util.List;

public class StrangerNewsAdapter extends CYJHRecyclerAdapter<MessageBean> {
    public StrangerNewsAdapter(Context context) {
        super(context);
    }

    public StrangerNewsAdapter(Context context, List<MessageBean> datats) {
        super(context, datats);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_news_list, parent, false);
    }

    @Override
    public void onMyBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position, List<MessageBean> datas) {

        IndexNewsFragmentHolder holder = (IndexNewsFragmentHolder) viewHolder;
        final MessageBean messageBean = datas.get(position);
        final String myYxid = LoginManager.getInstance().getYXID();
        // A record can hold the current user on either side, so the other side is shown: if
        // yxid_my matches, the _other fields are used.
        if (myYxid.equals(messageBean.yxid_my)) {
            holder.chatTitle.setText(messageBean.nick_other);
            String avatar = messageBean.avatar_other;
            try {
                // The avatar is stored as text and parsed to a number for chooseHead. A
                // non-numeric value is caught and logged and the icon is not updated, so a
                // recycled row keeps the previous row's image.
                Utils.chooseHead(holder.chatTopicIconIv, Integer.parseInt(avatar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.chatTitle.setText(messageBean.nick_my);
            String avatar = messageBean.avatar_my;
            try {
                Utils.chooseHead(holder.chatTopicIconIv, Integer.parseInt(avatar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ContentData data = messageBean.data;
        // Renders the message content through textTofece; data must not be null.
        Utils.textTofece(holder.chatNewsContentTv, data.content);
        long time = messageBean.localtime;
        // Shows localtime as a span relative to the current time.
        String time_update = TimeUtils.getFriendlyTimeSpanByNow(time);
        holder.chatTimeTv.setText(time_update);
        // The badge is hidden at zero; otherwise it shows the count, so an unread count of 3
        // displays "3".
        if (messageBean.unreadNews == 0) {
            holder.chatNewsNumTv.setVisibility(View.GONE);
        } else {
            holder.chatNewsNumTv.setVisibility(View.VISIBLE);
            holder.chatNewsNumTv.setText(messageBean.unreadNews + "");
        }
        // A new listener is attached on every bind so that it captures this row's record. It opens
        // the other party's profile by uid.
        holder.chatTopicIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myYxid.equals(messageBean.yxid_my)) {
                    IntentUtils.toPersonDetailActivity(mContext, messageBean.uid_other + "");
                } else {
                    IntentUtils.toPersonDetailActivity(mContext, messageBean.uid_my + "");
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new IndexNewsFragmentHolder(view);
    }

}
