/*
 * Binds the views of the personal center fragment's layout to fields of a PersonalFragment target,
 * and connects three of them to the target's onClick through debouncing listeners. The constructor
 * finds each view by id in source and casts it where the field type is narrower than View. It
 * keeps the three clickable views in private fields so that unbind can detach their listeners
 * later. unbind clears every bound field on the target, removes those listeners and drops the
 * target, so it can run only once per binding; a second call throws IllegalStateException.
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
import com.zalrezo.nndj.ui.widget.view.HeadZoomScrollView;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
    /**
     * Target whose fields are filled in. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Clickable view kept only so unbind can remove its click listener; the next two fields serve
     * the same purpose.
     */
    private View view2131624318;

    private View view2131624242;

    private View view2131624244;

    @UiThread
    public PersonalFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method; it only appears in the error
        // raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.image_personal_center_setting, "field 'mImagePersonalCenterSetting' and method 'onClick'");
        target.mImagePersonalCenterSetting = Utils.castView(view, R.id.image_personal_center_setting, "field 'mImagePersonalCenterSetting'", ImageView.class);
        view2131624318 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
        // target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners forward to the same onClick, so the target must tell the
                // views apart by id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_personal_center_icon, "field 'mImagePersonalCenterIcon' and method 'onClick'");
        target.mImagePersonalCenterIcon = Utils.castView(view, R.id.image_personal_center_icon, "field 'mImagePersonalCenterIcon'", ImageView.class);
        view2131624242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are found and cast in one findRequiredViewAsType step.
        target.mTvPersonalCenterName = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_name, "field 'mTvPersonalCenterName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_personal_center_niubi, "field 'mTvPersonalCenterNiubi' and method 'onClick'");
        target.mTvPersonalCenterNiubi = Utils.castView(view, R.id.tv_personal_center_niubi, "field 'mTvPersonalCenterNiubi'", TextView.class);
        view2131624244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvPersonalCenterIntegral = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_integral, "field 'mTvPersonalCenterIntegral'", TextView.class);
        target.mImagePersonalCenterC = Utils.findRequiredViewAsType(source, R.id.image_personal_center_class, "field 'mImagePersonalCenterC'", ImageView.class);
        target.mTvPersonalCenterClass = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_class, "field 'mTvPersonalCenterClass'", TextView.class);
        target.mTvPersonalCenterPercentage = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_percentage, "field 'mTvPersonalCenterPercentage'", TextView.class);
        target.mTvPersonalCenterTriumph = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_triumph, "field 'mTvPersonalCenterTriumph'", TextView.class);
        target.mTvPersonalCenterFighting = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_fighting, "field 'mTvPersonalCenterFighting'", TextView.class);
        target.mLlPersonalCenterData = Utils.findRequiredViewAsType(source, R.id.ll_personal_center_data, "field 'mLlPersonalCenterData'", LinearLayout.class);
        target.mLlPersonalCenterDataNone = Utils.findRequiredViewAsType(source, R.id.ll_personal_center_data_none, "field 'mLlPersonalCenterDataNone'", LinearLayout.class);
        target.mRvPersonalCenterFight = Utils.findRequiredViewAsType(source, R.id.rv_personal_center_fight, "field 'mRvPersonalCenterFight'", RecyclerView.class);
        target.mLlPersonalCenterNone = Utils.findRequiredViewAsType(source, R.id.ll_personal_center_none, "field 'mLlPersonalCenterNone'", LinearLayout.class);
        target.mSwipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipeToLoad, "field 'mSwipeToLoad'", SwipeToLoadLayout.class);
        // fragment_my_ll and mZoomview are plain View fields, so no cast is applied.
        target.fragment_my_ll = Utils.findRequiredView(source, R.id.fragment_my_ll, "field 'fragment_my_ll'");
        target.mZoomview = Utils.findRequiredView(source, R.id.zoonview, "field 'mZoomview'");
        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", HeadZoomScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guard against a double unbind: target is nulled at the end of the first call, so a
        // second call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields lets the fragment's view hierarchy be released while the fragment
        // object itself lives on.
        target.mImagePersonalCenterSetting = null;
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
        target.mSwipeToLoad = null;
        target.fragment_my_ll = null;
        target.mZoomview = null;
        target.mSwipeTarget = null;

        // Each anonymous listener holds a reference to target, so the listeners are removed before
        // the stored views are dropped.
        view2131624318.setOnClickListener(null);
        view2131624318 = null;
        view2131624242.setOnClickListener(null);
        view2131624242 = null;
        view2131624244.setOnClickListener(null);
        view2131624244 = null;

        // Marks this binding as spent for the guard at the top.
        this.target = null;
    }
}
