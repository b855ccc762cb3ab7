/*
 * Connects the activity's three bound fields to views found in a source view, and clears them
 * again on unbind. Each lookup is required, so a layout missing any of the ids fails at binding
 * time.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.R;

public class RoomChatMemberActivity_ViewBinding<T extends RoomChatMemberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoomChatMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.room_members_ll = Utils.findRequiredView(source, R.id.room_members_ll, "field 'room_members_ll'");
    // swipe_target is read as a RecyclerView and swipeToLoad as a SwipeToLoadLayout. A view of any
    // other type fails the lookup.
    target.memberRecycle = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'memberRecycle'", RecyclerView.class);
    target.mSwipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipeToLoad, "field 'mSwipeToLoad'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.room_members_ll = null;
    target.memberRecycle = null;
    target.mSwipeToLoad = null;

    this.target = null;
  }
}
