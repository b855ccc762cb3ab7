// Stand-in for the refresh/load-more layout library (com.aspsine.swipetoloadlayout): refresh callback.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
