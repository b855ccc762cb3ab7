/*
 * Adapts the race notice list to RecyclerView rows, one item_race_notice layout per notice,
 * showing its text and formatted time. The list reference is shared with the caller, so changes
 * made to the list appear only after setmDatas or another notify call.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.Race;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.nndj.tools.im.bean.RaceMsgBean;
import com.zalrezo.nndj.ui.activity.main.ViewHolder;

import java.util.List;

public class RaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RaceMsgBean> mDatas;
    private Context                 mContext;

    public RaceAdapter(List<RaceMsgBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    /**
     * Replaces the reference and redraws every row; no per-item diff is computed.
     */
    public void setmDatas(List<RaceMsgBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_race_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RaceMsgBean bean = mDatas.get(position);
        TextView raceMsg = (TextView) ((ViewHolder) holder).getItemView(R.id.race_msg);
        raceMsg.setText(bean.msgContent);
        TextView race_time = (TextView) ((ViewHolder) holder).getItemView(R.id.race_time);
        // timestamp is turned into its decimal string before formatting, since TimeUtils.timeDate
        // takes a String.
        race_time.setText(TimeUtils.timeDate(String.valueOf(bean.timestamp)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be queried before any data exists.
        return mDatas == null ? 0 : mDatas.size();
    }

}
