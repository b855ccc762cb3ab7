/*
 * Scroll listener that calls loadMore when scrolling comes to rest with the first item fully
 * visible at the top. onScrolled records the first completely visible position, and
 * onScrollStateChanged checks it when the state turns idle. The isLoadData flag blocks repeat
 * triggers until the subclass calls loadFinish or setLoadDataStatus(false).
 */
package com.zalrezo.nndj.ui.widget.local;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalrezo.nndj.tools.im.MessageHistoryManager;

/**
 * RecycleView加载更多
 */
public abstract class RecyclePullDownLoadMoreListener extends RecyclerView.OnScrollListener {
    private static final int DEFAULEPOSITION = 0;//默认LayoutManager不能显示完所有Item，第一个Item完全可见的Position是0
    private int limitNum;
    private int mFirstVisibleItemPosition;  //第一个完全可见的Item
    private boolean isLoadData;  //是否正在加载数据，默认为false

    public RecyclePullDownLoadMoreListener() {
        limitNum = MessageHistoryManager.DEFAULTNUM;  //Item总数至少为limitNum时才加载更多
        isLoadData = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //获取RecycleView的所在的Manager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //判断是当前layoutManager是否为LinearLayoutManager
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            //获取第一个完全可见的Item位置
            mFirstVisibleItemPosition = linearManager.findFirstCompletelyVisibleItemPosition();
        } else {
            // Any other layout manager makes every scroll throw, so the list must use
            // LinearLayoutManager or a subclass.
            throw new RuntimeException("LayoutManager should be LinearLayoutManager");
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        //获取RecycleView的所在的Manager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //获取当前屏幕加载Item的数量
        int visibleItemCount = layoutManager.getChildCount();
        //获取Item总数
        int totalItemCount = layoutManager.getItemCount();
        //当屏幕静止，最上面完全可见的Item为第0角标，
        // 且当前没有正在加载数据(isLoadData == false)时，
        // 就调用loadMore()函数
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE &&
                mFirstVisibleItemPosition == DEFAULEPOSITION &&
                !isLoadData &&
                totalItemCount >= limitNum) {
            // Set before loadMore so idle events during the load are ignored; it stays true until
            // loadFinish runs, and forgetting that call stops all later loads.
            isLoadData = true;
            loadMore();
        }
    }

    /**
     * 加载更多
     */
    public abstract void loadMore();

    /**
     * 更新加载状态
     */
    public void setLoadDataStatus(boolean isLoadData) {
        this.isLoadData = isLoadData;
    }

    /**
     * 每次调用结束就调一下这个
     */
    public void loadFinish() {
        setLoadDataStatus(false);
    }
}
