/*
 * Connects a PerfectDataActivity to its layout. The constructor looks up required views in source,
 * assigns them to the target's fields, and installs debounced click listeners that forward to
 * target.onClick. The three clickable views are also kept in this binding so unbind can detach
 * their listeners after the target's fields are cleared. unbind clears the target's fields, then
 * the listeners, then the target itself, so a second call throws.
 */
package com.zalrezo.nndj.ui.activity.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.widget.view.DrawableCenterTextView;

/**
 * Binds PerfectDataActivity's views from the root view and sends clicks on the two sex views and
 * the login button to target.onClick.
 */
public class PerfectDataActivity_ViewBinding<T extends PerfectDataActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held so unbind can still remove the listener after the target's field has been cleared.
   */
  private View viewViewPerfectdataMan;

  private View viewViewPerfectdataWoman;

  private View viewBtnLogin;

  @UiThread
  public PerfectDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the quoted description, if the id is missing or the
    // view has a different type.
    target.mEdPerfectdataNick = Utils.findRequiredViewAsType(source, R.id.ed_perfectdata_nick, "field 'mEdPerfectdataNick'", EditText.class);
    // The description names both the field and the method, so a missing view's error points to
    // both uses.
    view = Utils.findRequiredView(source, R.id.view_perfectdata_man, "field 'mViewPerfectdataMan' and method 'onClick'");
    // castView checks that the found view is a DrawableCenterTextView before it is assigned.
    target.mViewPerfectdataMan = Utils.castView(view, R.id.view_perfectdata_man, "field 'mViewPerfectdataMan'", DrawableCenterTextView.class);
    viewViewPerfectdataMan = view;
    // The debounced listener drops further clicks until the main thread runs its pending
    // re-enable, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share one handler, so target.onClick must tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_perfectdata_woman, "field 'mViewPerfectdataWoman' and method 'onClick'");
    target.mViewPerfectdataWoman = Utils.castView(view, R.id.view_perfectdata_woman, "field 'mViewPerfectdataWoman'", DrawableCenterTextView.class);
    viewViewPerfectdataWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Not clickable, so it is only assigned and has no listener to remove in unbind.
    target.mLlPerfect = Utils.findRequiredViewAsType(source, R.id.ll_perfect, "field 'mLlPerfect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes a second unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the bound views.
    target.mEdPerfectdataNick = null;
    target.mViewPerfectdataMan = null;
    target.mViewPerfectdataWoman = null;
    target.mBtnLogin = null;
    target.mLlPerfect = null;

    // Listeners are removed through the stored views because the target's fields were just set to
    // null.
    viewViewPerfectdataMan.setOnClickListener(null);
    viewViewPerfectdataMan = null;
    viewViewPerfectdataWoman.setOnClickListener(null);
    viewViewPerfectdataWoman = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;

    // Cleared last; this marks the binding as used.
    this.target = null;
  }
}
