/*
 * Connects ThirdPartLoginActivity's annotated fields and click methods to views in the inflated
 * layout. The constructor finds each required view by id, stores it in the target's field where
 * one exists, and attaches a debouncing listener that calls the matching activity method. It keeps
 * its own reference to every clicked view so that unbind can remove the listeners and clear both
 * the target's fields and its own. Calling unbind a second time throws.
 */
package com.zalrezo.nndj.ui.activity.login.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class ThirdPartLoginActivity_ViewBinding<T extends ThirdPartLoginActivity>
        implements Unbinder {
    protected T target;

    private View wxLoginView;
    private View qqLoginView;
    private View phoneLoginView;

    @UiThread
    public ThirdPartLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.mCoordomatprlayout = Utils.findRequiredViewAsType(source, R.id
                .coordomatprlayout, "field 'mCoordomatprlayout'", CoordinatorLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.wx_login_btn,
                "field 'wxLoginBtn' and method 'wxLogin'");
        target.wxLoginBtn = view;
        wxLoginView = view;
        // The debouncing listener ignores extra clicks until it re-enables itself, so a quick
        // double tap calls wxLogin only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_login_btn,
                "field 'qqLoginBtn' and method 'qq_login'");
        target.qqLoginBtn = view;
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qq_login();
            }
        });
        // The phone button has no field on the activity, so the view is kept only here, for
        // removing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.phone_login_btn,
                "method 'phoneLogin'");
        phoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phoneLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCoordomatprlayout = null;
        target.wxLoginBtn = null;
        target.qqLoginBtn = null;

        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        phoneLoginView.setOnClickListener(null);
        phoneLoginView = null;

        // Clearing the target last is what makes a repeated unbind fail the check above.
        this.target = null;
    }
}
