/*
 * Shows the signed-in user's system messages as a list scrolled to the newest entry, with a
 * toolbar action that asks the presenter to clear them. initData builds the presenter, which hands
 * itself back through setPresenter, and wraps the list in an HttpHelper whose load callback calls
 * the presenter's loadData. The presenter later calls back into getAdapter and the onLoad methods,
 * which forward the load state to that helper. onResume and onPause forward to the presenter, and
 * a Handler holds the delayed first scroll until onDestroy drops it.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.sys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.ChatSystemAdapter;
import com.zalrezo.nndj.ui.widget.helper.HttpHelper;
import com.zalrezo.nndj.ui.widget.helper.LocalLoadHelper;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.inf.ILoadData;

import java.util.List;

/**
 * describe：系统消息
 */

public class SystemNewsActivity extends BaseToolbarActivity implements SystemNewsActivityContract.IView {

    @BindView(R.id.recycle_system)
    RecyclerView mRecycleSystem;
    @BindView(R.id.activity_system_news)
    RelativeLayout mActivitySystemNews;

    /**
     * Set only by setPresenter, which the presenter constructor in initData calls, so onPause,
     * onResume and the toolbar click need initData to have run first.
     */
    private SystemNewsActivityContract.IPrestenter iPrestenter;
    private HttpHelper mHttpHelper;
    private ChatSystemAdapter mAdapter;
    /**
     * Created in onCreate; posts the first scroll-to-bottom and is emptied in onDestroy.
     */
    private Handler mHander;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_news);
        ButterKnife.bind(this);
        mHander = new Handler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        iPrestenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        iPrestenter.onResume();
    }
    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initChatToolbar(this, "系统消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the presenter, which asks for confirmation and shows a
                // notice if there is nothing to clear.
                iPrestenter.clearData();
            }
        });
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_chat_layout;
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mRecycleSystem.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
    }

    @Override
    public void initData() {
        // the presenter registers itself through setPresenter
        new SystemNewsActivityPresenter(this);
        iPrestenter.start();
        LocalLoadHelper localLoadHelper = new LocalLoadHelper(
                this,
                mRecycleSystem,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        // The page number is ignored: every load makes the presenter read the whole system message
        // list again.
        mHttpHelper = new HttpHelper(localLoadHelper, new ILoadData() {
            @Override
            public void loadData(int page)  {
                iPrestenter.loadData();
            }
        });
        mHttpHelper.firstdata();

    }

    @Override
    public void initListener() {

    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter(List<MessageBean> messageBeens) {
        // The first call creates the adapter on the given list; later calls ignore the argument
        // and only notify. Updates therefore show only because the presenter always passes the
        // same messageBeanList and changes it in place.
        if (mAdapter == null){
            mAdapter = new ChatSystemAdapter(messageBeens, this);
            mRecycleSystem.setAdapter(mAdapter);
            // Posted with no delay so the scroll runs on a later pass of the message loop, after
            // setAdapter has taken effect.
            mHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecycleSystem.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }, 0);
        }else{
            mAdapter.notifyDataSetChanged();

        }
        // Moves to the last item, for example position 4 when there are 5; the check keeps an
        // empty list from asking for position -1.
        if(mAdapter.getItemCount()!=0)
            mRecycleSystem.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        return mAdapter;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public View getCurrentView() {
        return mActivitySystemNews;
    }

    @Override
    public void setPresenter(SystemNewsActivityContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }

    @Override
    public void onLoadStart() {
        // These four callbacks use mHttpHelper, which exists only after initData, so the presenter
        // must not report load state before that.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending scroll so it cannot reach the list after the activity is destroyed.
        mHander.removeCallbacksAndMessages(null);
        mHander = null;
    }
}
