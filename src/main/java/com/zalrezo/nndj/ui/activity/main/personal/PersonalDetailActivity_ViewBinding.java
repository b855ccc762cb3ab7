/*
 * Connects PersonalDetailActivity's annotated fields to the views in its layout and sets the click
 * handlers of the message and friend buttons. The constructor looks up each id in the source view,
 * checks its type, stores it in the target's field, and keeps the two clickable views so they can
 * be detached later. unbind reverses every step: it nulls each field, removes both listeners and
 * drops the target, after which a second unbind fails. The back button's click is not handled
 * here; the activity sets it itself.
 */
package com.zalrezo.nndj.ui.activity.main.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.R;

public class PersonalDetailActivity_ViewBinding<T extends PersonalDetailActivity> implements Unbinder {
    /**
     * Null once unbind has run; unbind uses that to detect a repeated call.
     */
    protected T target;

    /**
     * The send_message view, kept so unbind can remove its click listener.
     */
    private View view2131624253;
    /**
     * The action_friend view, kept for the same reason.
     */
    private View view2131624182;

    @UiThread
    public PersonalDetailActivity_ViewBinding(final T target, View source) {
        // The target is stored before lookups so the click listeners, which read it later, see the
        // same activity.
        this.target = target;

        // Reused for the two views that need both a field and a click listener.
        View view;
        // Each lookup fails with an exception naming the field in the description string if the id
        // is missing from the layout or its view has a different type.
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.image_detail_back, "field 'backBtn'", ImageView.class);
        target.mImagePersonalCenterIcon = Utils.findRequiredViewAsType(source, R.id.image_personal_center_icon, "field 'mImagePersonalCenterIcon'", ImageView.class);
        target.mTvPersonalCenterName = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_name, "field 'mTvPersonalCenterName'", TextView.class);
        target.mTvPersonalCenterNiubi = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_niubi, "field 'mTvPersonalCenterNiubi'", TextView.class);
        target.mTvPersonalCenterIntegral = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_integral, "field 'mTvPersonalCenterIntegral'", TextView.class);
        target.mImagePersonalCenterC = Utils.findRequiredViewAsType(source, R.id.image_personal_center_class, "field 'mImagePersonalCenterC'", ImageView.class);
        target.mTvPersonalCenterClass = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_class, "field 'mTvPersonalCenterClass'", TextView.class);
        target.mTvPersonalCenterPercentage = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_percentage, "field 'mTvPersonalCenterPercentage'", TextView.class);
        target.mTvPersonalCenterTriumph = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_triumph, "field 'mTvPersonalCenterTriumph'", TextView.class);
        target.mTvPersonalCenterFighting = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_fighting, "field 'mTvPersonalCenterFighting'", TextView.class);
        target.mLlPersonalCenterData = Utils.findRequiredViewAsType(source, R.id.ll_personal_center_data, "field 'mLlPersonalCenterData'", LinearLayout.class);
        target.mLlPersonalCenterDataNone = Utils.findRequiredViewAsType(source, R.id.ll_personal_center_data_none, "field 'mLlPersonalCenterDataNone'", LinearLayout.class);
        target.mRvPersonalCenterFight = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRvPersonalCenterFight'", RecyclerView.class);
        target.mLlPersonalCenterNone = Utils.findRequiredViewAsType(source, R.id.ll_personal_center_none, "field 'mLlPersonalCenterNone'", LinearLayout.class);
        // Lookup and cast are split so the single found view can take both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.send_message, "field 'mSendMessage' and method 'sendMessage'");
        target.mSendMessage = Utils.castView(view, R.id.send_message, "field 'mSendMessage'", TextView.class);
        view2131624253 = view;
        // Debounced: rapid repeat taps reach sendMessage once rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_friend, "field 'mActionFriend' and method 'addOrdelFriend'");
        target.mActionFriend = Utils.castView(view, R.id.action_friend, "field 'mActionFriend'", TextView.class);
        view2131624182 = view;
        // The friend button is debounced the same way before reaching addOrdelFriend.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addOrdelFriend();
            }
        });
        // The bottom bar, root layout and swipe layout are bound last and take no listeners here.
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
        target.mLlPersonalDetail = Utils.findRequiredViewAsType(source, R.id.ll_personal_detail, "field 'mLlPersonalDetail'", LinearLayout.class);
        target.mSwipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipeToLoad, "field 'mSwipeToLoad'", SwipeToLoadLayout.class);
    }

    /**
     * Must run on a still-bound instance; each field of the target is released so the activity
     * stops holding its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backBtn = null;
        target.mImagePersonalCenterIcon = null;
        target.mTvPersonalCenterName = null;
        target.mTvPersonalCenterNiubi = null;
        target.mTvPersonalCenterIntegral = null;
        target.mImagePersonalCenterC = null;
        target.mTvPersonalCenterClass = null;
        target.mTvPersonalCenterPercentage = null;
        target.mTvPersonalCenterTriumph = null;
        target.mTvPersonalCenterFighting = null;
        target.mLlPersonalCenterData = null;
        target.mLlPersonalCenterDataNone = null;
        target.mRvPersonalCenterFight = null;
        target.mLlPersonalCenterNone = null;
        target.mSendMessage = null;
        target.mActionFriend = null;
        target.bottomBar = null;
        target.mLlPersonalDetail = null;
        target.mSwipeToLoad = null;

        // Detaches both listeners so the views no longer hold the anonymous handlers that
        // reference the target.
        view2131624253.setOnClickListener(null);
        view2131624253 = null;
        view2131624182.setOnClickListener(null);
        view2131624182 = null;

        // Cleared last, marking the binding as released for the check above.
        this.target = null;
    }
}
