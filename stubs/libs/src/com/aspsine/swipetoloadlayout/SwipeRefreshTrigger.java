// Stand-in for the refresh/load-more layout library (com.aspsine.swipetoloadlayout): implemented by
// a refresh header; told when the refresh starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
