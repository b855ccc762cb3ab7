/*
 * Shows the face images as rows inflated from item_local_face_layout. Each holder looks up its
 * ImageView once when it is created, and binding sets that view's image from the item's resid.
 */
package com.zalrezo.nndj.ui.widget.view.face.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrezo.appcore.weight.list.adapter.CYJHRecyclerAdapter;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.widget.view.face.bean.FaceItemInfo;

import java.util.List;

public class LocalFaceLayoutAdapter extends CYJHRecyclerAdapter<FaceItemInfo> {

    public LocalFaceLayoutAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the parent
        // and leaves attaching to RecyclerView.
        return LayoutInflater.from(mContext).inflate(R.layout.item_local_face_layout, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<FaceItemInfo> data) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FaceItemInfo faceItemInfo = mData.get(position);
        viewHolder.icon.setImageResource(faceItemInfo.resid);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        ViewHolder holder = new ViewHolder(itemView);
        // Looking up the icon once per holder keeps each bind to a single setImageResource call.
        holder.icon = (ImageView) itemView.findViewById(R.id.iv_ilfl_face_emoji);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
