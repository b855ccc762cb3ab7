/*
 * Wires four rows of the settings layout to the activity's onClick, which tells them apart by view
 * id. Each row view is kept in a field so that unbind can remove its listener. If any of the four
 * ids is absent from the layout, the constructor throws.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

/**
 * Sends clicks on the logout, about, feedback and cache rows to target.onClick; the activity
 * keeps no bound fields.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View viewBtnExitLogin;

  private View viewGoToAbout;

  private View viewGoToFeedback;

  private View viewRlSettingCache;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.btn_exit_login, "method 'onClick'");
    viewBtnExitLogin = view;
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one, and
    // passes the clicked view on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_about, "method 'onClick'");
    viewGoToAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_feedback, "method 'onClick'");
    viewGoToFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_cache, "method 'onClick'");
    viewRlSettingCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer keep the activity reachable.
    viewBtnExitLogin.setOnClickListener(null);
    viewBtnExitLogin = null;
    viewGoToAbout.setOnClickListener(null);
    viewGoToAbout = null;
    viewGoToFeedback.setOnClickListener(null);
    viewGoToFeedback = null;
    viewRlSettingCache.setOnClickListener(null);
    viewRlSettingCache = null;

    this.target = null;
  }
}
