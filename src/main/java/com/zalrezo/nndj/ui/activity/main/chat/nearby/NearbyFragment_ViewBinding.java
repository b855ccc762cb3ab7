/*
 * Connects NearbyFragment's annotated view fields to the views of an inflated layout and later
 * clears them. The constructor looks up each id in source and fails if a view is missing or is not
 * the expected type. unbind sets every field back to null and may run only once, because a second
 * call finds target cleared and throws IllegalStateException.
 */
package com.zalrezo.nndj.ui.activity.main.chat.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.widget.local.SwipHeaderLayout;

public class NearbyFragment_ViewBinding<T extends NearbyFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NearbyFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The fields are package-private, so this class in the same package can assign them
        // directly.
        target.mRvChatRoomServer = Utils.findRequiredViewAsType(source, R.id.rv_chatRoom_server, "field 'mRvChatRoomServer'", RecyclerView.class);
        target.mRvChatRoomMember = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRvChatRoomMember'", RecyclerView.class);
        target.mGoToChatDialog = Utils.findRequiredViewAsType(source, R.id.go_to_chat_dialog, "field 'mGoToChatDialog'", TextView.class);
        target.mLlChatroom = Utils.findRequiredViewAsType(source, R.id.ll_chatroom, "field 'mLlChatroom'", LinearLayout.class);
        target.mSwipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mSwipeRefreshHeader'", SwipHeaderLayout.class);
        target.mSwipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipeToLoad, "field 'mSwipeToLoad'", SwipeToLoadLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvChatRoomServer = null;
        target.mRvChatRoomMember = null;
        target.mGoToChatDialog = null;
        target.mLlChatroom = null;
        target.mSwipeRefreshHeader = null;
        target.mSwipeToLoad = null;

        this.target = null;
    }
}
