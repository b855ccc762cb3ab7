/*
 * Connects the fragment's chat news list field to its view when constructed and clears that field
 * in unbind; target is then set to null, so each binding unbinds once.
 */
package com.zalrezo.nndj.ui.activity.main.chat.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class IndexNewsFragment_ViewBinding<T extends IndexNewsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public IndexNewsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The list is required, so binding throws if the id is missing or has another type.
        target.mRvChatNews = Utils.findRequiredViewAsType(source, R.id.rv_chat_news, "field 'mRvChatNews'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding finds target null and throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvChatNews = null;

        // Dropping target releases the fragment and marks this binding as spent.
        this.target = null;
    }
}
