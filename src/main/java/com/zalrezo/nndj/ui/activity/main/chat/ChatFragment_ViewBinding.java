/*
 * Links ChatFragment's two view fields to views in an inflated layout, and clears them again. The
 * constructor looks up each id in the source view and fails if the view is missing or has the
 * wrong type. unbind nulls both fields and the stored target.
 */
package com.zalrezo.nndj.ui.activity.main.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChatFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mChatTab = Utils.findRequiredViewAsType(source, R.id.chat_tab, "field 'mChatTab'", TabLayout.class);
        target.mChatPager = Utils.findRequiredViewAsType(source, R.id.chat_pager, "field 'mChatPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChatTab = null;
        target.mChatPager = null;

        this.target = null;
    }
}
