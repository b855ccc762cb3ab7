/*
 * Binds the feedback screen's views by id into the activity's fields and routes clicks on the
 * commit button to onClick. The constructor throws if any id is missing or has the wrong type.
 * unbind reverses each step and clears target, so a second unbind throws IllegalStateException.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting.feedback;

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

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the commit button so unbind can detach its listener after btnCommint has been cleared.
     */
    private View view2131623949;

    @UiThread
    public FeedBackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mEdFeedbackMessage = Utils.findRequiredViewAsType(source, R.id.ed_feedback_message, "field 'mEdFeedbackMessage'", EditText.class);
        target.mEdFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.ed_feedback_phone, "field 'mEdFeedbackPhone'", EditText.class);
        target.mNnSystemAbout = Utils.findRequiredViewAsType(source, R.id.nn_system_about, "field 'mNnSystemAbout'", LinearLayout.class);
        // Looked up once as a plain View and then cast, because the same view both fills
        // btnCommint and receives the click listener.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommint' and method 'onClick'");
        target.btnCommint = Utils.castView(view, R.id.btn_commit, "field 'btnCommint'", TextView.class);
        view2131623949 = view;
        // The debouncing listener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEdFeedbackMessage = null;
        target.mEdFeedbackPhone = null;
        target.mNnSystemAbout = null;
        target.btnCommint = null;

        view2131623949.setOnClickListener(null);
        view2131623949 = null;

        this.target = null;
    }
}
