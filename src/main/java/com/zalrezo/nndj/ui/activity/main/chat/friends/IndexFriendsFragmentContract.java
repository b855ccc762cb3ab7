/*
 * Defines the MVP contract for the friend list. The presenter fetches friends, indexes them by
 * letter and reacts to scrolling. The view exposes load-state callbacks, the floating title's
 * params, text and height, the adapter, and the host activity.
 */
package com.zalrezo.nndj.ui.activity.main.chat.friends;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;

import com.zalrezo.nndj.bean.response.FriendsMemberQueryResultInfo;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.inf.IloadViewResult;

import java.util.List;

public interface IndexFriendsFragmentContract
{
    /**
     * Extends SectionIndexer so the presenter can map scroll positions to letter groups over the
     * list it holds.
     */
    interface IPrestenter extends BasePresenter, SectionIndexer
    {
        void getFriends();

        /**
         * firstVisibleItem is the first visible position.
         */
        void onScroll(AbsListView absListView, int firstVisibleItem);
    }

    interface IView extends IBaseView<IPrestenter>, IloadViewResult
    {
        ViewGroup.MarginLayoutParams getTitleParames();

        void setTitleContent(String content);

        int getTitleHeight();

        void setTitleLayoutParams(ViewGroup.MarginLayoutParams layoutParams);

        IndexFriendsFragmentAdapter getAdapter(List<FriendsMemberQueryResultInfo.FriendsBean> friendsBeens);

        Activity getCurrentAcitivity();
    }
}
