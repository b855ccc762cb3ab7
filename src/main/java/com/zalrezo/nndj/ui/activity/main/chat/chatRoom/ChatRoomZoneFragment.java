/*
 * Fragment that shows chat room zones in a two-column grid inside a swipe-to-refresh layout and
 * acts as the view side of the zone contract. initData creates the presenter, which hands itself
 * back through setPresenter, then starts it and builds the loading, empty and failed views that
 * the HttpHelper switches between. The zone list is requested whenever the fragment becomes
 * visible and on each pull-to-refresh. The presenter returns zones through setZoneAdapter and
 * reports the load state through the onLoad callbacks. Tapping a zone asks the presenter to enter
 * that zone's room.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chatRoom;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.response.ChatRoomServiceQueryResultInfo;
import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.widget.helper.HttpHelper;
import com.zalrezo.nndj.ui.widget.helper.LocalLoadHelper;
import com.zalrezo.nndj.ui.widget.inf.ILoadData;
import com.zalrezo.nndj.ui.widget.view.local.LoadstatueViewFactory;

import java.util.List;

public class ChatRoomZoneFragment extends BasicFragment implements ChatRoomZoneFragmentContract.IViewI {
    @BindView(R.id.swipe_target)
    RecyclerView mChatRoomZone;
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout mSwipeToLoad;
    private ChatRoomZoneFragmentContract.IPrestenter iPrestenter;
    private IndexFragmentActivity mCurrentView;
    private ChatRoomZoneAdapter chatRoomZoneAdapter;
    private HttpHelper mHttpHelper;

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter on this fragment, so iPrestenter is
        // already set when start runs on the next line.
        new ChatRoomZonePresenter(this);
        // start reads getActivity through getCurrentView and casts it to IndexFragmentActivity.
        iPrestenter.start();
        // The retry click handlers on the failed and no-data views do nothing, so those states
        // change only through a refresh or a new visible event.
        View failedview = LoadstatueViewFactory.getWebViewFailedView(getContext(), mSwipeToLoad, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View loadingview = LoadstatueViewFactory.getWebViewLoadingView(getContext(), mSwipeToLoad);
        View nonetview = LoadstatueViewFactory.getNewsNodata(getContext(), mSwipeToLoad, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LocalLoadHelper localLoadHelper = new LocalLoadHelper(getContext(), mSwipeToLoad, loadingview, nonetview, failedview, null);
        // loadData is left empty, so the helper triggers no page loading here.
        mHttpHelper = new HttpHelper(localLoadHelper, new ILoadData() {
            @Override
            public void loadData(int page) {
            }
        });
        mHttpHelper.firstdata();
    }

    @Override
    protected void initListener() {
        //处理专区的点击事件
        chatRoomZoneAdapter.setItemOnClickListener(new ChatRoomZoneAdapter.RoomZoneItemOnClickListener() {
            @Override
            public void OnClick(String zoneId, String zoneName, View view) {
                //点击进入聊天情况，开始去请求是属于网络层面的，那就是先请求一下，如果成功就在进行跳转
                iPrestenter.enterChatRoomEvent(zoneId, zoneName);
                // Rebinds every item right after the asynchronous enter-room request starts.
                chatRoomZoneAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The adapter is created here, and initListener registers its click listener on it, so
        // this method must run before initListener.
        chatRoomZoneAdapter = new ChatRoomZoneAdapter();
        mChatRoomZone.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns with dp12 spacing, outer edges included; see getItemOffsets for how the
        // spacing is split.
        mChatRoomZone.addItemDecoration(new SpacesItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp12), true));
        mChatRoomZone.setAdapter(chatRoomZoneAdapter);
        mSwipeToLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                iPrestenter.getChatRoomZone();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat_roomzone;
    }

    @Override
    protected void performVisibleAction() {
        super.performVisibleAction();
        // Reloads the zones every time the fragment becomes visible, on top of pull-to-refresh.
        iPrestenter.getChatRoomZone();
    }

    @Override
    public void setPresenter(ChatRoomZoneFragmentContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }


    @Override
    public void setZoneAdapter(List<ChatRoomServiceQueryResultInfo.ZonesBean> arrayList) {
        // Stops the refresh spinner, then replaces the data; on a failed request the presenter
        // passes null, which leaves the grid empty.
        mSwipeToLoad.setRefreshing(false);
        chatRoomZoneAdapter.setData(arrayList);
    }


    @Override
    public FragmentManager getMYFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public Activity getCurrentView() {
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

    //处理间距
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;
        private boolean includeEdge;

        public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column comes from the position modulo the span count: with 2 spans, positions 0,
            // 2, 4 are column 0 and 1, 3, 5 are column 1.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            if (includeEdge) {
                //左下右
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) { // top edge
                    // First-row items get no top offset; every item gets the full spacing below
                    // it.
                    outRect.top = 0;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, with 12px spacing and 2 spans: column 0 gets left 0 and right 6,
                // column 1 gets left 6 and right 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = 0;
                }
            }

        }
    }
}
