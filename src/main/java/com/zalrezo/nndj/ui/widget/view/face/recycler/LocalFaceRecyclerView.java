/*
 * Seven-column grid of local faces whose clicks go to a LocalFaceLayoutContract presenter: the
 * last cell asks it to delete, and any other cell hands over that position's face data.
 */
package com.zalrezo.nndj.ui.widget.view.face.recycler;

import android.content.Context;
import android.view.View;

import com.zalrezo.appcore.weight.list.adapter.CYJHRecyclerAdapter;
import com.zalrezo.nndj.ui.widget.view.face.adapter.LocalFaceLayoutAdapter;
import com.zalrezo.nndj.ui.widget.view.face.face.LocalFaceLayoutContract;

public class LocalFaceRecyclerView extends FaceRecyclerView {
    private LocalFaceLayoutAdapter adapter;
    private LocalFaceLayoutContract.IPrestenter iPrestenter;

    public LocalFaceRecyclerView(Context context) {
        super(context);
    }

    public LocalFaceRecyclerView(Context context, LocalFaceLayoutContract.IPrestenter iPrestenter) {
        super(context);
        this.iPrestenter = iPrestenter;
    }

    @Override
    public CYJHRecyclerAdapter getAdapter() {
        // Created lazily because the super constructor's init asks for the adapter before this
        // class's constructor body runs.
        if (adapter == null) {
            adapter = new LocalFaceLayoutAdapter(getContext());
        }
        return adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        try {
            // With 22 cells, position 21 deletes and positions 0 to 20 pass their face; any
            // exception thrown here is printed and the click is dropped.
            if (position == adapter.getCount() - 1) {
                iPrestenter.deleteItem();
            } else {
                iPrestenter.onClickItem(adapter.getData().get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSpanCount() {
        return 7;
    }
}
