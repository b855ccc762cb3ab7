/*
 * Sets the activity's mLlPersonalCenterData to the LinearLayout with id ll_personal_center_data,
 * throwing at bind time if it is missing or of another type.
 */
package com.zalrezo.nndj.ui.activity.main.personal.personaldata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

/**
 * Binds the layout that PersonalDataActivity shows its messages against.
 */
public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlPersonalCenterData = Utils.findRequiredViewAsType(source, R.id.ll_personal_center_data, "field 'mLlPersonalCenterData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears the field and sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlPersonalCenterData = null;

    this.target = null;
  }
}
