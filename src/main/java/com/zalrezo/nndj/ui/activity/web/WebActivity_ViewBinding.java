/*
 * Binds mLlWeb to the ll_web LinearLayout and throws if it is missing or has the wrong type.
 * Unbinding clears the field once; calling it again throws IllegalStateException.
 */
package com.zalrezo.nndj.ui.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

/**
 * Binds the container the web view is placed into.
 */
public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLlWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlWeb = null;

    this.target = null;
  }
}
