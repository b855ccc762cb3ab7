/*
 * Binds the fragment's RecyclerView and SwipeToLoadLayout fields to their views by id, in the way
 * ButterKnife does. Missing views fail during binding. unbind clears both fields and may be called
 * only once.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chatRoom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.R;

public class ChatRoomZoneFragment_ViewBinding<T extends ChatRoomZoneFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChatRoomZoneFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // field name appears in that error.
    target.mChatRoomZone = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mChatRoomZone'", RecyclerView.class);
    target.mSwipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipeToLoad, "field 'mSwipeToLoad'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChatRoomZone = null;
    target.mSwipeToLoad = null;

    this.target = null;
  }
}
