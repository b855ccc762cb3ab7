/*
 * Binds the ll_fight and fragment_layout views of a FightFragment from its inflated layout, and
 * unbind() clears both fields and the target.
 */
package com.zalrezo.nndj.ui.activity.main.fight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class FightFragment_ViewBinding<T extends FightFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FightFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, and the quoted field name goes into that error
    // message.
    target.mLlFight = Utils.findRequiredViewAsType(source, R.id.ll_fight, "field 'mLlFight'", LinearLayout.class);
    target.fragmentLayout = Utils.findRequiredView(source, R.id.fragment_layout, "field 'fragmentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlFight = null;
    target.fragmentLayout = null;

    this.target = null;
  }
}
