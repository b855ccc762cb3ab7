/*
 * Binds the two view fields of RaceActivity to their views by id and clears them again on unbind.
 * The constructor fails if either id is missing from source or the view has the wrong type. unbind
 * sets both fields and the target to null, so a second call throws.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.Race;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class RaceActivity_ViewBinding<T extends RaceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RaceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycleSystem = Utils.findRequiredViewAsType(source, R.id.recycle_system, "field 'mRecycleSystem'", RecyclerView.class);
    target.mActivitySystemNews = Utils.findRequiredViewAsType(source, R.id.activity_system_news, "field 'mActivitySystemNews'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleSystem = null;
    target.mActivitySystemNews = null;

    this.target = null;
  }
}
