/*
 * Connects the activity's two annotated view fields to views found by id in a source view. It
 * fails if either view is missing or has another type, and it clears both fields on unbind.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.stranger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class StrangerNewsActivity_ViewBinding<T extends StrangerNewsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public StrangerNewsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecycleSystem = Utils.findRequiredViewAsType(source, R.id.recycle_system, "field 'mRecycleSystem'", RecyclerView.class);
        target.mActivitySystemNews = Utils.findRequiredViewAsType(source, R.id.activity_system_news, "field 'mActivitySystemNews'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecycleSystem = null;
        target.mActivitySystemNews = null;

        this.target = null;
    }
}
