/*
 * Points LocalFaceLayout's four view fields at views found by id in a source view, and clears them
 * again on unbind.
 */
package com.zalrezo.nndj.ui.widget.view.face.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class LocalFaceLayout_ViewBinding<T extends LocalFaceLayout> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public LocalFaceLayout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.localLiveFaceViewPager = Utils.findRequiredViewAsType(source, R.id.localLiveFaceViewPager, "field 'localLiveFaceViewPager'", ViewPager.class);
    target.localFaceViewPagerDot = Utils.findRequiredViewAsType(source, R.id.localFaceViewPagerDot, "field 'localFaceViewPagerDot'", LinearLayout.class);
    target.liveChatFaceLocalRl = Utils.findRequiredViewAsType(source, R.id.live_chat_face_local_rl, "field 'liveChatFaceLocalRl'", RelativeLayout.class);
    target.liveFaceLayout = Utils.findRequiredViewAsType(source, R.id.liveFaceLayout, "field 'liveFaceLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.localLiveFaceViewPager = null;
    target.localFaceViewPagerDot = null;
    target.liveChatFaceLocalRl = null;
    target.liveFaceLayout = null;

    this.target = null;
  }
}
