/*
 * Shows another user's profile and battle history, with friend and message actions, and hands
 * every data request to a presenter through the contract's IView and IPrestenter. onCreate binds
 * the views, sets the back and load-more listeners, then creates the presenter and asks it for the
 * profile and the first page of battles for the id from the "person_id" extra. The presenter
 * answers through initViewData, setDataView, friendStatusChange and hideBottomBar. The friend and
 * message buttons and the load-more gesture go straight back to the presenter.
 */
package com.zalrezo.nndj.ui.activity.main.personal;

import android.app.Activity;
import android.content.Context;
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
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.response.MyHistoryResultInfo;
import com.zalrezo.nndj.bean.response.UserDataResultInfo;
import com.zalrezo.nndj.tools.common.ToastUtils;
import com.zalrezo.nndj.ui.widget.view.GlideCircleTransform;

import java.util.List;

public class PersonalDetailActivity extends Activity implements  PersonalDetailContract.IView {

    @BindView(R.id.image_personal_center_icon)
    ImageView mImagePersonalCenterIcon;
    @BindView(R.id.tv_personal_center_name)
    TextView mTvPersonalCenterName;
    @BindView(R.id.tv_personal_center_niubi)
    TextView mTvPersonalCenterNiubi;
    @BindView(R.id.tv_personal_center_integral)
    TextView mTvPersonalCenterIntegral;
    @BindView(R.id.image_personal_center_class)
    ImageView mImagePersonalCenterC;
    @BindView(R.id.tv_personal_center_class)
    TextView mTvPersonalCenterClass;
    @BindView(R.id.tv_personal_center_percentage)
    TextView mTvPersonalCenterPercentage;
    @BindView(R.id.tv_personal_center_triumph)
    TextView mTvPersonalCenterTriumph;
    @BindView(R.id.tv_personal_center_fighting)
    TextView mTvPersonalCenterFighting;
    @BindView(R.id.ll_personal_center_data)
    LinearLayout mLlPersonalCenterData;
    @BindView(R.id.ll_personal_center_data_none)
    LinearLayout mLlPersonalCenterDataNone;
    @BindView(R.id.swipe_target)
    RecyclerView mRvPersonalCenterFight;
    @BindView(R.id.ll_personal_center_none)
    LinearLayout mLlPersonalCenterNone;
    @BindView(R.id.send_message)
    TextView mSendMessage;
    @BindView(R.id.action_friend)
    TextView mActionFriend;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.ll_personal_detail)
    LinearLayout mLlPersonalDetail;
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout mSwipeToLoad;
    @BindView(R.id.image_detail_back)
    ImageView backBtn;


    /**
     * The raw "person_id" extra; it is parsed again on each load-more.
     */
    private String mId;
    /**
     * Set to this activity in onCreate and returned by getCurrentContext.
     */
    public Context mContext;

    /**
     * Assigned only in setPresenter; every method that calls it needs that assignment done first.
     */
    private PersonalDetailContract.IPrestenter iPrestenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail_layout);
        // Views must be bound before initView and initListener, which use mSwipeToLoad and
        // backBtn.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initListener();
        initData();
    }

    protected void initData() {
        // The presenter is not stored here; iPrestenter is set only through setPresenter, so
        // start() on the next line needs that call to have been made.
        new PersonalDetailPresenter(this);
        iPrestenter.start();
        mId = getIntent().getStringExtra("person_id");
        // The extra must hold a decimal number; a missing or non-numeric value makes Long.valueOf
        // throw NumberFormatException.
        Long tid = Long.valueOf(mId);
        iPrestenter.getPersonData(tid);
        iPrestenter.getHistoryFight(tid);
    }

    /**
     * Fills the profile header: circular avatar, nickname or a "not set" text when the nick is
     * empty, stats block and friend button label.
     */
    @Override
    public void initViewData(UserDataResultInfo userDataResultInfo) {
        //头像
        Glide.with(BaseApplication.getInstance())
                .load(userDataResultInfo.profile.avatar_url)
                .bitmapTransform(new GlideCircleTransform(mContext))
                .error(R.drawable.del_img_person)
                .into(mImagePersonalCenterIcon);

        //名称
        if (TextUtils.isEmpty(userDataResultInfo.profile.nick)) {
            mTvPersonalCenterName.setText(R.string.no_setting);
        } else {
            mTvPersonalCenterName.setText(userDataResultInfo.profile.nick);
        }

        // is_role 0 shows only the empty-data panel; any other value hides it and shows the stats,
        // for example a winning_probability of 62 as "62%".
        int roleFlag = userDataResultInfo.profile.is_role;
        if (roleFlag == 0) {
            mLlPersonalCenterDataNone.setVisibility(View.VISIBLE);
        } else {
            mLlPersonalCenterDataNone.setVisibility(View.GONE);
            mLlPersonalCenterData.setVisibility(View.VISIBLE);
            mTvPersonalCenterPercentage.setText(userDataResultInfo.watch.winning_probability + "%");
            mTvPersonalCenterTriumph.setText(String.valueOf(userDataResultInfo.watch.wins));
            mTvPersonalCenterFighting.setText(String.valueOf(userDataResultInfo.watch.fight_power));
            mTvPersonalCenterClass.setText(userDataResultInfo.watch.lol_title_cn);
        }

        // is_friend 0 labels the button "add friend"; any other value labels it "delete friend".
        if(userDataResultInfo.profile.is_friend == 0){
            mActionFriend.setText(R.string.add_friend);
        }else{
            mActionFriend.setText(R.string.del_friend);
        }
    }

    protected void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initView() {
        ButterKnife.bind(this);
        // Load-more parses the same id as a Long, as the first load does.
        mSwipeToLoad.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The loading indicator is switched off right after the request is issued, without
                // waiting for its result.
                iPrestenter.loadMore(Long.valueOf(mId));
                mSwipeToLoad.setLoadingMore(false);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void setDataView(boolean isvisable, List<MyHistoryResultInfo.BattlesBean> battles) {
        // Chooses between the battle list and the empty-history panel.
        if (isvisable) {
            mRvPersonalCenterFight.setVisibility(View.VISIBLE);
            mLlPersonalCenterNone.setVisibility(View.GONE);
        } else {
            mRvPersonalCenterFight.setVisibility(View.GONE);
            mLlPersonalCenterNone.setVisibility(View.VISIBLE);
        }
        // Each call builds a fresh layout manager and adapter, so the list shown is exactly the
        // battles passed in and earlier rows are replaced, not appended to.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseApplication.getInstance());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRvPersonalCenterFight.setLayoutManager(linearLayoutManager);
        mRvPersonalCenterFight.setHasFixedSize(true);
        mRvPersonalCenterFight.setNestedScrollingEnabled(false);
        PersonalAdapter personalAdapter = new PersonalAdapter(battles);
        mRvPersonalCenterFight.setAdapter(personalAdapter);
        // Scrolls to the last row: five battles give position 4; an empty list gives -1.
        mRvPersonalCenterFight.scrollToPosition(personalAdapter.getItemCount() - 1);
    }

    @Override
    public void setPresenter(PersonalDetailContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }

    @OnClick(R.id.action_friend)
    public void addOrdelFriend(){
        // The friend button's click, wired through the view binding, goes straight to the
        // presenter.
        iPrestenter.addOrdelFriend();
    }

    @OnClick(R.id.send_message)
    public void sendMessage(){
        // The message button's click also goes straight to the presenter.
        iPrestenter.sendMessage();
    }

    /**
     * 好友关系变更
     */
    @Override
    public void friendStatusChange(int is_friend) {
        // Only the 0 case changes the button label; any other value just shows the "friend added"
        // toast.
        if (is_friend == 0) {
            mActionFriend.setText(R.string.add_friend);
            ToastUtils.showToast(this, R.string.has_del_friend);
        } else {
            ToastUtils.showToast(this,R.string.has_add_friend);
        }
    }

    /**
     * 隐藏底部工具栏
     */
    @Override
    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * 获取当前页面的根布局
     */
    @Override
    public View getCurrentView() {
        // The root layout, handed out through getCurrentView.
        return mLlPersonalDetail;
    }
}
