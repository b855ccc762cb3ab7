/*
 * Runs a chat room screen as the view half of a presenter pair; the presenter handles messaging,
 * history and hall switching and calls back through the contract. initData creates and starts the
 * presenter and asks it to build the chat list, which comes back through onInitChat. Pulling down
 * the chat list loads older messages. The dropdown opens a hall grid; tapping a hall starts a
 * switch, which is covered by an overlay until changHallResult. onDestroy ends the presenter and
 * drops pending delayed work.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zalrezo.nndj.bean.response.ChatRoomHallQueryResultInfo;
import com.zalrezo.nndj.tools.im.bean.RecordMsgBean;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.RoomChatAdapter;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.local.RecyclePullDownLoadMoreListener;
import com.zalrezo.nndj.ui.widget.view.ExpandLayout;
import com.zalrezo.nndj.ui.widget.view.face.face.LocalFaceLayout;
import com.zalrezo.nndj.ui.widget.view.face.send.FaceSendLayout;

import java.util.List;

public class RoomChatActivity extends BaseToolbarActivity implements RoomChatActivityContract.IViewI, FaceSendLayout.SendMessageCallback {
    @BindView(R.id.rl_chatroom)
    RelativeLayout mRlChatroom;
    @BindView(R.id.mLocalFaceLayout)
    LocalFaceLayout mLocalFaceLayout;
    @BindView(R.id.mFaceSendLayout)
    FaceSendLayout mFaceSendLayout;
    @BindView(R.id.expandLayout)
    ExpandLayout expandLayout;
    @BindView(R.id.recycle_hall)
    RecyclerView recyclerHall;
    @BindView(R.id.recycle_chat)
    RecyclerView mRecycleChat;
    @BindView(R.id.tv_change_hall)
    TextView changingInfoTv;
    @BindView(R.id.ll_change_hall)
    View changingHallView;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.dropdown_btn)
    View dropdownBtn;
    private RecyclePullDownLoadMoreListener loadmoreListener;
    private RoomChatActivityContract.IPrestenter iPrestenter;
    private RoomChatAdapter mChatAdapter;
    private HallAdapter hallAdapter;
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before anything else so that ButterKnife.bind in initView finds these
        // views.
        setContentView(R.layout.activity_chatroom_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbarFunction() {
        // Expects the launching intent to carry a ChatBean under "room_bean"; the toolbar title
        // joins zone and room names.
        ChatBean chatBean = getIntent().getParcelableExtra("room_bean");
        ToolbarFactory.initChatRoomToolbar(this, chatBean.chatRoom_zoneName + chatBean.chatRoom_roomName, chatBean.chatRoom_peopleNum + "人在线", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到RoomSettingActivity
                iPrestenter.toRoomSettingActivity();
            }
        });
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_chatroom_layout;
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The hall panel starts collapsed.
        expandLayout.initExpand(false, mRlChatroom);

        // Halls are laid out four to a row; the decoration uses the same span count so its column
        // maths matches the grid.
        recyclerHall.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerHall.addItemDecoration(new SpacesItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.dp2), true));
    }

    @Override
    public void initData() {
        mHandler = new Handler();
        // The result is discarded because iPrestenter is only assigned in setPresenter, so the
        // next line relies on this constructor calling it.
        new RoomChatActivityPresenter(this);
        iPrestenter.start();
        //初始化聊天室聊天录并设置适配器
        iPrestenter.initChat();
        mFaceSendLayout.bindData(mLocalFaceLayout);
        mFaceSendLayout.setSendMessageCallback(this);

        // When the user pulls down, the listener shows the loading header; onUpdateMessage hides
        // it again and resets the listener.
        loadmoreListener = new RecyclePullDownLoadMoreListener() {
            @Override
            public void loadMore() {
                LogUtils.e("聊天记录加载开始");
                headLayout.setVisibility(View.VISIBLE);
                iPrestenter.loadMoreHistroryMessage();
            }
        };
        //设置下拉监听,进行聊天记录的加载
        mRecycleChat.addOnScrollListener(loadmoreListener);

        /**
         * 初始化聊天大厅
         */
        hallAdapter = new HallAdapter();
        // Empty until setHallsData delivers rooms, since getItemCount is zero without a list.
        recyclerHall.setAdapter(hallAdapter);
    }

    @Override
    public void setPeopleNum(String num) {
        // Called from HallAdapter while the current room's cell binds.
        TextView peopleNum = toolbar.findViewById(R.id.peoplenum);
        peopleNum.setText(num + "人在线");
    }

    @Override
    public void initListener() {
        // Uses the adapter created in initData, so initData must run first.
        hallAdapter.setItemOnClickListener(new HallAdapter.RoomZoneItemOnClickListener() {
            @Override
            public void OnClick(ChatBean bean, View view) {
                iPrestenter.changHall(bean);
            }
        });
    }

    @Override
    public void showChangingHall(ChatBean bean) {
        // Collapses the hall panel before the switching overlay is shown over the chat.
        if (expandLayout.isExpand()) {
            expandLayout.toggleExpand();
        }
        changingHallView.setVisibility(View.VISIBLE);
        changingInfoTv.setText("正在为您切换到【" + bean.chatRoom_zoneName + bean.chatRoom_roomName + "】聊天室...");
    }

    @Override
    public void changHallResult(ChatBean bean, String errmsg) {
        // A non-empty message means the switch failed: show it and remove the overlay at once.
        if (!TextUtils.isEmpty(errmsg)) {
            setSnackMsg(errmsg);
            //隐藏镀层
            changingHallView.setVisibility(View.GONE);
        } else {
            // On success the toolbar title and count change after a 1000 ms delay, and then the
            // overlay is hidden. onDestroy cancels this if the screen closes first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextView tvTitle = toolbar.findViewById(R.id.chat_user_name);
                    TextView peopleNum = toolbar.findViewById(R.id.peoplenum);
                    tvTitle.setText(bean.chatRoom_zoneName + bean.chatRoom_roomName);
                    peopleNum.setText(bean.chatRoom_peopleNum + "人在线");
                    changingHallView.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @OnClick(R.id.dropdown_btn)
    public void dropdownAction(View v) {
        // Hall data is requested only when the panel is about to open, not when it closes.
        if (!expandLayout.isExpand()) {
            iPrestenter.requestHallData();
        }
        expandLayout.toggleExpand();
    }

    @Override
    public void setPresenter(RoomChatActivityContract.IPrestenter presenter) {
        this.iPrestenter = presenter;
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
        mChatAdapter.notifyDataSetChanged();
        // Ends a history load started by the pull-down listener, letting it trigger again, and
        // hides the loading header it showed.
        loadmoreListener.loadFinish();
        headLayout.setVisibility(View.GONE);
    }

    @Override
    public void smoothScrollToPosition() {
        mChatAdapter.notifyDataSetChanged();
        // With no items the last index would be -1, so the scroll is skipped.
        if (mChatAdapter.getItemCount() != 0) {
            mRecycleChat.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public View getCurrentView() {
        return mRlChatroom;
    }

    @Override
    public void onInitChat(List<RecordMsgBean> mImMessageList) {
        // The adapter wraps the list it is given, so the presenter's later changes to that list
        // appear after the notifyDataSetChanged calls above.
        mChatAdapter = new RoomChatAdapter(mImMessageList);
        mRecycleChat.setLayoutManager(new LinearLayoutManager(this));
        mRecycleChat.setAdapter(mChatAdapter);
    }

    @Override
    public void setHallsData(List<ChatRoomHallQueryResultInfo.RoomsBean> datas, ChatBean chatBean) {
        hallAdapter.setData(datas, chatBean, this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is ended first; then queued callbacks such as the delayed toolbar update
        // are cleared before the handler is dropped.
        iPrestenter.end();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    @Override
    public void sendMessage(String content) {
        iPrestenter.sendYXMessage(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setSnackMsg(String msgStr) {
        TSnackFactory.showshortToastForTop(mRlChatroom, msgStr);
    }

    @Override
    public void setSnackMsg(int msgId) {
        TSnackFactory.showshortToastForTop(mRlChatroom, getResources().getString(msgId));
    }

    /**
     * 聊天大厅的像素间隔
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Number of columns, used to find an item's column from its adapter position.
         */
        private int spanCount;
        /**
         * Gap in pixels between neighbouring cells.
         */
        private int spacing;
        /**
         * When true the outer edges also get the full gap; when false only the gaps between cells
         * are padded.
         */
        private boolean includeEdge;

        public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            // Example: position 5 with spanCount 4 is column 1, the second row.
            int column = position % spanCount;

            if (includeEdge) {
                // Each cell's left and right shares are set so that the gaps between cells and at
                // both outer edges all equal spacing. With spacing 8 and spanCount 4: column 0
                // gets left 8 and right 2, column 1 gets 6 and 4, column 2 gets 4 and 6, column 3
                // gets 2 and 8, so each inner gap is 2+6, 4+4 or 6+2.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets top spacing, and every row gets bottom spacing, so the
                // gaps between rows are not doubled.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Outer edges get nothing here. With spacing 8 and spanCount 4: column 0 gets left
                // 0 and right 6, column 1 gets 2 and 4, column 3 gets 6 and 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Every row but the first gets top spacing, which places exactly one gap between
                // rows.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
