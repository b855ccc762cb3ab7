/*
 * Sets three EditText fields and four Button fields on TestActivity. Each button is looked up
 * once, cast for its field, and also kept privately so that unbind can clear its listener. Unbind
 * nulls the seven target fields, removes the four listeners, then clears target; a second unbind
 * throws.
 */
package com.zalrezo.nndj.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

/**
 * Binds TestActivity's inputs and buttons; the four buttons send their clicks to target.onClick.
 */
public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  private View viewBtnLogin;

  private View viewBtnRegister;

  private View viewBtnSend;

  private View viewBtnUpdate;

  @UiThread
  public TestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mEdPhone'", EditText.class);
    target.mEdPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'mEdPassword'", EditText.class);
    // Using findRequiredView plus castView gives both the raw view and the typed field from one
    // lookup. The cast throws if btn_login is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'mEdCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    viewBtnUpdate = view;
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

    // Nulling the fields lets the views be released even while the activity instance stays alive.
    target.mEdPhone = null;
    target.mEdPassword = null;
    target.mBtnLogin = null;
    target.mBtnRegister = null;
    target.mBtnSend = null;
    target.mEdCode = null;
    target.mBtnUpdate = null;

    // Until the listeners are removed, their anonymous classes still hold target.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;

    this.target = null;
  }
}
