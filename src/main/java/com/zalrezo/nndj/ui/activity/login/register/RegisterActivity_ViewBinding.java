/*
 * Connects RegisterActivity's annotated fields to views in its inflated layout and routes clicks
 * on the back image, the send-code text and the login text to the activity's single onClick(View).
 * The constructor resolves each id under source in turn and keeps the three clickable views so
 * their listeners can be removed later. unbind reverses all of it. The constructor runs once, and
 * unbind may follow at most once.
 */
package com.zalrezo.nndj.ui.activity.login.register;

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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set to null as the last step of unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View imageForgetpwBackView;

  private View tvRegisterSendView;

  private View tvRegisterLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing from the
    // layout, so a renamed or removed id fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.image_forgetpw_back, "field 'mImageForgetpwBack' and method 'onClick'");
    target.mImageForgetpwBack = Utils.castView(view, R.id.image_forgetpw_back, "field 'mImageForgetpwBack'", ImageView.class);
    imageForgetpwBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdRegisterPhone = Utils.findRequiredViewAsType(source, R.id.ed_register_phone, "field 'mEdRegisterPhone'", EditText.class);
    target.mEdRegisterCode = Utils.findRequiredViewAsType(source, R.id.ed_register_code, "field 'mEdRegisterCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_send, "field 'mTvRegisterSend' and method 'onClick'");
    target.mTvRegisterSend = Utils.castView(view, R.id.tv_register_send, "field 'mTvRegisterSend'", TextView.class);
    tvRegisterSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdRegisterPassword = Utils.findRequiredViewAsType(source, R.id.ed_register_password, "field 'mEdRegisterPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_login, "field 'mTvRegisterLogin' and method 'onClick'");
    target.mTvRegisterLogin = Utils.castView(view, R.id.tv_register_login, "field 'mTvRegisterLogin'", TextView.class);
    tvRegisterLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNnRegister = Utils.findRequiredViewAsType(source, R.id.nn_register, "field 'mNnRegister'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageForgetpwBack = null;
    target.mEdRegisterPhone = null;
    target.mEdRegisterCode = null;
    target.mTvRegisterSend = null;
    target.mEdRegisterPassword = null;
    target.mTvRegisterLogin = null;
    target.mNnRegister = null;

    // The anonymous listeners capture the activity, so removing them lets the views drop that
    // reference.
    imageForgetpwBackView.setOnClickListener(null);
    imageForgetpwBackView = null;
    tvRegisterSendView.setOnClickListener(null);
    tvRegisterSendView = null;
    tvRegisterLoginView.setOnClickListener(null);
    tvRegisterLoginView = null;

    this.target = null;
  }
}
