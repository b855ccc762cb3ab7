/*
 * Base for face grids: the constructor runs init, which lays the subclass's adapter on a grid of
 * getSpanCount columns and makes this view the adapter's click listener, then disables overscroll.
 */
package com.zalrezo.nndj.ui.widget.view.face.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.zalrezo.appcore.weight.list.adapter.CYJHRecyclerAdapter;
import com.zalrezo.appcore.weight.recycler.ItemClickRecyclerView;

public abstract class FaceRecyclerView extends ItemClickRecyclerView implements CYJHRecyclerAdapter.IOnItemCilick {
    public FaceRecyclerView(Context context) {
        super(context);
        init();
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    public void init() {
        setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getSpanCount());
        setLayoutManager(layoutManager);
        // getAdapter is called twice here, so it must return the same instance each time, or
        // clicks reach an adapter that is not shown.
        getAdapter().setOnItemClick(this);
        setAdapter(getAdapter());
    }

    @Override
    public abstract CYJHRecyclerAdapter getAdapter();

    /*列数*/
    public abstract int getSpanCount();
}
