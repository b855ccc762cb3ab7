/*
 * Connects UpdateActivity's annotated fields to views in the inflated password-reset layout and
 * sends clicks on the back image, the send-code text and the submit text to the activity's
 * onClick(View). The constructor looks up each id under source and keeps the three clickable views
 * so unbind can remove their listeners. unbind then clears every field. It may run at most once
 * after construction.
 */
package com.zalrezo.nndj.ui.activity.login.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
  /**
   * Cleared last in unbind; a null value marks the binding as already released.
   */
  protected T target;

  private View imageForgetpwBackView;

  private View tvForgetpwSendView;

  private View tvForgetpwLoginView;

  @UiThread
  public UpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws an error with this description, so a layout change that drops a view
    // fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.image_forgetpw_back, "field 'mImageForgetpwBack' and method 'onClick'");
    target.mImageForgetpwBack = Utils.castView(view, R.id.image_forgetpw_back, "field 'mImageForgetpwBack'", ImageView.class);
    imageForgetpwBackView = view;
    // Repeat taps that arrive before the previous click is handled are dropped, which keeps one
    // tap from firing two send or submit events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields with no click handler are looked up and cast in one step.
    target.mEdForgetpwPhone = Utils.findRequiredViewAsType(source, R.id.ed_forgetpw_phone, "field 'mEdForgetpwPhone'", EditText.class);
    target.mEdForgetpwCode = Utils.findRequiredViewAsType(source, R.id.ed_forgetpw_code, "field 'mEdForgetpwCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetpw_send, "field 'mTvForgetpwSend' and method 'onClick'");
    target.mTvForgetpwSend = Utils.castView(view, R.id.tv_forgetpw_send, "field 'mTvForgetpwSend'", TextView.class);
    tvForgetpwSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdForgetpwPassword = Utils.findRequiredViewAsType(source, R.id.ed_forgetpw_password, "field 'mEdForgetpwPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetpw_login, "field 'mTvForgetpwLogin' and method 'onClick'");
    target.mTvForgetpwLogin = Utils.castView(view, R.id.tv_forgetpw_login, "field 'mTvForgetpwLogin'", TextView.class);
    tvForgetpwLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNnFindPassword = Utils.findRequiredViewAsType(source, R.id.nn_find_password, "field 'mNnFindPassword'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageForgetpwBack = null;
    target.mEdForgetpwPhone = null;
    target.mEdForgetpwCode = null;
    target.mTvForgetpwSend = null;
    target.mEdForgetpwPassword = null;
    target.mTvForgetpwLogin = null;
    target.mNnFindPassword = null;

    // The listeners capture the activity, so removing them lets the views drop that reference.
    imageForgetpwBackView.setOnClickListener(null);
    imageForgetpwBackView = null;
    tvForgetpwSendView.setOnClickListener(null);
    tvForgetpwSendView = null;
    tvForgetpwLoginView.setOnClickListener(null);
    tvForgetpwLoginView = null;

    this.target = null;
  }
}
