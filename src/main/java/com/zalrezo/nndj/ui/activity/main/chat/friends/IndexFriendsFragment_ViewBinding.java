/*
 * Binds the fragment's swipe-to-load layout for ButterKnife. The constructor finds swipeToLoad in
 * the inflated view and stores it in the fragment's field. unbind clears that field and the
 * target, so a second unbind throws.
 */
package com.zalrezo.nndj.ui.activity.main.chat.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.R;

public class IndexFriendsFragment_ViewBinding<T extends IndexFriendsFragment>
        implements Unbinder
{
    protected T target;

    @UiThread
    public IndexFriendsFragment_ViewBinding(T target, View source)
    {
        this.target = target;
        // Throws an exception naming the field if the view is missing or is not a
        // SwipeToLoadLayout.
        target.mSwipeToLoad = Utils.findRequiredViewAsType(source, R
                .id.swipeToLoad, "field 'mSwipeToLoad'", SwipeToLoadLayout
                .class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings " +
                "already cleared.");
        target.mSwipeToLoad = null;
        this.target = null;
    }
}
