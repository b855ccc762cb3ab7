/*
 * Screen listing a chat room's members, with pull-to-refresh and load-more. It creates its
 * presenter, which registers itself through setPresenter. It then passes swipe gestures and row
 * taps to that presenter. Member pages come back through setRecycleData, and finishLoading stops
 * the indicators. pageNum tracks the last page received so that load-more can ask for the next
 * one.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.member;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.response.ChatRoomMemberQueryResultInfo;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;

import java.util.List;

public class RoomChatMemberActivity extends BaseToolbarActivity implements RoomChatMemberContract.IViewI {

    private RoomChatMemberContract.IPrestenter iPrestenter;
    private MemberAdapter memberAdapter;
    @BindView(R.id.swipe_target)
    RecyclerView memberRecycle;
    /**
     * Last page shown. It is 1 after creation and after a refresh, and it rises by one each time a
     * further page arrives.
     */
    private int pageNum;
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout mSwipeToLoad;
    @BindView(R.id.room_members_ll)
    View room_members_ll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_chatroommember_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter(RoomChatMemberContract.IPrestenter presenter) {
        this.iPrestenter = presenter;
    }

    @Override
    public void initDataBeforView() {
        memberAdapter = new MemberAdapter();
        // Starts at page 1 to match the first request the presenter makes in start.
        pageNum = 1;
    }

    @Override
    public void initView() {
        // Fills the bound fields, so it must run before the RecyclerView, the swipe layout or the
        // message anchor view is used.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberRecycle.setLayoutManager(linearLayoutManager);
    }

    @Override
    public Activity getCurrentView() {
        return this;
    }

    @Override
    public void initData() {
        // The constructor calls setPresenter, which assigns iPrestenter, so start on the next line
        // depends on this call coming first.
        new RoomChatMemberPresenter(this);
        iPrestenter.start();
        memberRecycle.setAdapter(memberAdapter);
    }

    @Override
    public void setRecycleData(boolean isLoadMore, List<ChatRoomMemberQueryResultInfo.MembersBean> datas) {
        if (isLoadMore) {
            // Only a load-more result moves the page on, because a refresh has already set it to
            // 1. Example: with pageNum 1, load-more asks for page 2, and when page 2 arrives
            // pageNum becomes 2.
            pageNum++;
        }
        memberAdapter.setData(isLoadMore, datas);
    }

    @Override
    public void initListener() {
        mSwipeToLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, and its result replaces the list instead of
                // appending to it.
                pageNum = 1;
                iPrestenter.requestMember(false, pageNum);
            }
        });

        //加载更多
        mSwipeToLoad.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances only when the next page has come, so a failed one is asked for
                // again.
                iPrestenter.requestMember(true, pageNum + 1);
            }
        });

        // A row tap opens a chat with that member and an avatar tap opens the member's detail
        // screen, both through the presenter.
        memberAdapter.setItemOnClickListener(new MemberAdapter.ItemOnClickListener() {
            @Override
            public void OnClick(ChatBean chatBean, View view) {
                iPrestenter.toChatActivity(chatBean);
            }
        });

        memberAdapter.setImgOnClickListener(new MemberAdapter.ImgOnClickListener() {
            @Override
            public void OnClick(String uid, View view) {
                iPrestenter.toMemberDatailActivity(uid);
            }
        });

    }

    @Override
    public void finishLoading() {
        // Stops both indicators, because the same call follows a refresh or a load-more and either
        // one may be running.
        mSwipeToLoad.setRefreshing(false);
        mSwipeToLoad.setLoadingMore(false);
    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initChatToolbar(this, "成员列表", "", null);
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_chat_layout;
    }

    @Override
    public void setSnackMsg(String msg) {
        // Messages appear at the top of the screen, anchored on the root layout view.
        TSnackFactory.showshortToastForTop(room_members_ll, msg);
    }

    @Override
    public void setSnackMsg(int id) {
        // id is a string resource id, resolved to text before it is shown.
        TSnackFactory.showshortToastForTop(room_members_ll, getResources().getString(id));
    }
}
