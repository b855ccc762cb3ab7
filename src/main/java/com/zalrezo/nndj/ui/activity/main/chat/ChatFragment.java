/*
 * Hosts a tab strip over a swipeable pager of four chat pages. initData uses both bound views, so
 * initView must bind them before it runs. initData then fills the title list, hands it to
 * ChatPagerAdapter and links the tab strip to the pager, which takes its labels from the adapter's
 * page titles.
 */
package com.zalrezo.nndj.ui.activity.main.chat;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.activity.BasicFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BasicFragment {
    @BindView(R.id.chat_tab)
    TabLayout mChatTab;
    @BindView(R.id.chat_pager)
    ViewPager mChatPager;
    private List<String> mList = new ArrayList<>();

    @Override
    protected void initData() {
        // Clearing first keeps a repeated initData from doubling the titles. Their order must
        // match the positions in ChatPagerAdapter.getItem.
        mList.clear();
        mList.add("消息");
        mList.add("好友");
        mList.add("聊天室");
        mList.add("附近");
        mChatPager.setAdapter(new ChatPagerAdapter(getChildFragmentManager(), mList));
        // A limit of 3 keeps the other three pages alive beside the current one, so with four
        // pages none is torn down while swiping.
        mChatPager.setOffscreenPageLimit(3);
        mChatTab.setupWithViewPager(mChatPager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat;
    }
}
