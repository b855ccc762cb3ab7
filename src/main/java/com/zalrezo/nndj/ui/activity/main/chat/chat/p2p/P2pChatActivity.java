/*
 * Shows a one-to-one chat screen. It binds its views, creates the presenter in initData, and then
 * acts only as the presenter's view: it redraws the message list, scrolls, and shows the loading
 * header when the presenter asks. The presenter registers itself back through setPresenter from
 * its constructor, so iPrestenter is set before start and initChat run. User actions are forwarded
 * to the presenter: sending text from the face layout, pulling to load older messages, clearing
 * history, viewing the peer's profile and adding a friend. Event delivery to the presenter is
 * switched on in onResume and off in onPause.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.p2p;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.ChatAdapter;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.local.RecyclePullDownLoadMoreListener;
import com.zalrezo.nndj.ui.widget.view.face.face.LocalFaceLayout;
import com.zalrezo.nndj.ui.widget.view.face.send.FaceSendLayout;

import java.util.List;

/**
 * p2p单聊
 */
public class P2pChatActivity extends BaseToolbarActivity implements P2pChatActivityContract.IViewI, FaceSendLayout.SendMessageCallback {

    @BindView(R.id.recycle_chat)
    RecyclerView mRecycleChat;
    @BindView(R.id.mFaceSendLayout)
    FaceSendLayout mFaceSendLayout;
    @BindView(R.id.mLocalFaceLayout)
    LocalFaceLayout mLocalFaceLayout;
    private ChatAdapter mChatAdapter;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    private RecyclePullDownLoadMoreListener loadmoreListener;
    @BindView(R.id.rl_p2p)
    RelativeLayout mRlP2p;
    @BindView(R.id.bottom_bar)
    LinearLayout mBottomBar;
    @BindView(R.id.check_info)
    TextView mCheckInfo;
    @BindView(R.id.action_friend)
    TextView mActionFriend;

    private P2pChatActivityContract.IPrestenter iPrestenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initToolbarFunction() {
        // The peer's data arrives in the "p2p_bean" extra, and when that extra is absent the
        // toolbar title stays empty.
        ChatBean chatBean = getIntent().getParcelableExtra("p2p_bean");
        String name = "";
        if (chatBean != null) {
            name = chatBean.name;
        }
        ToolbarFactory.initChatToolbar(this, name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_chat_layout;
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // The presenter's constructor calls setPresenter on this activity, which is what fills
        // iPrestenter before the next line uses it.
        new P2pChatActivityPresenter(this);
        // start must come first because it reads the login info and the chat bean that initChat
        // relies on.
        iPrestenter.start();
        iPrestenter.initChat();
        mFaceSendLayout.bindData(mLocalFaceLayout);
        mFaceSendLayout.setSendMessageCallback(this);
        // Pulling down at the top shows the header layout as a loading indicator, and
        // onUpdateMessage hides it again once the older page has been merged in.
        loadmoreListener = new RecyclePullDownLoadMoreListener() {
            @Override
            public void loadMore() {
                LogUtils.e("聊天记录加载开始");
                headLayout.setVisibility(View.VISIBLE);
                iPrestenter.loadMoreHistroryMessage();
            }
        };
        mRecycleChat.addOnScrollListener(loadmoreListener);
    }


    @Override
    public void initListener() {

    }

    @OnClick(R.id.tv_right)
    public void clearChatData() {
        iPrestenter.clearData();
    }

    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void onUpdateMessage() {
        // Ends the listener's loading state and hides the header that loadMore showed; sending or
        // clearing messages also comes through here.
        mChatAdapter.notifyDataSetChanged();
        loadmoreListener.loadFinish();
        headLayout.setVisibility(View.GONE);
    }

    @Override
    public void smoothScrollToPosition() {
        mChatAdapter.notifyDataSetChanged();
        // With an empty list, getItemCount() - 1 would be -1, so scrolling is skipped; with 5
        // messages it scrolls to position 4.
        if (mChatAdapter.getItemCount() != 0) {
            mRecycleChat.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public View getCurrentView() {
        return mRlP2p;
    }

    @Override
    public View getIsFriendView() {
        return mBottomBar;
    }

    @Override
    public void onInitChat(List<RecordMsgBean> mImMessageList) {
        // The first call creates the adapter over the presenter's list and attaches a vertical
        // layout, and later calls only refresh it.
        if (mChatAdapter == null) {
            mChatAdapter = new ChatAdapter(mImMessageList);
            mRecycleChat.setLayoutManager(new LinearLayoutManager(this));
            mRecycleChat.setAdapter(mChatAdapter);
        } else {
            mChatAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setPresenter(P2pChatActivityContract.IPrestenter presenter) {
        this.iPrestenter = presenter;
    }

    @Override
    public void sendMessage(String value) {
        iPrestenter.sendYXMessage(value);
    }

    /**
     * check_info opens the peer's profile, and action_friend, on the bar that start shows for
     * non-friends, sends a friend request.
     */
    @OnClick({R.id.check_info, R.id.action_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_info:
                iPrestenter.checkInfo();
                break;
            case R.id.action_friend:
                iPrestenter.addFriend();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means chat events reach the presenter only
        // between resume and pause.
        iPrestenter.registerEvenbus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        iPrestenter.unregisterEvenbus();
    }
}
