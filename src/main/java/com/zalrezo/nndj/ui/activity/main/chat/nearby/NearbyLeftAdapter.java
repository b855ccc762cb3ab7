/*
 * Draws the fixed three-row gender filter and reports the chosen gender code to a listener. Row 0
 * is everyone, row 1 women and row 2 men. A click turns the row into NearbyFragment's code and
 * records the row in mSelect, and at bind time mSelect decides which row is highlighted.
 */
package com.zalrezo.nndj.ui.activity.main.chat.nearby;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.ui.activity.main.ViewHolder;

public class NearbyLeftAdapter extends RecyclerView.Adapter {
    /**
     * Row position of the current filter, not a gender code; row 0 starts selected to match the
     * fragment's default of SEX_ALL.
     */
    private int mSelect = 0;
    NearbyLeftItemClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView tv = ((ViewHolder) holder).getItemView(R.id.nearby_left_info);
        ImageView imageIcon = ((ViewHolder) holder).getItemView(R.id.image_nearby_icon);
        final View v = ((ViewHolder) holder).getItemView(R.id.relativelayout);
        if (position == 0) {
            tv.setText(R.string.sex_all);
            tv.setCompoundDrawables(null, null, null, null);
        } else if (position == 2) {
            tv.setText(R.string.only_men);
            Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(R.drawable.ico_chat_nearby_boy_big);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        } else if (position == 1) {
            Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(R.drawable.ico_chat_nearby_girl_big);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setText(R.string.only_women);
        }

        // A row gets a click handler only if the listener was already set when the row was bound.
        if (clickListener != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row 0 passes through as 0, which equals SEX_ALL, while row 2 becomes SEX_MAN
                    // (1) and row 1 becomes SEXFEMALE (2), so for the two genders the row and the
                    // code differ.
                    int sex=position;
                    if (position==2){
                        sex=NearbyFragment.SEX_MAN;
                    }else if(position==1){
                        sex=NearbyFragment.SEXFEMALE;
                    }
                    clickListener.onClick(sex, v);
                    mSelect=position;
                }
            });
        }

        // The selected row is disabled so clicking it again cannot repeat the same query, and it
        // alone shows the marker icon.
        if (mSelect == position) {
            v.setEnabled(false);
            imageIcon.setVisibility(View.VISIBLE);
            v.setBackgroundResource(R.drawable.bg_chat_sidebar_select);
        } else {
            v.setEnabled(true);
            imageIcon.setVisibility(View.GONE);
            v.setBackgroundResource(R.drawable.bg_chat_sidebar);
        }

    }

    /**
     * Changes only the stored row; the adapter has to be refreshed before the highlight moves.
     */
    public void setSelectItem(int selectItem) {
        this.mSelect = selectItem;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    public void setClickListener(NearbyLeftItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    interface NearbyLeftItemClickListener {
        void onClick(int sex, View v);
    }
}
