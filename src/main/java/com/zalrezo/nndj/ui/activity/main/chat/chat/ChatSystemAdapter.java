/*
 * Shows system messages in a RecyclerView using two row layouts. getItemViewType maps each
 * MessageBean's msgtype to a view type, and onCreateViewHolder builds the matching holder.
 * onBindViewHolder then routes each row to its holder by the holder's class. The type mapping and
 * the holder creation must therefore stay in step.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.ui.activity.main.chat.chat.sys.holder.SystemAddfriendHolder;
import com.zalrezo.nndj.ui.activity.main.chat.chat.sys.holder.SystemFightHolder;

import java.util.List;

/**
 * 系统消息列表：好友申请类消息(msgtype 20~25)用好友申请的样式，其余通知(对战等)用通知的样式
 */
public class ChatSystemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_FRIEND = 0;
    private static final int TYPE_FIGHT = 1;
    /**
     * Kept by reference, so the presenter refills this same list and then notifies.
     */
    private List<MessageBean> mList;
    private Context mContext;

    public ChatSystemAdapter(List<MessageBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: msgtype 20 or 25 gets the friend-request layout, while 19, 26 or any other
        // value falls through to the notification layout.
        int msgType = mList.get(position).msgtype;
        // These are the types SystemAddfriendHolder knows: the request (20) and its outcomes.
        if (msgType >= 20 && msgType <= 25) {
            return TYPE_FRIEND;
        }
        return TYPE_FIGHT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_FRIEND builds a notification holder.
        if (viewType == TYPE_FRIEND) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_addfriend, parent, false);
            return new SystemAddfriendHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_fight, parent, false);
        return new SystemFightHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageBean messageBean = mList.get(position);
        // Dispatch goes by holder class, which matches the view type chosen earlier; only the
        // friend holder also receives the position.
        if (holder instanceof SystemAddfriendHolder) {
            ((SystemAddfriendHolder) holder).swatData(messageBean, position);
        } else {
            ((SystemFightHolder) holder).swatData(messageBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder, which read the
        // list without a null check, are never reached with it.
        return mList == null ? 0 : mList.size();
    }
}
