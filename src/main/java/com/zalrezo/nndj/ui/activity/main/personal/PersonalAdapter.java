/*
 * Fills each row of a battle-history list from one battle record: its time, the score won or lost,
 * a win or fail icon and a round avatar. The record's userid is compared with its uid to choose
 * whether the host team or the guest team supplies the win flag and avatar. Every visible field is
 * reset on each bind so a recycled row keeps nothing from its old record. Tapping a row opens a
 * web battle-detail screen for that record's battle_id, using the logged-in user's uid and token.
 */
package com.zalrezo.nndj.ui.activity.main.personal;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.request.WebBattleRequestInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MyHistoryResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.nndj.ui.activity.main.ViewHolder;
import com.zalrezo.nndj.ui.widget.view.GlideCircleTransform;

import java.util.List;

public class PersonalAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference as given; getItemCount treats null as an empty list.
     */
    private List<MyHistoryResultInfo.BattlesBean> mListData;
    /**
     * Overwritten with the record's userid on every bind and only read within that same bind.
     */
    private long                                  mUid;
    /**
     * The parent from the most recent onCreateViewHolder; its context starts the detail screen
     * when a row is tapped.
     */
    private ViewGroup                             mParent;
    /**
     * Re-read from LoginManager each time a row view is created; click handlers read its uid and
     * token when the tap happens.
     */
    private LoginResultInfo                       mLoginResultInfo;

    public PersonalAdapter(List<MyHistoryResultInfo.BattlesBean> listData) {
        this.mListData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mParent = parent;
        mLoginResultInfo = LoginManager.getInstance().getLoginResultInfo();
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View            view       = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myhistory_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TextView   itemTime     = viewHolder.getItemView(R.id.tv_item_time);
        TextView   itemIntegral = viewHolder.getItemView(R.id.tv_item_integral);
        ImageView  isWin        = viewHolder.getItemView(R.id.image_item_iswin);
        ImageView  userIcon     = viewHolder.getItemView(R.id.image_item_usericon);
        // Final so the click listener below captures this exact record rather than reading the
        // list later.
        final MyHistoryResultInfo.BattlesBean battlesBean = mListData.get(position);
        mUid = battlesBean.userid;
        int    publish_time = battlesBean.getPublish_time();
        // The int timestamp is passed as its decimal string to produce the row's time text.
        String timedate     = TimeUtils.timeDate(String.valueOf(publish_time));
        itemTime.setText(timedate);
        // A recycled row drops the score, its colour and the icon of the record it showed before.
        itemIntegral.setText("");
        itemIntegral.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.colorBigHeadText));
        Glide.clear(isWin);

        // Equal ids show the host team's result and avatar; any other pair shows the guest team's.
        if (mUid == battlesBean.uid) {
            // Win flag 1 shows the winnings and the win icon, 2 shows the stake and the fail icon,
            // and any other value leaves the score empty and the icon cleared. Example: win 1,
            // bet_type 1, bet_winscore 50 gives "+50积分"; win 2, bet_type 2, bet_score 20 gives
            // "-20礼券" in red.
            switch (battlesBean.getHost_team().getWin()) {
                case 1:
                    // A bet_type other than 1 or 2 leaves the score empty but still sets the icon.
                    switch (battlesBean.bet_type) {
                        case 1:
                            itemIntegral.setText("+" + battlesBean.bet_winscore + "积分");
                            break;
                        case 2:
                            itemIntegral.setText("+" + battlesBean.bet_winscore + "礼券");
                            break;
                    }
                    Glide.with(BaseApplication.getInstance())
                            .load(R.drawable.ico_win)
                            .into(isWin);
                    break;
                case 2:
                    switch (battlesBean.bet_type) {
                        case 1:
                            itemIntegral.setText("-" + battlesBean.getBet_score() + "积分");
                            break;
                        case 2:
                            itemIntegral.setText("-" + battlesBean.getBet_score() + "礼券");
                            break;
                    }

                    // A loss shows its score in red.
                    itemIntegral.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.colorTextRed));

                    Glide.with(BaseApplication.getInstance())
                            .load(R.drawable.ico_fail)
                            .into(isWin);
                    break;
            }
            // The avatar is cropped to a circle, and a failed load shows the placeholder person
            // image instead.
            Glide.with(BaseApplication.getInstance())
                    .load(battlesBean.getHost_team_avatar_url())
                    .bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance()))
                    .error(R.drawable.del_img_person)
                    .into(userIcon);
        } else {
            // With no guest team, the row keeps only its time, and it opens no battle.
            if (battlesBean.getGuest_team() == null) {
                // Clears an avatar a recycled row may still be showing.
                Glide.clear(userIcon);
                // Removes the listener a recycled row got from its previous record.
                viewHolder.mView.setOnClickListener(null);
                return;
            }
            switch (battlesBean.getGuest_team().getWin()) {
                case 1:
                    switch (battlesBean.bet_type) {
                        case 1:
                            itemIntegral.setText("+" + battlesBean.bet_winscore + "积分");
                            break;
                        case 2:
                            itemIntegral.setText("+" + battlesBean.bet_winscore + "礼券");
                            break;
                    }
                    Glide.with(BaseApplication.getInstance())
                            .load(R.drawable.ico_win)
                            .into(isWin);
                    break;
                case 2:
                    switch (battlesBean.bet_type) {
                        case 1:
                            itemIntegral.setText("-" + battlesBean.getBet_score() + "积分");
                            break;
                        case 2:
                            itemIntegral.setText("-" + battlesBean.getBet_score() + "礼券");
                            break;
                    }

                    itemIntegral.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.colorTextRed));

                    Glide.with(BaseApplication.getInstance())
                            .load(R.drawable.ico_fail)
                            .into(isWin);
                    break;
            }
            Glide.with(BaseApplication.getInstance())
                    .load(battlesBean.getGuest_team_avatar_url())
                    .bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance()))
                    .error(R.drawable.del_img_person)
                    .into(userIcon);
        }
        // A new listener is set on each bind, replacing the one from the row's previous record.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBattleRequestInfo webBattleRequestInfo = new WebBattleRequestInfo();
                // The request carries the logged-in user's credentials, not the ids of the
                // record's teams.
                webBattleRequestInfo.uid = mLoginResultInfo.uid;
                webBattleRequestInfo.token = mLoginResultInfo.token;
                webBattleRequestInfo.PkId = battlesBean.battle_id;
                webBattleRequestInfo.title = "对战详情";
                webBattleRequestInfo.webType = "PkDetail";
                IntentUtils.toWebBattleActivity(mParent.getContext(), webBattleRequestInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mListData == null ? 0 : mListData.size();
    }
}
