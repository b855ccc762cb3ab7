/*
 * Fills a grid of chat halls, one cell per room, showing the room's name and online count. Each
 * cell's background is one of three occupancy icons, highlighted or plain depending on whether the
 * room is the one currently joined. setData must supply the list, the current room and the view
 * before any cell binds; until then getItemCount reports zero. When a listener is set, tapping a
 * cell builds a fresh ChatBean from that room and hands it to the listener.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.response.ChatRoomHallQueryResultInfo;
import com.zalrezo.nndj.ui.activity.main.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HallAdapter extends RecyclerView.Adapter {
    /**
     * Rooms shown in the grid; null until setData, and replaced wholesale on each call.
     */
    private ArrayList<ChatRoomHallQueryResultInfo.RoomsBean> arrayList;
    /**
     * Receives the current room's online count while that room's row binds, so the toolbar stays
     * in step with the list.
     */
    private RoomChatActivityContract.IViewI iViewI;
    private RoomZoneItemOnClickListener itemOnClickListener;
    /**
     * The room the user is in; its chatRoom_roomId is compared with each row's RoomId to decide
     * which cell is highlighted.
     */
    private ChatBean chatBean;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatroom_hall, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TextView peoplenum = ((ViewHolder) holder).getItemView(R.id.hall_people_num);
        TextView hallname = ((ViewHolder) holder).getItemView(R.id.hall_name);
        TextView bg = ((ViewHolder) holder).getItemView(R.id.hall_bg);
        ChatRoomHallQueryResultInfo.RoomsBean roomsBean = arrayList.get(position);
        hallname.setText(roomsBean.RoomName);
        peoplenum.setText(roomsBean.OnlineCount + "");
        Resources resource = hallname.getContext().getResources();
        ColorStateList csl;
        // Current room: highlighted icons and text colour, and the toolbar count is refreshed.
        // Example with MaxCapacity 50 and AutoEnterLimit 20: 50 online picks full, 10 picks less,
        // 30 picks more.
        if (chatBean.chatRoom_roomId.equals(roomsBean.RoomId)) {
            iViewI.setPeopleNum(roomsBean.OnlineCount + "");
            if (roomsBean.OnlineCount >= roomsBean.MaxCapacity) {
                bg.setBackgroundResource(R.drawable.icon_hall_full);
            } else if (roomsBean.OnlineCount < roomsBean.AutoEnterLimit) {
                bg.setBackgroundResource(R.drawable.icon_hall_less);
            } else {
                bg.setBackgroundResource(R.drawable.icon_hall_more);
            }
            csl = resource.getColorStateList(R.color.colorBigHeadText);
            hallname.setTextColor(csl);
        } else {
            // Same three thresholds as the branch above, drawn with the plain icon set.
            if (roomsBean.OnlineCount >= roomsBean.MaxCapacity) {
                bg.setBackgroundResource(R.drawable.icon_hall_full_normal);
            } else if (roomsBean.OnlineCount < roomsBean.AutoEnterLimit) {
                bg.setBackgroundResource(R.drawable.icon_hall_less_normal);
            } else {
                bg.setBackgroundResource(R.drawable.icon_hall_more_normal);
            }
            csl = resource.getColorStateList(R.color.lightBlack);
            hallname.setTextColor(csl);
        }
        View v = ((ViewHolder) holder).getItemView(R.id.hall_ll);
        // Without a listener the cell gets no click handler, so setItemOnClickListener has to run
        // before rows bind for taps to work.
        if (itemOnClickListener != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ChatRoomHallQueryResultInfo.RoomsBean rb = arrayList.get(position);
                    // The new bean carries only the room name, zone name, zone id and room id; the
                    // people count is left unset.
                    ChatBean chatBean = new ChatBean();
                    chatBean.chatRoom_roomName = rb.RoomName;
                    chatBean.chatRoom_zoneName = rb.ZoneName;
                    chatBean.chatRoom_zoneId = rb.ZoneId;
                    chatBean.chatRoom_roomId = rb.RoomId;
                    itemOnClickListener.OnClick(chatBean, v);
                }
            });
        }
        LogUtils.e("厅名", ":" + arrayList.get(position).RoomName);
    }

    @Override
    public int getItemCount() {
        // Zero while no list is set, which keeps onBindViewHolder from touching the null list and
        // the null chatBean.
        return arrayList == null ? 0 : arrayList.size();
    }

    public void setData(List<ChatRoomHallQueryResultInfo.RoomsBean> arrayList, ChatBean chatBean, RoomChatActivityContract.IViewI iViewI) {
        this.iViewI = iViewI;
        this.chatBean = chatBean;
        // The list is cast, so callers must pass an ArrayList. The whole grid is then rebound.
        this.arrayList = (ArrayList<ChatRoomHallQueryResultInfo.RoomsBean>) arrayList;
        notifyDataSetChanged();
    }

    interface RoomZoneItemOnClickListener {
        void OnClick(ChatBean bean, View view);
    }

    /**
     * 子项被点击
     *
     * @param itemOnClickListener
     */
    public void setItemOnClickListener(RoomZoneItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }
}
