/*
 * Shows the settings screen for one chat room: the intent's room_bean supplies the member row and
 * the head count, and taps are handed to a presenter. initDataBeforView reads the bean and builds
 * the presenter, whose constructor calls setPresenter back. initData then fills a horizontal
 * member list, and initListener attaches member-tap navigation to the adapter that initData made.
 * The two click handlers and onDestroy delegate to the presenter, which reports back through
 * setSnackMsg and notifiedFinish.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.setting;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;

/**
 * 聊天室设置页面
 */
public class RoomChatSettingActivity extends BaseToolbarActivity implements RoomChatSettingContract.IViewI{

    private RoomChatSettingContract.IPrestenter iPrestenter;
    private SettingAdapter settingAdapter;

    @BindView(R.id.member_recycle)
    RecyclerView memberRecyclerView;
    @BindView(R.id.chat_set_num)
    TextView chat_set_num;
    @BindView(R.id.roomsetting_ll)
    View roomsettingLl;
    private ChatBean chatBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that its views already exist for any lookup
        // the base class makes while it is being created.
        this.setContentView(R.layout.activity_chatroomsetting_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter(RoomChatSettingContract.IPrestenter presenter) {
        iPrestenter =presenter;
    }

    @Override
    public void initDataBeforView() {
        chatBean= getIntent().getParcelableExtra("room_bean");
        // The presenter's constructor calls setPresenter with itself, which is how iPrestenter
        // gets assigned; the instance is kept only through that field.
        new RoomChatSettingPresenter(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public Activity getCurrentView() {
        return this;
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberRecyclerView.setLayoutManager(linearLayoutManager);
        memberRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp8)));
        settingAdapter=new SettingAdapter(this);
        // Requires the intent to have carried a room_bean; if the extra is missing, chatBean stays
        // null and this line throws.
        settingAdapter.setData(chatBean.members);
        memberRecyclerView.setAdapter(settingAdapter);
        // The count is shown with the suffix 人, so a chatRoom_peopleNum of 12 reads "12人".
        chat_set_num.setText(chatBean.chatRoom_peopleNum+"人");
    }

    @Override
    public void initListener() {
        // settingAdapter is created in initData, so initData must run before this method.
        settingAdapter.setItemOnClickListener(new SettingAdapter.ItemOnClickListener() {
            @Override
            public void OnClick(String uid, View view) {
                IntentUtils.toPersonDetailActivity(RoomChatSettingActivity.this,uid);
            }
        });
    }
    //进入成员列表
    @OnClick(R.id.top_ll)
    public void toMemberActivity(){
        iPrestenter.toMemberActivity();
    }
    //退出群聊
    @OnClick(R.id.exitchat_btn)
    public void exitChat(){
        iPrestenter.exitChatRoom();
    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initChatToolbar(this, "群聊设置", "", null);
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_chat_layout;
    }

    @Override
    public void notifiedFinish() {
        finish();
    }
    @Override
    protected void onDestroy() {
        // Unregisters the presenter from EventBus before the activity is destroyed.
        iPrestenter.end();
        super.onDestroy();
    }

    @Override
    public void setSnackMsg(String msg) {
        TSnackFactory.showshortToastForTop(roomsettingLl, msg);
    }

    @Override
    public void setSnackMsg(int id) {
        TSnackFactory.showshortToastForTop(roomsettingLl, getResources().getString(id));
    }
    /**
     * Gives each item the same left and right inset, so with the dp8 value two neighbours sit 16dp
     * apart while the first and last items keep 8dp to the list edges.
     */
    private class  SpacesItemDecoration extends RecyclerView.ItemDecoration{
        private int spacing;
        public SpacesItemDecoration(int space){
            this.spacing=space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left=spacing;
            outRect.right=spacing;
        }
    }

}
