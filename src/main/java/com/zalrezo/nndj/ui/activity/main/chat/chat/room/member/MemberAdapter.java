/*
 * Shows chat-room members in a RecyclerView, one row per MembersBean, with avatar, nickname,
 * title, fight power and a sex icon. setData either replaces the list or appends a further page.
 * onBindViewHolder reads from that same list both when drawing a row and when a tap fires. Taps on
 * a row and on its avatar go to two optional listeners: a row tap passes a ChatBean and an avatar
 * tap passes a uid string.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.member;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.response.ChatRoomMemberQueryResultInfo;
import com.zalrezo.nndj.ui.activity.main.ViewHolder;
import com.zalrezo.nndj.ui.widget.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter {
    /**
     * Holds rows in load order. It is null until the first setData, and getItemCount reports that
     * as zero rows.
     */
    private ArrayList<ChatRoomMemberQueryResultInfo.MembersBean> arrayList;
    private ItemOnClickListener itemOnClickListener;
    private ImgOnClickListener imgOnClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatroom_right, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final ImageView imageView = viewHolder.getItemView(R.id.chat_friend_info_img);
        TextView level = viewHolder.getItemView(R.id.chat_friend_level);
        TextView name = viewHolder.getItemView(R.id.chat_friend_name);
        ImageView sex = viewHolder.getItemView(R.id.chat_friend_sex);
        TextView online = viewHolder.getItemView(R.id.friend_online);
        TextView fight_powers = viewHolder.getItemView(R.id.friend_fight_power);
        final ChatRoomMemberQueryResultInfo.MembersBean bean = arrayList.get(position);
        name.setText(bean.Nick);
        // With no title the level badge is hidden, and the fight-power text shows the no-data
        // string instead of a number.
        if (TextUtils.isEmpty(bean.LolTitle)) {
            fight_powers.setText(R.string.fight_power_nodata);
            level.setVisibility(View.GONE);
        } else {
            level.setVisibility(View.VISIBLE);
            level.setText(bean.LolTitle);
            // The prefix string is joined with the number, so a FightPower of 1200 shows as the
            // fight_power text followed directly by 1200.
            fight_powers.setText(BaseApplication.getInstance().getResources().getText(R.string.fight_power) + bean.FightPower);
        }
        Glide.with(BaseApplication.getInstance()).load(bean.AvatarUrl).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).into(imageView);
        // The row's click target is the avatar's direct parent view, not the holder's root view.
        final View parentview = (View) imageView.getParent();
        // Only 0, 1 and 2 have a case. For 0, INVISIBLE hides the icon but keeps its space in the
        // layout.
        switch (bean.Sex) {
            case 0:
                sex.setVisibility(View.INVISIBLE);
                break;
            case 1:
                sex.setVisibility(View.VISIBLE);
                sex.setBackgroundResource(R.drawable.ico_man_small);
                break;
            case 2:
                sex.setVisibility(View.VISIBLE);
                sex.setBackgroundResource(R.drawable.ico_woman_small);
                break;
        }
        // The listener is checked at bind time, so rows bound before setItemOnClickListener is
        // called get no row handler until they are bound again.
        if (itemOnClickListener != null) {
            parentview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the ChatBean handed to the listener from the member: account id,
                    // nickname, uid, friend flag, and Avatar converted to a string.
                    ChatBean chatBean = new ChatBean();
                    chatBean.yxid = arrayList.get(position).YxAccid;
                    chatBean.name = arrayList.get(position).Nick;
                    chatBean.uid = arrayList.get(position).Uid;
                    chatBean.is_friend = bean.IsFriend;
                    chatBean.avatar = "" + bean.Avatar;
                    itemOnClickListener.OnClick(chatBean, v);
                }
            });
        }

        if (imgOnClickListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The uid becomes a string by concatenation, so a uid of 42 reaches the
                    // listener as "42".
                    String uid = "" + arrayList.get(position).Uid;
                    imgOnClickListener.OnClick(uid, v);
                }
            });
        }
        LogUtils.e("用户名", ":" + arrayList.get(position).Nick);
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * With isLoadMore the given page is appended, and a null page is ignored. Otherwise the list
     * is replaced by the given one, which may be null and then shows zero rows. The argument is
     * cast to ArrayList, so callers pass an ArrayList.
     */
    public void setData(boolean isLoadMore, final List<ChatRoomMemberQueryResultInfo.MembersBean> arrayList) {
        if (isLoadMore) {
            if (arrayList != null)
                this.arrayList.addAll((ArrayList<ChatRoomMemberQueryResultInfo.MembersBean>) arrayList);
        } else {
            this.arrayList = (ArrayList<ChatRoomMemberQueryResultInfo.MembersBean>) arrayList;
        }
        // Redraws every row, after an append as well as after a replace.
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public void setImgOnClickListener(ImgOnClickListener imgOnClickListener) {
        this.imgOnClickListener = imgOnClickListener;
    }

    /**
     * Receives the tapped member as a ChatBean, along with the tapped row view.
     */
    interface ItemOnClickListener {
        void OnClick(ChatBean chatBean, View view);
    }

    /**
     * Receives the tapped member's uid as a string, along with the avatar view.
     */
    interface ImgOnClickListener {
        void OnClick(String uid, View view);
    }
}
