/*
 * Connects RoomChatActivity's view fields to the inflated layout by id and routes clicks on the
 * dropdown button to dropdownAction through a debouncing listener. unbind reverses this by nulling
 * each bound field, detaching the click listener and dropping the target, so a second unbind
 * throws IllegalStateException.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.widget.view.ExpandLayout;
import com.zalrezo.nndj.ui.widget.view.face.face.LocalFaceLayout;
import com.zalrezo.nndj.ui.widget.view.face.send.FaceSendLayout;

public class RoomChatActivity_ViewBinding<T extends RoomChatActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after nulling
   * dropdownBtn.
   */
  private View dropdownBtnView;

  @UiThread
  public RoomChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mRlChatroom = Utils.findRequiredViewAsType(source, R.id.rl_chatroom, "field 'mRlChatroom'", RelativeLayout.class);
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'expandLayout'", ExpandLayout.class);
    target.recyclerHall = Utils.findRequiredViewAsType(source, R.id.recycle_hall, "field 'recyclerHall'", RecyclerView.class);
    target.mRecycleChat = Utils.findRequiredViewAsType(source, R.id.recycle_chat, "field 'mRecycleChat'", RecyclerView.class);
    target.mFaceSendLayout = Utils.findRequiredViewAsType(source, R.id.mFaceSendLayout, "field 'mFaceSendLayout'", FaceSendLayout.class);
    target.mLocalFaceLayout = Utils.findRequiredViewAsType(source, R.id.mLocalFaceLayout, "field 'mLocalFaceLayout'", LocalFaceLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dropdown_btn, "field 'dropdownBtn' and method 'dropdownAction'");
    target.dropdownBtn = view;
    dropdownBtnView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to dropdownAction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dropdownAction(p0);
      }
    });
    target.changingHallView = Utils.findRequiredView(source, R.id.ll_change_hall, "field 'changingHallView'");
    target.changingInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_change_hall, "field 'changingInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlChatroom = null;
    target.expandLayout = null;
    target.recyclerHall = null;
    target.mRecycleChat = null;
    target.mFaceSendLayout = null;
    target.mLocalFaceLayout = null;
    target.headLayout = null;
    target.dropdownBtn = null;
    target.changingHallView = null;
    target.changingInfoTv = null;

    // Removing the listener releases the anonymous class's hold on the activity.
    dropdownBtnView.setOnClickListener(null);
    dropdownBtnView = null;

    this.target = null;
  }
}
