/*
 * Shows one row per nearby person from a list the adapter keeps by reference: avatar, nickname,
 * game title and power, gender icon and distance. Tapping the avatar opens the person's profile,
 * and tapping elsewhere in the row opens a one-to-one chat built from the same member. The list
 * comes in through setDatas and is only read here, so callers refresh the adapter after changing
 * it.
 */
package com.zalrezo.nndj.ui.activity.main.chat.nearby;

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
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.response.NearbyQueryResultInfo;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.ui.activity.main.ViewHolder;
import com.zalrezo.nndj.ui.widget.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class NearbyRightAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<NearbyQueryResultInfo.MembersBean> datas;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept for the click handlers, which start activities from it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nearby_right, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NearbyQueryResultInfo.MembersBean bean = datas.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        final ImageView userIcon = viewHolder.getItemView(R.id.chat_friend_info_img);
        TextView userName = viewHolder.getItemView(R.id.chat_friend_name);
        TextView lolLevel = viewHolder.getItemView(R.id.chat_friend_level);
        ImageView sexIcon = viewHolder.getItemView(R.id.chat_friend_sex);
        TextView fightPower = viewHolder.getItemView(R.id.fight_chat_friend_info);
        TextView distance = viewHolder.getItemView(R.id.friend_distance);
        userName.setText(bean.getNick());
        // When is_role is 0, the power text shows a placeholder and the title is hidden; any other
        // value shows both the title and the power.
        if (bean.is_role == 0) {
            fightPower.setText(R.string.fight_power_nodata);
            lolLevel.setVisibility(View.GONE);
        } else {
            lolLevel.setVisibility(View.VISIBLE);
            lolLevel.setText(bean.getLol_title());
            fightPower.setText(BaseApplication.getInstance().getResources().getText(R.string.fight_power) + bean.getFight_power());
        }
        Glide.with(BaseApplication.getInstance()).
                load(bean.avatar_url)
                .bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).into(userIcon);
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头像去个人主页
                IntentUtils.toPersonDetailActivity(mContext, bean.uid + "");
            }
        });
        // The avatar's parent view takes the row click, so a tap on the avatar itself goes to the
        // profile instead of the chat.
        View parent = (View) userIcon.getParent();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击好友跳转到单聊界面：，
                ChatBean chatBean = new ChatBean();
                // The chat target carries the member's yx_accid, nick, uid, friend flag and
                // avatar; concatenating avatar with an empty string turns it into its String form.
                chatBean.yxid = bean.yx_accid;
                chatBean.name = bean.nick;
                chatBean.uid = bean.uid;
                chatBean.is_friend = bean.friend;
                chatBean.avatar = "" + bean.avatar;
                IntentUtils.toP2PActivity(mContext, chatBean);
            }
        });
        // Values other than 0, 1 or 2 match no case, so the icon keeps whatever state the recycled
        // view last had.
        switch (bean.sex) {
            // 0：性别图标不显示
            case 0:
                sexIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setBackgroundResource(R.drawable.ico_man_small);
                break;
            case 2:
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setBackgroundResource(R.drawable.ico_woman_small);
                break;
        }
        // distant is divided by 1000 and shown with a km suffix.
        distance.setText(bean.distant / 1000 + " km");
    }

    @Override
    public int getItemCount() {
        // A null list, as before setDatas is called, counts as empty.
        return datas == null ? 0 : datas.size();
    }

    /**
     * The list must be an ArrayList or the cast throws ClassCastException; it is stored rather
     * than copied, so later changes to it appear after a refresh.
     */
    public void setDatas(List<NearbyQueryResultInfo.MembersBean> listdata) {
        datas = (ArrayList<NearbyQueryResultInfo.MembersBean>) listdata;
    }
}
