/*
 * Shows the logged-in user's personal center. Profile, coin and point counts and game stats come
 * from stored login data, and the user's battle history comes from a PersonalFragmentPresenter.
 * initData creates the presenter, which hands itself back through setPresenter, then calls start
 * and inData in that order before filling the header. Pull-to-refresh on the HeadZoomScrollView
 * calls inData to reload the first page, and the load-more gesture calls loadMore; the presenter
 * answers through setDataView and refreshFinish. The presenter casts getCurrentAcitivity to
 * IndexFragmentActivity, so this fragment has to be hosted there.
 */
package com.zalrezo.nndj.ui.activity.main.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.zalrezo.appcore.utils.SPUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MyHistoryResultInfo;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.activity.main.personal.personaldata.PersonalDataActivity;
import com.zalrezo.nndj.ui.activity.main.personal.setting.SettingActivity;
import com.zalrezo.nndj.ui.widget.view.GlideCircleTransform;
import com.zalrezo.nndj.ui.widget.view.HeadZoomScrollView;

import java.util.List;

public class PersonalFragment extends BasicFragment implements PersonalFragmentContract.IViewI {


    @BindView(R.id.image_personal_center_icon)
    ImageView      mImagePersonalCenterIcon;
    @BindView(R.id.tv_personal_center_name)
    TextView       mTvPersonalCenterName;
    @BindView(R.id.image_personal_center_setting)
    ImageView      mImagePersonalCenterSetting;
    @BindView(R.id.image_personal_center_class)
    ImageView      mImagePersonalCenterC;
    @BindView(R.id.tv_personal_center_percentage)
    TextView       mTvPersonalCenterPercentage;
    @BindView(R.id.tv_personal_center_triumph)
    TextView       mTvPersonalCenterTriumph;
    @BindView(R.id.tv_personal_center_fighting)
    TextView       mTvPersonalCenterFighting;
    @BindView(R.id.tv_personal_center_class)
    TextView       mTvPersonalCenterClass;
    @BindView(R.id.zoonview)
    View           mZoomview;
    @BindView(R.id.rv_personal_center_fight)
    RecyclerView   mRvPersonalCenterFight;
    @BindView(R.id.tv_personal_center_niubi)
    TextView       mTvPersonalCenterNiubi;
    @BindView(R.id.tv_personal_center_integral)
    TextView       mTvPersonalCenterIntegral;
    @BindView(R.id.ll_personal_center_none)
    LinearLayout   mLlPersonalCenterNone;
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout mSwipeToLoad;
    @BindView(R.id.ll_personal_center_data_none)
    LinearLayout      mLlPersonalCenterDataNone;
    @BindView(R.id.ll_personal_center_data)
    LinearLayout      mLlPersonalCenterData;
    @BindView(R.id.swipe_target)
    HeadZoomScrollView    mSwipeTarget;
    @BindView(R.id.fragment_my_ll)
    View                  fragment_my_ll;

    /**
     * Set only through setPresenter, which the presenter's constructor calls.
     */
    private PersonalFragmentContract.IPrestenter iPrestenter;

    @Override
    protected void initData() {
        // The presenter is not stored here: its constructor passes itself to setPresenter, which
        // fills iPrestenter before the next line uses it.
        new PersonalFragmentPresenter(this);
        // start must come first, since inData uses the login info and host activity that start
        // caches.
        iPrestenter.start();
        iPrestenter.inData();
        initViewData();
    }

    private void initViewData() {
        new SPUtils(BaseApplication.getInstance(), "user");
        // Header data is read from the stored login result rather than fetched from the network.
        LoginResultInfo loginResultInfo = Utils.SpGetData();

        // The avatar is cropped to a circle; if loading fails the default person image is shown.
        Glide.with(BaseApplication.getInstance())
             .load(loginResultInfo.profile.avatar_url)
             .bitmapTransform(new GlideCircleTransform(getContext()))
             .error(R.drawable.del_img_person)
             .into(mImagePersonalCenterIcon);
        // An empty or null nickname shows the no_setting text instead.
        if (TextUtils.isEmpty(loginResultInfo.profile.nick)) {
            mTvPersonalCenterName.setText(R.string.no_setting);
        } else {
            mTvPersonalCenterName.setText(loginResultInfo.profile.nick);
        }

        mTvPersonalCenterNiubi.setText(String.valueOf(loginResultInfo.account.niubi_count));
        mTvPersonalCenterIntegral.setText(String.valueOf(loginResultInfo.account.point_count));
        int is_role = loginResultInfo.profile.is_role;
        // is_role 0 shows the no-data layout and leaves the data layout's visibility as it is; any
        // other value hides the no-data layout, shows the data layout and fills in the stats.
        if (is_role == 0) {
            mLlPersonalCenterDataNone.setVisibility(View.VISIBLE);
        } else {
            mLlPersonalCenterDataNone.setVisibility(View.GONE);
            mLlPersonalCenterData.setVisibility(View.VISIBLE);
            // Win rate is shown as the value's string form followed by a percent sign.
            mTvPersonalCenterPercentage.setText(String.valueOf(loginResultInfo.watch.winning_probability)
                                                + "%");
            mTvPersonalCenterTriumph.setText(String.valueOf(loginResultInfo.watch.wins));
            mTvPersonalCenterFighting.setText(String.valueOf(loginResultInfo.watch.fight_power));
            mTvPersonalCenterClass.setText(loginResultInfo.watch.lol_title_cn);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binds the @BindView fields to this view; they are null until this runs.
        ButterKnife.bind(this, view);
        mSwipeToLoad.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                iPrestenter.loadMore();
                // The load-more footer is closed at once, without waiting for the response;
                // results arrive later through setDataView.
                mSwipeToLoad.setLoadingMore(false);
            }
        });

        mSwipeTarget.setZoomView(mZoomview);
        mSwipeTarget.setOnRefreshListener(new HeadZoomScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                mSwipeTarget.showRefreshView();
                iPrestenter.inData();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, looks up the system status_bar_height dimension and pads the
            // top of the root layout by that amount.
            int statusheight = getResources().getDimensionPixelSize(getResources().getIdentifier(
                "status_bar_height", "dimen", "android"));
            fragment_my_ll.setPadding(0, statusheight, 0, 0);

        }

    }

    @Override
    public void refreshFinish() {
        // Called by the presenter to end the pull-to-refresh animation.
        mSwipeTarget.refreshFinish();
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_personal_center;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.image_personal_center_setting, R.id.image_personal_center_icon, R.id.tv_personal_center_niubi})
    public void onClick(View view) {
        // The settings icon opens SettingActivity and the avatar opens PersonalDataActivity.
        switch (view.getId()) {
            //设置
            case R.id.image_personal_center_setting:
                IntentUtils.nextActivity(getActivity(), SettingActivity.class);
                break;
            //个人信息
            case R.id.image_personal_center_icon:
                IntentUtils.nextActivity(getActivity(), PersonalDataActivity.class);
                break;
        }
    }

    @Override
    public void login() {

    }

    @Override
    public Context getCurrentContext() {
        // Returns the fragment's Context, which is null while the fragment is detached.
        return getContext();
    }

    @Override
    public void setDataView(boolean isvisable, List<MyHistoryResultInfo.BattlesBean> battles) {
        // true shows the history list and hides the empty layout; false does the reverse.
        if (isvisable) {
            mRvPersonalCenterFight.setVisibility(View.VISIBLE);
            mLlPersonalCenterNone.setVisibility(View.GONE);
        } else {
            mRvPersonalCenterFight.setVisibility(View.GONE);
            mLlPersonalCenterNone.setVisibility(View.VISIBLE);
        }
        // Each call builds a new layout manager and a new PersonalAdapter over the list passed in.
        // The presenter sends the full accumulated battles each time, so the whole list is
        // redrawn.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseApplication.getInstance());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRvPersonalCenterFight.setLayoutManager(linearLayoutManager);
        mRvPersonalCenterFight.setHasFixedSize(true);
        mRvPersonalCenterFight.setNestedScrollingEnabled(false);
        mRvPersonalCenterFight.setAdapter(new PersonalAdapter(battles));
    }

    @Override
    public void setPresenter(PersonalFragmentContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }

    @Override
    public Activity getCurrentAcitivity() {
        // The presenter casts this to IndexFragmentActivity in start.
        return getActivity();
    }
}
