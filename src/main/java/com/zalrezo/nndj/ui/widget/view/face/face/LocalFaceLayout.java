/*
 * Hosts the local face picker: it inflates layout_local_face, binds its views, then creates a
 * LocalFaceLayoutPresenter that pages the faces into the ViewPager. View and presenter hold each
 * other. The presenter calls back here for the ViewPager, one recycler view per page and one dot
 * per page. Clicks and deletes go through the presenter to the send presenter passed to
 * bindFaceSendLayoutPresenter.
 */
package com.zalrezo.nndj.ui.widget.view.face.face;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.widget.helper.viewpager.ViewPageViewHelp;
import com.zalrezo.nndj.ui.widget.inf.IInitView;
import com.zalrezo.nndj.ui.widget.view.face.recycler.FaceRecyclerView;
import com.zalrezo.nndj.ui.widget.view.face.recycler.LocalFaceRecyclerView;
import com.zalrezo.nndj.ui.widget.view.face.send.FaceSendLaoutContract;

public class LocalFaceLayout extends RelativeLayout implements IInitView, LocalFaceLayoutContract.IViewI, ViewPageViewHelp.IViewpageViewHelpCallBack {

    @BindView(R.id.localLiveFaceViewPager)
    ViewPager localLiveFaceViewPager;
    @BindView(R.id.localFaceViewPagerDot)
    LinearLayout localFaceViewPagerDot;

    private Unbinder unbinder;
    private LocalFaceLayoutContract.IPrestenter iPresenter;
    @BindView(R.id.live_chat_face_local_rl)
    RelativeLayout liveChatFaceLocalRl;
    @BindView(R.id.liveFaceLayout)
    RelativeLayout liveFaceLayout;

    public LocalFaceLayout(Context context) {
        this(context, null);
    }

    public LocalFaceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalFaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated and bound before initData, because the presenter at once asks
     * for the ViewPager and adds dots to localFaceViewPagerDot.
     */
    private void init() {
        initDataBeforView();
        initView();
        initData();
        initListener();
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_local_face, this);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The presenter's constructor calls setPresenter with itself, so iPresenter is filled
        // without keeping the instance here. start must run before bindVerpageView, because start
        // creates the pager helper that binding uses.
        new LocalFaceLayoutPresenter(this);
        iPresenter.start();
        iPresenter.bindVerpageView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setPresenter(LocalFaceLayoutContract.IPrestenter presenter) {
        iPresenter = presenter;
    }

    @Override
    public View getLocalViewPagerDotView() {
        // Inflated without a parent, then appended to the dot row, so each call adds one more dot.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_face_tab_layout, null);
        localFaceViewPagerDot.addView(view);
        return view;
    }

    @Override
    public void setSelected(View tabView, boolean isSelected) {
        // Assumes the tab's root is a LinearLayout holding viewpager_tab_tv, as the dots from
        // getLocalViewPagerDotView are.
        LinearLayout circle = (LinearLayout) tabView;
        if (isSelected) {
            circle.findViewById(R.id.viewpager_tab_tv).setSelected(true);
        } else {
            circle.findViewById(R.id.viewpager_tab_tv).setSelected(false);
        }
    }

    @Override
    public void load(View view) {

    }

    public void bindFaceSendLayoutPresenter(FaceSendLaoutContract.IPrestenter iPrestenter) {
        // Must be called before any face click or delete reaches the presenter, since those are
        // forwarded to the send presenter stored by this call.
        iPresenter.bindFaceSendLayoutPresenter(iPrestenter);
    }

    @Override
    public FaceRecyclerView getFaceContainerRecyclerView() {
        // Each call builds a new recycler view that shares this layout's presenter, one per page.
        return new LocalFaceRecyclerView(getContext(), iPresenter);
    }

    @Override
    public ViewPager getLocalFaceContainer() {
        return localLiveFaceViewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again on every attach, since each detach unbinds.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbind clears the bound fields and may run only once per binding; onAttachedToWindow
        // binds again.
        unbinder.unbind();
    }
}
