/*
 * Connects LoginActivity's annotated fields and click methods to its layout. The constructor looks
 * up each view by id in source, casts it and stores it in the target's field. For the clickable
 * views it installs a DebouncingOnClickListener that calls the matching activity method; the back
 * button gets only a listener. unbind reverses all of this once: it nulls the target's fields,
 * removes each listener and drops the target.
 */
package com.zalrezo.nndj.ui.activity.login.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view2131623943;

  private View view2131623942;

  private View view2131623946;

  private View view2131623948;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookups fail with the quoted description if the id is missing from source or the view has a
    // different type.
    target.allLoginCountEt = Utils.findRequiredViewAsType(source, R.id.all_login_count_et, "field 'allLoginCountEt'", EditText.class);
    target.allLoginPwdEt = Utils.findRequiredViewAsType(source, R.id.all_login_pwd_et, "field 'allLoginPwdEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.all_login_btn, "field 'allLoginBtn' and method 'onAllLoginBtnClicked'");
    target.allLoginBtn = Utils.castView(view, R.id.all_login_btn, "field 'allLoginBtn'", TextView.class);
    // Each clickable view is kept in its own field so that unbind can remove its listener later.
    view2131623943 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset, posted to the main
    // thread, has run, so a rapid double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllLoginBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_forgot_pwd_tv, "field 'allForgotPwdTv' and method 'onAllForgotPwdTvClicked'");
    target.allForgotPwdTv = Utils.castView(view, R.id.all_forgot_pwd_tv, "field 'allForgotPwdTv'", TextView.class);
    view2131623942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllForgotPwdTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_register_btn, "field 'allRegisterBtn' and method 'onAllRegisterBtnClicked'");
    target.allRegisterBtn = Utils.castView(view, R.id.all_register_btn, "field 'allRegisterBtn'", TextView.class);
    view2131623946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllRegisterBtnClicked();
      }
    });
    target.mCoordomatprlayout = Utils.findRequiredViewAsType(source, R.id.coordomatprlayout, "field 'mCoordomatprlayout'", CoordinatorLayout.class);
    // btnBack has no field, so only the view reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view2131623948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allLoginCountEt = null;
    target.allLoginPwdEt = null;
    target.allLoginBtn = null;
    target.allForgotPwdTv = null;
    target.allRegisterBtn = null;
    target.mCoordomatprlayout = null;

    view2131623943.setOnClickListener(null);
    view2131623943 = null;
    view2131623942.setOnClickListener(null);
    view2131623942 = null;
    view2131623946.setOnClickListener(null);
    view2131623946 = null;
    view2131623948.setOnClickListener(null);
    view2131623948 = null;

    this.target = null;
  }
}
