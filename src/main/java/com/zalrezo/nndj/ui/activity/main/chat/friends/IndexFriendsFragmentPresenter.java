/*
 * Fetches the friend list, keeps it as the data the adapter shows, and drives the floating group
 * title as the list scrolls. The constructor registers with the view, and start must follow to
 * create the model and cache the host activity before getFriends can run. Results flow from the
 * request subscriber into mSourceDateList, which is refilled in place and passed to the view's
 * getAdapter, while the view's load callbacks mark success, empty or failure. onScroll reads the
 * same list through the presenter's own SectionIndexer methods to relabel the title and push it up
 * as the next group's header arrives.
 */
package com.zalrezo.nndj.ui.activity.main.chat.friends;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zalrezo.appcore.utils.NetworkUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.request.BaseRequestValueInfo;
import com.zalrezo.nndj.bean.response.FriendsMemberQueryResultInfo;
import com.zalrezo.nndj.tools.common.ToastUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class IndexFriendsFragmentPresenter implements IndexFriendsFragmentContract.IPrestenter
{
    /**
     * Used only to find the view that anchors the no-network message.
     */
    private IndexFragmentActivity mCurrentView;
    private IndexFriendsFragmentContract.IView iView;
    /**
     * A single list shared with the adapter, which holds a reference to it. It is cleared and
     * refilled but never replaced.
     */
    private List<FriendsMemberQueryResultInfo.FriendsBean> mSourceDateList = new ArrayList<>();
    private boolean mNetworkAvailable;
    private IndexFriendsFragmentModel mModel;
    /**
     * Starts at -1 so the first onScroll call, whatever its first row, always sets the title.
     */
    private int lastFirstVisibleItem = -1;

    public IndexFriendsFragmentPresenter(IndexFriendsFragmentContract.IView view)
    {
        iView = view;
        iView.setPresenter(this);
    }

    @Override
    public void start()
    {

        // getFriends needs mModel and mCurrentView, so start must run first. The cast throws if
        // the host activity is not an IndexFragmentActivity.
        mModel = new IndexFriendsFragmentModel();
        mCurrentView = (IndexFragmentActivity) iView.getCurrentAcitivity();

    }

    @Override
    public void getFriends()
    {
        // With no network the request is skipped: the view switches to the failed state and a
        // message appears at the top of the activity's current view.
        if (!NetworkUtils.isNetworkAvailable(iView
                .getCurrentAcitivity()))
        {
            iView.onLoadFailed();
            TSnackFactory.showshortToastForTop(mCurrentView.getCurrentView(),
                    R.string.all_nonet);
        } else
        {
            BaseRequestValueInfo baseRequestValueInfo = new BaseRequestValueInfo();
            HttpUtils.requestFriendsServiceQuery(
                    baseRequestValueInfo,
                    new Subscriber<FriendsMemberQueryResultInfo>()
                    {
                        @Override
                        public void onSubscribe(Subscription s)
                        {
                            // Requests unbounded demand so every emitted result is delivered.
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(
                                FriendsMemberQueryResultInfo
                                        friendsMemberQueryResultInfo
                        )
                        {
                            List<FriendsMemberQueryResultInfo.FriendsBean> friends = friendsMemberQueryResultInfo
                                    .getFriends();
                            // A null or empty friend list goes to the empty state and leaves
                            // mSourceDateList as it was.
                            if (friends != null && friends.size() != 0)
                            {
                                iView.onLoadSuccess();
                                // Success is signalled before the data arrives. The list is then
                                // replaced with the model's filledlist output, and getAdapter
                                // either creates the adapter or notifies it.
                                mSourceDateList.clear();
                                mSourceDateList.addAll(mModel.filledlist
                                        (friends));
                                iView.getAdapter(mSourceDateList);
                            } else
                            {
                                iView.onLoadEmpty();
                            }
                        }

                        @Override
                        public void onError(Throwable t)
                        {
                            // The failed state replaces the loading one, and a toast says why.
                            iView.onLoadFailed();
                            if (t != null)
                            {
                                ToastUtils.showToast(t.getMessage());
                            } else
                            {
                                ToastUtils.showToast(null, R.string
                                        .request_failed);
                            }
                        }

                        @Override
                        public void onComplete()
                        {

                        }
                    });
        }


    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem)
    {
        //当前的第一个item的位置
        int section = getSectionForPosition(firstVisibleItem);
        // On a new first row, any push offset is cleared and the title shows the sort letters of
        // the first row in that row's group.
        if (firstVisibleItem != lastFirstVisibleItem)
        {
            ViewGroup.MarginLayoutParams params = iView
                    .getTitleParames();
            params.topMargin = 0;
            iView.setTitleLayoutParams(params);
            iView.setTitleContent(mSourceDateList.get(getPositionForSection
                    (section)).sortLetters);
        }
        lastFirstVisibleItem = firstVisibleItem;
        //下一个
        int nextSection = getSectionForPosition(firstVisibleItem + 1);
        int nextSecPosition = getPositionForSection
                (+nextSection);
        // When the next row starts a new group, the title is pushed up as that row's header rises.
        // Example: a title height of 40 and a first-child bottom of 25 give a topMargin of 25 − 40
        // = −15, so the title slides 15 px up. Once bottom reaches 40 the margin goes back to 0.
        if (nextSecPosition == firstVisibleItem + 1)
        {
            View childView = absListView.getChildAt(0);
            if (childView != null)
            {
                int titleHeight = iView.getTitleHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams params =
                        iView.getTitleParames();
                if (bottom < titleHeight)
                {
                    float pushedDistance = bottom - titleHeight;
                    params.topMargin = (int) pushedDistance;
                    iView.setTitleLayoutParams(params);
                } else
                {
                    // Re-applies params only when an offset remains, which avoids setting layout
                    // params on every scroll.
                    if (params.topMargin != 0)
                    {
                        params.topMargin = 0;
                        iView.setTitleLayoutParams(params);
                    }
                }
            }
        }


    }

    @Override
    public Object[] getSections()
    {
        return null;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // Past the end this gives 0, so firstVisibleItem + 1 at the last row finds no next group.
        if (position < mSourceDateList.size())
            return mSourceDateList.get(position).sortLetters.charAt(0);
        else return 0;
    }

    /**
     * The same first-match scan as the adapter's, but over mSourceDateList. It returns -1 when no
     * row's upper-cased first letter equals the section.
     */
    @Override
    public int getPositionForSection(int section)
    {
        for (int i = 0; i < mSourceDateList.size(); i++)
        {
            String sortStr = mSourceDateList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section)
            {
                return i;
            }
        }
        return -1;

    }


}
