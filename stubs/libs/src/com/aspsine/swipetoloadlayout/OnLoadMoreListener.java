// Stand-in for the refresh/load-more layout library (com.aspsine.swipetoloadlayout): load-more callback.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
