/*
 * Connects RoomChatSettingActivity's annotated fields and click methods to views found in the
 * given source view, and undoes that on unbind. The constructor assigns the three fields and
 * attaches debounced listeners to top_ll and exitchat_btn, which call toMemberActivity and
 * exitChat. Those two views are kept in fields so that unbind can detach their listeners.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class RoomChatSettingActivity_ViewBinding<T extends RoomChatSettingActivity> implements Unbinder {
  protected T target;

  private View view2131624197;

  private View view2131624199;

  @UiThread
  public RoomChatSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_recycle, "field 'memberRecyclerView'", RecyclerView.class);
    target.chat_set_num = Utils.findRequiredViewAsType(source, R.id.chat_set_num, "field 'chat_set_num'", TextView.class);
    target.roomsettingLl = Utils.findRequiredView(source, R.id.roomsetting_ll, "field 'roomsettingLl'");
    view = Utils.findRequiredView(source, R.id.top_ll, "method 'toMemberActivity'");
    view2131624197 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has run
    // again, so a quick double tap does not fire the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMemberActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.exitchat_btn, "method 'exitChat'");
    view2131624199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberRecyclerView = null;
    target.chat_set_num = null;
    target.roomsettingLl = null;

    view2131624197.setOnClickListener(null);
    view2131624197 = null;
    view2131624199.setOnClickListener(null);
    view2131624199 = null;

    this.target = null;
  }
}
