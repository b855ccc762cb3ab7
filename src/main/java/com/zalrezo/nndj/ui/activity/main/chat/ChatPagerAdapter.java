/*
 * Supplies the chat pages and their tab titles to a ViewPager. The page count and the titles come
 * from the list passed in. getItem maps positions 0 to 3 to a fixed order of page fragments,
 * creating each one on its first request and returning the same instance after that.
 */
package com.zalrezo.nndj.ui.activity.main.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.activity.main.chat.chatRoom.ChatRoomZoneFragment;
import com.zalrezo.nndj.ui.activity.main.chat.friends.IndexFriendsFragment;
import com.zalrezo.nndj.ui.activity.main.chat.nearby.NearbyFragment;
import com.zalrezo.nndj.ui.activity.main.chat.news.IndexNewsFragment;

import java.util.List;

public class ChatPagerAdapter extends FragmentPagerAdapter {
    private IndexNewsFragment sNewsFragment;
    private IndexFriendsFragment sFriendsFragment;
    private ChatRoomZoneFragment sChatRoomFragment;
    private NearbyFragment sNearbyFragment;
    /**
     * Held by reference, not copied. Its size sets the page count and its entries set the titles,
     * so its order must match the positions in getItem.
     */
    private List<String> mList;

    public ChatPagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        BasicFragment fragment = null;
        switch (position) {
            case 0:
                // Each page is created lazily, and its field keeps it, so a later call for the
                // same position returns that instance.
                if (sNewsFragment == null) {
                    sNewsFragment = new IndexNewsFragment();
                }
                fragment = sNewsFragment;
                break;
            case 1:
                if (sFriendsFragment == null) {
                    sFriendsFragment = new IndexFriendsFragment();
                }
                fragment = sFriendsFragment;
                break;
            case 2:
                if (sChatRoomFragment == null) {
                    sChatRoomFragment = new ChatRoomZoneFragment();
                }
                fragment = sChatRoomFragment;
                break;
            case 3:
                if (sNearbyFragment == null) {
                    sNearbyFragment = new NearbyFragment();
                }
                fragment = sNearbyFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages; ChatFragment's list of four titles gives four pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes the title list directly: position 2 returns the third title.
        return mList.get(position);
    }
}
