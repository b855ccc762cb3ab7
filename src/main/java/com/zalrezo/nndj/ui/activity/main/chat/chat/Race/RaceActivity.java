/*
 * Shows the stored race notices in a RecyclerView as the view half of a presenter pair. initData
 * creates a RacePresenter, which passes itself back through setPresenter, then starts it and
 * builds an HttpHelper whose load callback asks the presenter to read the notices. The presenter
 * answers through setRecycleData and the onLoad status methods, and the activity forwards those
 * status methods to the HttpHelper. The toolbar action asks the presenter to clear the notices.
 * iPrestenter and mHttpHelper are assigned only in initData, so every callback that uses them
 * relies on initData having run, and onDestroy ends the presenter's event subscription.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.Race;

import android.app.Activity;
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
import com.zalrezo.nndj.tools.im.bean.RaceMsgBean;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.HttpHelper;
import com.zalrezo.nndj.ui.widget.helper.LocalLoadHelper;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.inf.ILoadData;

import java.util.List;

/**
 * 赛事通知页面
 */
public class RaceActivity extends  BaseToolbarActivity implements RaceContract.IView{
    /**
     * Created in initData; the onLoad callbacks below forward to it, so they rely on initData
     * having run first.
     */
    private HttpHelper          mHttpHelper;
    @BindView(R.id.recycle_system)
    RecyclerView                  mRecycleSystem;
    private RaceAdapter             mAdapter;
    /**
     * Main-thread handler used only for the deferred scroll in setRecycleData; onDestroy clears it
     * and sets it to null.
     */
    private Handler                    mHander;
    /**
     * Assigned through setPresenter by the RacePresenter constructor, not directly in this class.
     */
    private RaceContract.IPrestenter iPrestenter;
    @BindView(R.id.activity_system_news)
    RelativeLayout mActivitySystemNews;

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

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initToolbarFunction() {
        // The toolbar click delegates to the presenter, which either opens a confirm dialog or
        // shows a message that there is nothing to clear.
        ToolbarFactory.initChatToolbar(this, "赛事通知", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        new RacePresenter(this);
        // start() registers the presenter for race events, so notices that arrive later refresh
        // the list without another load.
        iPrestenter.start();
        LocalLoadHelper loadHelper = new LocalLoadHelper(this, mRecycleSystem, (View.OnClickListener) v -> {

        });

        // The callback ignores earlyMsgId, so every load re-reads the full stored list through the
        // presenter.
        mHttpHelper = new HttpHelper(loadHelper, new ILoadData() {
            @Override
            public void loadData(int earlyMsgId) {
                iPrestenter.loadData();
            }
        });
        mHttpHelper.firstdata();

    }

    @Override
    public void initListener() {


    }


    @Override
    public void setRecycleData(List<RaceMsgBean> raceBeans) {
        // The presenter passes the same list object on every call and changes it in place, so the
        // adapter shares that list and setmDatas only has to trigger a full redraw.
        if (mAdapter == null) {
            mAdapter = new RaceAdapter(raceBeans, this);
            mRecycleSystem.setAdapter(mAdapter);
            // Posted with zero delay so the jump to the last row runs after the current
            // main-thread work, once the new adapter can be laid out.
            mHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecycleSystem.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }, 0);
        } else {
            mAdapter.setmDatas(raceBeans);
        }
        // The guard keeps the scroll from aiming at position -1 on an empty list; with 5 notices
        // it scrolls to index 4, the last row.
        if (mAdapter.getItemCount() != 0)
            mRecycleSystem.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public Activity getCurrentContext() {
        return this;
    }

    @Override
    public View getCurrentView() {
        // The root layout, which the presenter uses as the anchor for its short message when there
        // is nothing to clear.
        return mActivitySystemNews;
    }

    @Override
    public void setPresenter(RaceContract.IPrestenter presenter) {
        // Called from the RacePresenter constructor.
        iPrestenter = presenter;
    }

    /**
     * The status callbacks from the presenter are passed straight to HttpHelper.
     */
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

    @Override
    protected void onDestroy() {
        // 移除Handler中所有待处理的消息
        mHander.removeCallbacksAndMessages(null);
        mHander = null;
        // Unregisters the presenter from EventBus; otherwise the bus keeps it, and through it this
        // activity, reachable and still receiving race events.
        iPrestenter.end();
        super.onDestroy();
    }




}
