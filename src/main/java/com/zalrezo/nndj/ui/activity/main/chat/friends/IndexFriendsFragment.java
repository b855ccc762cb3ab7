/*
 * Shows the friend list as a letter-grouped ListView with a side letter bar, a floating group
 * title, pull-to-refresh, and loading, empty and failed placeholder views. The fragment is the
 * passive half of an MVP pair: initData creates the presenter, which passes itself back through
 * setPresenter, then calls start so the presenter can cache its model and the host activity.
 * Friend queries run from performVisibleAction and from pull-to-refresh. The presenter reports
 * load states through the onLoad methods, which forward to HttpHelper, and hands over data through
 * getAdapter. Scroll events go back to the presenter, which moves and relabels the title layout
 * through the title getters and setters.
 */
package com.zalrezo.nndj.ui.activity.main.chat.friends;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.response.FriendsMemberQueryResultInfo;
import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.widget.helper.HttpHelper;
import com.zalrezo.nndj.ui.widget.helper.LocalLoadHelper;
import com.zalrezo.nndj.ui.widget.inf.ILoadData;
import com.zalrezo.nndj.ui.widget.view.SideBar;
import com.zalrezo.nndj.ui.widget.view.local.LoadstatueViewFactory;

import java.util.List;

public class IndexFriendsFragment extends BasicFragment implements IndexFriendsFragmentContract.IView
{
    /**
     * Bound by ButterKnife.bind in initView, while the other views are looked up by hand there.
     */
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout mSwipeToLoad;
    /**
     * Set only through setPresenter, which runs inside the presenter's constructor in initData.
     * Every later call on it depends on initData having run.
     */
    private IndexFriendsFragmentContract.IPrestenter iPrestenter;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView title;
    private LinearLayout titleLayout;
    /**
     * Created by the first getAdapter call and null until then, which is why the side-bar listener
     * checks it.
     */
    private IndexFriendsFragmentAdapter mAdapter;
    private RelativeLayout rootLayout;
    private HttpHelper mHttpHelper;

    /**
     * Reads rootLayout, so initView must already have assigned it. The three placeholder views are
     * parented to rootLayout and handed to LocalLoadHelper, which HttpHelper then drives. start is
     * called last so the presenter's model and activity reference exist before any getFriends
     * call.
     */
    @Override
    protected void initData()
    {
        // the presenter registers itself through setPresenter
        new IndexFriendsFragmentPresenter(this);

        //实例化loadbinhelper帮助类
        View failedview = LoadstatueViewFactory.getWebViewFailedView(getContext(), rootLayout, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        });
        View loadingview = LoadstatueViewFactory.getWebViewLoadingView(getContext(), rootLayout);

        View nonetview = LoadstatueViewFactory.getNoFriends(getContext(), rootLayout, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });
        LocalLoadHelper localLoadHelper = new LocalLoadHelper(getContext(), rootLayout, loadingview, nonetview, failedview, null);
        mHttpHelper = new HttpHelper(localLoadHelper, new ILoadData()
        {
            @Override
            public void loadData(int pageIndex)
            {
            }
        });
        mHttpHelper.firstdata();
        iPrestenter.start();
    }


    /**
     * Re-queries the friend list on every call, after the base class behaviour has run.
     */
    @Override
    protected void performVisibleAction()
    {
        super.performVisibleAction();
        iPrestenter.getFriends();
    }

    @Override
    protected void initListener()
    {
        // Sections are char codes. Touching B passes "B", so code 66 is looked up and the list
        // jumps to the first row whose upper-cased sort letter is B. A result of -1 means there is
        // no such group, and the list stays where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
        {
            @Override
            public void onTouchingLetterChanged(String s)
            {
                if (mAdapter == null)
                {
                    return;
                }
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection((s.charAt(0)));
                if (position != -1)
                {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
            }
        });


    }

    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        ButterKnife.bind(this, view);
        rootLayout = (RelativeLayout) view.findViewById(R.id.acg_root_layout);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        title = (TextView) view.findViewById(R.id.title_layout_catalog);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        sortListView = (ListView) view.findViewById(R.id.swipe_target);
        // Refresh re-issues getFriends and clears the spinner at once, without waiting for the
        // request. Results arrive later through the presenter's callbacks.
        mSwipeToLoad.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                iPrestenter.getFriends();
                mSwipeToLoad.setRefreshing(false);
            }
        });

    }

    @Override
    protected int getLayout()
    {
        return R.layout.fragment_chat_friends;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void setPresenter(IndexFriendsFragmentContract.IPrestenter presenter)
    {
        iPrestenter = presenter;
    }

    /**
     * These four load-state methods use mHttpHelper, which exists only after initData.
     */
    @Override
    public void onLoadStart()
    {
        mHttpHelper.onLoadStart();
    }

    @Override
    public void onLoadFailed()
    {
        mHttpHelper.onLoadFailed();
    }

    @Override
    public void onLoadEmpty()
    {
        mHttpHelper.onLoadEmpty();
    }

    @Override
    public void onLoadSuccess()
    {
        mHttpHelper.onLoadSuccess();
    }

    /**
     * Returns the layout's own params object. The presenter's topMargin edits only take effect
     * once setTitleLayoutParams re-applies it.
     */
    @Override
    public ViewGroup.MarginLayoutParams getTitleParames()
    {
        return (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
    }

    @Override
    public void setTitleContent(String content)
    {
        title.setText(content);
    }

    @Override
    public int getTitleHeight()
    {
        return titleLayout.getHeight();
    }

    @Override
    public void setTitleLayoutParams(ViewGroup.MarginLayoutParams layoutParams)
    {
        titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * The first call builds the adapter over the given list and attaches the scroll listener.
     * Later calls ignore the argument and only notify. This works because the presenter always
     * passes the same list, cleared and refilled in place.
     */
    @Override
    public IndexFriendsFragmentAdapter getAdapter(List<FriendsMemberQueryResultInfo.FriendsBean> friendsBeens)
    {
        if (mAdapter == null)
        {
            mAdapter = new IndexFriendsFragmentAdapter(getContext(), friendsBeens);
            sortListView.setAdapter(mAdapter);
            sortListView.setOnScrollListener(new AbsListView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState)
                {
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                {
                    // Every scroll callback is forwarded, even when the first visible row has not
                    // changed; the presenter filters out repeats itself.
                    iPrestenter.onScroll(absListView, firstVisibleItem);
                }
            });

        } else
        {
            mAdapter.notifyDataSetChanged();
        }
        return mAdapter;
    }

    @Override
    public Activity getCurrentAcitivity()
    {
        return getActivity();
    }
}
