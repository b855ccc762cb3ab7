/*
 * Shows chat room zones as list items, each with the zone name and an icon loaded through Glide,
 * which falls back to a fixed drawable if loading fails. If a listener has been set, a click on an
 * item passes that item's zone id as a string, its name and the clicked view to the listener.
 * setData swaps in the whole list and redraws every item.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chatRoom;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.response.ChatRoomServiceQueryResultInfo;
import com.zalrezo.nndj.ui.activity.main.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室查看聊天室专区的adapter
 */

public class ChatRoomZoneAdapter extends RecyclerView.Adapter {
    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private ArrayList<ChatRoomServiceQueryResultInfo.ZonesBean> arrayList;
    private RoomZoneItemOnClickListener itemOnClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatroom_zone, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TextView zone = (TextView) ((ViewHolder) holder).getItemView(R.id.zone_tv);
        ImageView imageIcon = (ImageView) ((ViewHolder) holder).getItemView(R.id.zone_img);
        zone.setText(arrayList.get(position).ZoneName);
        Glide.with(imageIcon.getContext())
                .load(arrayList.get(position).ZoneIconUrl)
                .error(R.drawable.ico_area_dx)
                .into(imageIcon);
        final View v = ((ViewHolder) holder).getItemView(R.id.zone_ll);
        // The click handler is attached only while binding, so a listener set later applies only
        // to items bound after that.
        if (itemOnClickListener != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with "" turns the ZoneId value into its string form.
                    String zoneId = "" + (arrayList.get(position).ZoneId);
                    String zoneName = arrayList.get(position).ZoneName;
                    itemOnClickListener.OnClick(zoneId, zoneName, v);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * 设置数据
     *
     * @param arrayList
     */
    public void setData(List<ChatRoomServiceQueryResultInfo.ZonesBean> arrayList) {
        // The cast accepts only an ArrayList or null; passing any other List type throws
        // ClassCastException.
        this.arrayList = (ArrayList<ChatRoomServiceQueryResultInfo.ZonesBean>) arrayList;
        notifyDataSetChanged();
    }


    public void setItemOnClickListener(RoomZoneItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    interface RoomZoneItemOnClickListener {
        void OnClick(String zoneId, String zoneName, View view);
    }
}
