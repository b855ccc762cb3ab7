/*
 * Shows chat message records in a RecyclerView, one row per record. getItemViewType picks the
 * incoming or outgoing row layout from each record's direction, and onCreateViewHolder inflates
 * that layout and keeps the parent for later Context use. onBindViewHolder fills only records of
 * type 101. It reads the text from their JSON payload, decides from the previous record's
 * timestamp whether to show the time label, and makes the avatar open the sender's profile.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.appcore.utils.ScreenUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.ui.activity.main.ViewHolder;
import com.zalrezo.nndj.ui.widget.view.face.FaceManager;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    private List<RecordMsgBean> emMessageList;
    private ViewGroup mParent;
    private int textSize;

    public ChatAdapter(List<RecordMsgBean> emMessageList) {
        this.emMessageList = emMessageList;
        // 14sp is converted to pixels once, as the face image size in setFaceText.
        textSize = ScreenUtils.sp2px(BaseApplication.getInstance(),14);
    }

    /**
     * Needs onCreateViewHolder to have run first, because mParent is set only there. The avatar
     * click listener depends on it.
     */
    public Context getContext() {
        return mParent.getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so that click handlers can later reach a Context through getContext.
        mParent = parent;
        View view = null;
        // The values match getItemViewType: 0 gives the left (incoming) layout and 1 gives the
        // right (outgoing) layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecordMsgBean imMessage = emMessageList.get(position);
        // Only type 101 messages are filled in and shown; a row of another type is hidden, so a
        // recycled row shows nothing of the message it held before.
        holder.itemView.setVisibility(imMessage.msgtype == 101 ? View.VISIBLE : View.GONE);
        if (imMessage.msgtype==101){
            // The message text lives in the sdata JSON. Only its content field is used below.
            RecordMsgBean.RecentDataBean data = JsonUtil.parsData(imMessage.sdata, RecordMsgBean.RecentDataBean.class);

            long timestamp = imMessage.timestamp;

            ViewHolder viewHolder = (ViewHolder) holder;
            TextView tvTime = (TextView) viewHolder.getItemView(R.id.tv_chat_time);
            TextView msg = (TextView) viewHolder.getItemView(R.id.tv_chat_msg);
            ImageView imgHeader = (ImageView) viewHolder.getItemView(R.id.chat_topic);

            tvTime.setText(TimeUtils.timeDate(String.valueOf(timestamp)));
            // The first row always shows its time. Any later row hides the label when
            // TimeUtils.msgBetween returns true for the previous record's timestamp and this one,
            // and shows it otherwise.
            if (position == 0)
                tvTime.setVisibility(View.VISIBLE);
            else {
                long lastMsgTime = emMessageList.get(position -1).timestamp;
                if (TimeUtils.msgBetween(lastMsgTime,timestamp))
                    tvTime.setVisibility(View.GONE);
                else tvTime.setVisibility(View.VISIBLE);
            }

            Utils.textTofece(msg,data.content);
            String avatar = imMessage.avatar_my;
            int chooseHeader=0;
            // avatar_my holds a number as text that selects a head image. For example, "3" gives
            // 3, while a non-numeric or null value throws inside the try and leaves 0.
            try {
                chooseHeader = Integer.parseInt(avatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utils.chooseHead(imgHeader,chooseHeader);

            // A new listener is set on every bind and replaces the one from the row's earlier
            // record, so a click opens the profile of the current record's uid_my.
            imgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.toPersonDetailActivity(getContext(), imMessage.uid_my+"");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return emMessageList == null ? 0 : emMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        RecordMsgBean emMessage = emMessageList.get(position);
        MsgDirectionEnum type = emMessage.direct;
        // Any direction other than In, including null, maps to 1, the outgoing layout.
        return type == MsgDirectionEnum.In ? 0 : 1;
    }

    private void setFaceText(TextView view, String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        builder = FaceManager.getInstance().parsLocalFace(textSize, builder, msg);
        view.setText(builder);
    }


}
