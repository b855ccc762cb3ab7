/*
 * RecyclerView that turns off nested scrolling when constructed, so its scrolls are not shared
 * with a nested-scrolling parent.
 */
package com.zalrezo.appcore.weight.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 按item点击的RecyclerView（如表情格子）：点击由CYJHRecyclerAdapter的item点击事件分发，
 * 格子固定不参与嵌套滚动
 */
public class ItemClickRecyclerView extends RecyclerView {

    public ItemClickRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }
}
