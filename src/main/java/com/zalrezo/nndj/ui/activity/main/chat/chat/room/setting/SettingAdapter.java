/*
 * Binds chat room members into rows showing an avatar and a nickname. setData swaps in the list
 * and redraws every row. Each bind loads the avatar through Glide as a circle, with a default
 * person image if loading fails. Each bind also installs a click listener that passes the member's
 * uid as text to the listener set through setItemOnClickListener, if one is set.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.response.IntoChatRoomResultInfo;
import com.zalrezo.nndj.ui.activity.main.ViewHolder;
import com.zalrezo.nndj.ui.widget.view.GlideCircleTransform;

import java.util.List;

/**
 * 聊天室设置页面横向的成员头像列表，点击成员回调其uid
 */
public class SettingAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Null until setData is called; the list is used as given, not copied.
     */
    private List<IntoChatRoomResultInfo.MembersBean> arrayList;
    /**
     * Read at click time, so a listener set after binding still applies to rows already shown.
     */
    private ItemOnClickListener itemOnClickListener;

    public SettingAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_roomsetting_member, parent, false);
        // Uses the shared ViewHolder so that child lookups are cached per row.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageView avatar = viewHolder.getItemView(R.id.setting_member_img);
        TextView name = viewHolder.getItemView(R.id.setting_member_name);
        final IntoChatRoomResultInfo.MembersBean bean = arrayList.get(position);
        name.setText(bean.Nick);
        // The application context ties the image request to the app rather than to this screen's
        // lifecycle.
        Glide.with(BaseApplication.getInstance()).load(bean.AvatarUrl).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.del_img_person).into(avatar);
        // A new listener is set on every bind, so a recycled row reports the member bound now.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (itemOnClickListener != null) {
                    // The uid is turned into a string by concatenation before it is passed on.
                    itemOnClickListener.OnClick("" + bean.Uid, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A room bean without members shows no rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    public void setData(List<IntoChatRoomResultInfo.MembersBean> arrayList) {
        this.arrayList = arrayList;
        // Redraws every row; no per-item change is computed.
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ItemOnClickListener {
        void OnClick(String uid, View view);
    }
}
