/*
 * Binds IndexFragmentActivity's three annotated view fields. The constructor finds each view by id
 * in the source view, failing if one is absent or of the wrong type, and unbind sets the fields
 * back to null. A second unbind throws, because the first one clears the stored target.
 */
package com.zalrezo.nndj.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zalrezo.nndj.R;

public class IndexFragmentActivity_ViewBinding<T extends IndexFragmentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IndexFragmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view cannot be found.
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", RelativeLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'mFlContent'", FrameLayout.class);
    target.mBottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottomNavigationBar_main, "field 'mBottomNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityMain = null;
    target.mFlContent = null;
    target.mBottomNavigationBar = null;

    this.target = null;
  }
}
