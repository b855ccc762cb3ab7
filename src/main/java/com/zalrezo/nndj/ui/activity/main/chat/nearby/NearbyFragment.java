/*
 * Shows the nearby-people screen: a three-row filter on the left picks everyone, women only or men
 * only, and a pull-to-refresh list on the right shows the matching people. The fragment only
 * forwards user actions to the presenter it receives through setPresenter. The presenter hands
 * back an adapter through setFriendsAdapter and reports progress through the onLoad methods, which
 * drive a HttpHelper that swaps the loading, empty and failed views inside mLlChatroom. A filter
 * click, a pull to refresh and the fragment turning visible each ask for the first page with the
 * filter in sexInfo, and pulling up asks for the next page.
 */
package com.zalrezo.nndj.ui.activity.main.chat.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.widget.helper.HttpHelper;
import com.zalrezo.nndj.ui.widget.helper.LocalLoadHelper;
import com.zalrezo.nndj.ui.widget.inf.ILoadData;
import com.zalrezo.nndj.ui.widget.local.SwipHeaderLayout;
import com.zalrezo.nndj.ui.widget.view.local.LoadstatueViewFactory;

/**
 * 附近的人的界面
 */

public class NearbyFragment extends BasicFragment implements NearbyFragmentContract.IViewI {
    /**
     * Gender codes passed to getNearby and sent as the query's gender; NearbyLeftAdapter maps its
     * row positions onto these values.
     */
    static int SEX_ALL = 0;
    static int SEX_MAN = 1;
    static int SEXFEMALE = 2;
    @BindView(R.id.rv_chatRoom_server)
    RecyclerView mRvChatRoomServer;
    @BindView(R.id.swipe_target)
    RecyclerView mRvChatRoomMember;
    @BindView(R.id.go_to_chat_dialog)
    TextView mGoToChatDialog;
    @BindView(R.id.ll_chatroom)
    LinearLayout mLlChatroom;
    @BindView(R.id.swipe_refresh_header)
    SwipHeaderLayout mSwipeRefreshHeader;
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout mSwipeToLoad;
    private NearbyLeftAdapter nearbyLeftAdapter = new NearbyLeftAdapter();
    private NearbyFragmentContract.IPrestenter iPrestenter;
    private LinearLayoutManager layoutManager;
    /**
     * Gender code of the last filter click, reused by refresh and by performVisibleAction so they
     * repeat the same filter.
     */
    private int sexInfo = SEX_ALL;
    private int seclect = 0;
    private HttpHelper mHttpHelper;

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat_room;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mRvChatRoomServer.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));

        mRvChatRoomServer.setAdapter(nearbyLeftAdapter);
        // The adapter passes a gender code, not a row position, and it is stored in sexInfo so
        // later refreshes keep the filter.
        nearbyLeftAdapter.setClickListener(new NearbyLeftAdapter.NearbyLeftItemClickListener() {
            @Override
            public void onClick(int sex, View view) {
                nearbyLeftAdapter.notifyDataSetChanged();
                iPrestenter.getNearby(sex);
                sexInfo = sex;
            }
        });
        mGoToChatDialog.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        mRvChatRoomMember.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The refresh header is closed as soon as the request starts, not when its result arrives;
        // the result is shown through the onLoad methods instead.
        mSwipeToLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                iPrestenter.getNearby(sexInfo);
                mSwipeToLoad.setRefreshing(false);
            }
        });
        mSwipeToLoad.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                iPrestenter.loadMore();
                mSwipeToLoad.setLoadingMore(false);
            }
        });
    }

    @Override
    protected void initData() {
        // The local name shadows the field, but the field is still filled because the presenter's
        // constructor calls setPresenter on this fragment; the listeners set in initView read the
        // field only when they fire.
        NearbyFragmentPresenter iPrestenter = new NearbyFragmentPresenter(this);
        View failedview = LoadstatueViewFactory.getWebViewFailedView(getContext(), mLlChatroom, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View loadingview = LoadstatueViewFactory.getWebViewLoadingView(getContext(), mLlChatroom);
        //跳转到（地理位置）设置界面
        View nonetview = LoadstatueViewFactory.getNearbyNodata(getContext(), mLlChatroom, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });
        // mHttpHelper is what every onLoad method below delegates to, so it has to exist before
        // the presenter reports any load result.
        LocalLoadHelper localLoadHelper = new LocalLoadHelper(getContext(), mLlChatroom, loadingview, nonetview, failedview, null);
        mHttpHelper = new HttpHelper(localLoadHelper, new ILoadData() {
            @Override
            public void loadData(int page) {
            }
        });
        mHttpHelper.firstdata();
        iPrestenter.start();
    }

    protected void initListener() {
    }

    /**
     * Each time the fragment turns visible, the first page is fetched again with the current
     * filter, which also restarts paging in the presenter.
     */
    @Override
    protected void performVisibleAction() {
        super.performVisibleAction();
        iPrestenter.getNearby(sexInfo);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setPresenter(NearbyFragmentContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }

    @Override
    public void setFriendsAdapter(NearbyRightAdapter adapter, boolean isloadmore) {
        // The adapter is attached only on the first call, and later calls refresh that same
        // instance. After a next page is appended, the list jumps to its last row, so with 20 rows
        // it scrolls to position 19.
        if (mRvChatRoomMember.getAdapter() == null) {
            mRvChatRoomMember.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() != 0 && isloadmore) {
                mRvChatRoomMember.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public Activity getCurrentAcitivity() {
        return getActivity();
    }

    @Override
    public void onLoadStart() {
        mHttpHelper.onLoadStart();

    }

    @Override
    public void onLoadFailed() {
        mHttpHelper.onLoadFailed();
    }

    @Override
    public void onLoadEmpty() {
        mHttpHelper.onLoadEmpty();
    }

    @Override
    public void onLoadSuccess() {
        mHttpHelper.onLoadSuccess();
    }
}
