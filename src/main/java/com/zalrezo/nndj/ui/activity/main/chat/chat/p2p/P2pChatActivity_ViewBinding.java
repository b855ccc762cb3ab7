/*
 * Wires P2pChatActivity to its layout. The constructor looks up each annotated view under source,
 * stores it in the activity's field, and attaches debounced click listeners. These forward
 * check_info and action_friend taps to onClick and tv_right taps to clearChatData. unbind nulls
 * every bound field, detaches the listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.p2p;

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
import com.zalrezo.nndj.ui.widget.view.face.face.LocalFaceLayout;
import com.zalrezo.nndj.ui.widget.view.face.send.FaceSendLayout;

public class P2pChatActivity_ViewBinding<T extends P2pChatActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the next two keep the check_info, action_friend and tv_right views so that
   * unbind can remove their click listeners.
   */
  private View view2131624181;

  private View view2131624182;

  private View view2131624116;

  @UiThread
  public P2pChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecycleChat = Utils.findRequiredViewAsType(source, R.id.recycle_chat, "field 'mRecycleChat'", RecyclerView.class);
    target.mFaceSendLayout = Utils.findRequiredViewAsType(source, R.id.mFaceSendLayout, "field 'mFaceSendLayout'", FaceSendLayout.class);
    target.mLocalFaceLayout = Utils.findRequiredViewAsType(source, R.id.mLocalFaceLayout, "field 'mLocalFaceLayout'", LocalFaceLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.mRlP2p = Utils.findRequiredViewAsType(source, R.id.rl_p2p, "field 'mRlP2p'", RelativeLayout.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
    // check_info is both a field and a click target, so it is found once as a plain View and then
    // cast, and that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.check_info, "field 'mCheckInfo' and method 'onClick'");
    target.mCheckInfo = Utils.castView(view, R.id.check_info, "field 'mCheckInfo'", TextView.class);
    view2131624181 = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_friend, "field 'mActionFriend' and method 'onClick'");
    target.mActionFriend = Utils.castView(view, R.id.action_friend, "field 'mActionFriend'", TextView.class);
    view2131624182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right has no field, only a click handler, so it is looked up solely to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'clearChatData'");
    view2131624116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearChatData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleChat = null;
    target.mFaceSendLayout = null;
    target.mLocalFaceLayout = null;
    target.headLayout = null;
    target.mRlP2p = null;
    target.mBottomBar = null;
    target.mCheckInfo = null;
    target.mActionFriend = null;

    view2131624181.setOnClickListener(null);
    view2131624181 = null;
    view2131624182.setOnClickListener(null);
    view2131624182 = null;
    view2131624116.setOnClickListener(null);
    view2131624116 = null;

    this.target = null;
  }
}
