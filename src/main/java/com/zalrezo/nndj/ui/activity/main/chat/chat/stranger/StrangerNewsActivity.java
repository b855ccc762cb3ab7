/*
 * Shows the list of stranger conversations and passes every user action to the presenter, which
 * owns the data. initData creates the presenter, whose constructor calls setPresenter, then starts
 * it and builds the HttpHelper that drives the load states. The presenter reports back through the
 * onLoad callbacks, and this activity relays each of them to that helper. The first getAdapter
 * call creates the adapter and attaches it to the list. An empty result closes the activity.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.stranger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrezo.appcore.weight.inf.IAdapterHelp;
import com.zalrezo.appcore.weight.list.adapter.CYJHRecyclerAdapter;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.HttpHelper;
import com.zalrezo.nndj.ui.widget.helper.LocalLoadHelper;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.inf.ILoadData;

public class StrangerNewsActivity extends BaseToolbarActivity implements StrangerNewsActivityContract.IView {


    private StrangerNewsAdapter mAdapter;

    @BindView(R.id.recycle_system)
    RecyclerView mRecycleSystem;
    @BindView(R.id.activity_system_news)
    RelativeLayout mActivitySystemNews;

    private HttpHelper mHttpHelper;

    private StrangerNewsActivityContract.IPrestenter iPrestenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_news);
        ButterKnife.bind(this);
    }

    @Override
    protected void initToolbarFunction() {
        // The toolbar action, under a fixed title, asks the presenter to clear every stranger
        // conversation. The presenter asks for confirmation first, or shows a notice when there
        // are none.
        ToolbarFactory.initChatToolbar(this, "陌生人消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPrestenter.clear();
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
        // Sets up a vertical list; the layout manager gets the application context, not the
        // activity.
        mRecycleSystem.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));

    }

    @Override
    public void initData() {
        // The presenter registers itself through setPresenter, so iPrestenter is non-null only
        // after this line. start must follow it, because start registers the presenter for bus
        // events.
        new StrangerNewsActivityPresenter(this);
        iPrestenter.start();

        // The retry click listener does nothing, so tapping the error view does not reload.
        LocalLoadHelper localLoadHelper = new LocalLoadHelper(this, mRecycleSystem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The page number is ignored: every load rereads the full stranger list through the
        // presenter.
        mHttpHelper = new HttpHelper(localLoadHelper, new ILoadData() {
            @Override
            public void loadData(int page) {
                iPrestenter.loadData();
            }
        });

        mHttpHelper.firstdata();

    }

    @Override
    public void initListener() {

    }

    @Override
    public IAdapterHelp getAdapter() {
        // Built only once. Item clicks open a chat and long clicks show the delete popup, both by
        // list position, which the presenter looks up in its own message list.
        if (mAdapter == null) {
            mAdapter = new StrangerNewsAdapter(this);
            mAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
                @Override
                public void onItemClick(View v, int position) {
                    iPrestenter.onItemClick(v, position);
                }
            });
            mAdapter.setOnItemLongCilick(new CYJHRecyclerAdapter.IOnItemLongCilick() {
                @Override
                public void onItemLongClick(View v, int position) {
                    iPrestenter.showPopupwindown(v, position);
                }
            });

            mRecycleSystem.setAdapter(mAdapter);
        }
        return mAdapter;
    }

    @Override
    public Activity getCurrentAcitivity() {
        return this;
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
    public void setPresenter(StrangerNewsActivityContract.IPrestenter presenter) {
        this.iPrestenter = presenter;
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
        // An empty list closes the screen, including after the last conversation is deleted.
        mHttpHelper.onLoadEmpty();
        finish();
    }

    @Override
    public void onLoadSuccess() {
        mHttpHelper.onLoadSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the event-bus registration that start began in initData.
        iPrestenter.onDestroy();
    }
}
