package com.zalrezo.nndj.ui.activity.main.chat.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrezo.appcore.weight.inf.IAdapterHelp;
import com.zalrezo.appcore.weight.list.adapter.CYJHRecyclerAdapter;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.widget.helper.HttpHelper;
import com.zalrezo.nndj.ui.widget.helper.LocalLoadHelper;
import com.zalrezo.nndj.ui.widget.inf.ILoadData;
import com.zalrezo.nndj.ui.widget.view.local.LoadstatueViewFactory;

public class IndexNewsFragment extends BasicFragment implements IndexNewsFragmentContract.IView {
    @BindView(R.id.rv_chat_news)
    RecyclerView mRvChatNews;
    //Adapter
    private IndexNewsAdapter mAdapter;
    private IndexNewsFragmentContract.IPrestenter iPrestenter;

    private HttpHelper mHttpHelper;


    @Override
    protected int getLayout() {
        return R.layout.fragment_chat_news;
    }


    @Override
    protected void initData() {
        //Presenter在构造时通过setPresenter回传给本页面
        new IndexNewsFragmentPresenter(this);
        View failedview = LoadstatueViewFactory.getWebViewFailedView(getContext(), mRvChatNews, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        View loadingview = LoadstatueViewFactory.getWebViewLoadingView(getContext(), mRvChatNews);
        View nonetview = LoadstatueViewFactory.getNewsNodata(getContext(), mRvChatNews, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LocalLoadHelper localLoadHelper = new LocalLoadHelper(getContext(), mRvChatNews, loadingview, nonetview, failedview, null);
        mHttpHelper = new HttpHelper(localLoadHelper, new ILoadData() {
            @Override
            public void loadData(int page) {
                iPrestenter.loadData();
            }
        });
        iPrestenter.start();
        mHttpHelper.firstdata();
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);//绑定ButterKnife
        //设置布局管理器
        mRvChatNews.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setPresenter(IndexNewsFragmentContract.IPrestenter presenter) {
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
        mHttpHelper.onLoadEmpty();
    }

    @Override
    public void onLoadSuccess() {
        mHttpHelper.onLoadSuccess();
    }

    @Override
    public IAdapterHelp getAdapter() {
        if (mAdapter == null) {
            mAdapter = new IndexNewsAdapter(getContext(), getFragmentManager());
            mAdapter.setOnItemLongCilick(new CYJHRecyclerAdapter.IOnItemLongCilick() {
                @Override
                public void onItemLongClick(View v, int position) {
                    iPrestenter.showPopupwindown(v, position);
                }
            });
            mRvChatNews.setAdapter(mAdapter);
        }
        return mAdapter;
    }

    @Override
    public Context getCurrentContext() {
        return getActivity();
    }

    @Override
    public Activity getCurrentAcitivity() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iPrestenter.destory();
    }


}
