/*
 * RecyclerView holder that caches child views by id after their first findViewById, so later binds
 * of a recycled row skip the tree search.
 */
package com.zalrezo.nndj.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用的RecyclerView ViewHolder，按id查找item中的子View并缓存
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public View mView;
    private SparseArray<View> mViews = new SparseArray<View>();

    public ViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
    }

    /**
     * 获取item中指定id的View，找不到时返回null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getItemView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mView.findViewById(viewId);
            // Misses are not cached, so an id that is absent from the row is searched again on
            // every call.
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // Unchecked cast: a wrong T surfaces as a ClassCastException at the caller's assignment.
        return (T) view;
    }
}
