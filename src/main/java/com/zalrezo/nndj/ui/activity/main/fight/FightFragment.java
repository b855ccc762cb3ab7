/*
 * Hosts two child web-view fragments in one container and switches which one is visible. initData
 * binds a FightFragmentPresenter, builds MineFragment and RecommendFragment off the main thread,
 * then adds both on the main thread with MineFragment shown and RecommendFragment hidden. Once
 * registered on EventBus, the presenter receives codes and calls back into refreshFragment and the
 * two getters. initView puts a short loading overlay over the container, and onDestroyView
 * unregisters the presenter and cancels pending handler work.
 */
package com.zalrezo.nndj.ui.activity.main.fight;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.activity.main.fight.childfragment.MineFragment;
import com.zalrezo.nndj.ui.activity.main.fight.childfragment.RecommendFragment;
import com.zalrezo.nndj.ui.widget.helper.HttpHelper;
import com.zalrezo.nndj.ui.widget.helper.LocalLoadHelper;
import com.zalrezo.nndj.ui.widget.inf.ILoadData;
import com.zalrezo.nndj.ui.widget.view.local.LoadstatueViewFactory;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class FightFragment extends BasicFragment implements FightFragmentContract.IViewI {

    @BindView(R.id.ll_fight)
    LinearLayout mLlFight;
    @BindView(R.id.fragment_layout)
    View fragmentLayout;

    /**
     * Written on the worker thread in initData and read on the main thread afterwards. It is null
     * until that work runs, and onDestroyView does not clear it.
     */
    private MineFragment mineFragment;
    private RecommendFragment recommendFragment;
    /**
     * Set through setPresenter, which runs twice with the same object: once from the presenter's
     * constructor and once around it in initData.
     */
    private FightFragmentContract.IPrestenter iPrestenter;
    private HttpHelper mHttpHelper;
    private Handler mHandler;

    @Override
    protected void initData() {
        //绑定Prestenter
        setPresenter(new FightFragmentPresenter(this));

        // Code 1 matches none of the presenter's cases (100, 101, 102), so this call never reaches
        // the child getters while they are still null, and it changes nothing.
        iPrestenter.selectWeb(1);

        // The child fragments are created on a new thread, but observeOn moves onNext to the main
        // thread for the transaction. Until onNext runs, getMineFragment and getRecommendFragment
        // may return null, so the presenter is registered on EventBus (start()) only there;
        // end() in onDestroyView unregisters it.
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                if (mineFragment == null){
                    mineFragment = new MineFragment();
                    LogUtils.e("添加","我的");

                }
                if (recommendFragment == null){
                    recommendFragment = new RecommendFragment();
                    LogUtils.e("添加","推荐");
                }
                // Only this one item is emitted; completing releases the worker and the subscriber.
                e.onNext("succeed");
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>(){
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String result) {

                        // Both children go into the same container and one is hidden, so both web
                        // views stay alive while only one is visible.
                        FragmentManager manager = getChildFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.add(R.id.fragment_layout, mineFragment);
                        ft.add(R.id.fragment_layout, recommendFragment);

                        ft.show(mineFragment);
                        ft.hide(recommendFragment);
                        ft.commit();
                        iPrestenter.start();
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View layout, Bundle savedInstanceState) {
        //绑定
        ButterKnife.bind(this, layout);

        // The loading view for fragment_layout goes to LocalLoadHelper, and HttpHelper drives that
        // helper. The helper's three further arguments are passed as null.
        View loadingview = LoadstatueViewFactory.getWebViewLoadingView(getContext(), fragmentLayout);
        LocalLoadHelper localLoadHelper = new LocalLoadHelper(getContext(), fragmentLayout, loadingview, null, null, null);
        mHttpHelper = new HttpHelper(localLoadHelper, new ILoadData() {
            @Override
            public void loadData(int page) {
            }
        });
        mHandler = new Handler();
        // The success callback is posted before firstdata() is called, but it runs 500 ms later on
        // the main thread, so firstdata's effect comes first and onLoadSuccess follows it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHttpHelper.onLoadSuccess();
            }
        }, 500);
        mHttpHelper.firstdata();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fight;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the presenter so that events posted after the view is gone no longer reach
        // selectWeb.
        iPrestenter.end();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void setPresenter(FightFragmentContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }

    @Override
    public void refreshFragment(int msg) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        switch (msg) {
            case 100://推荐
                ft.hide(mineFragment);
                ft.show(recommendFragment);
                ft.commit();
                break;
            case 101://我的
                ft.show(mineFragment);
                ft.hide(recommendFragment);
                ft.commit();
                break;
            case 102:
                ft.hide(mineFragment);
                ft.show(recommendFragment);
                ft.commit();
                break;
        }

    }

    @Override
    public MineFragment getMineFragment() {
        return mineFragment;
    }

    @Override
    public RecommendFragment getRecommendFragment() {
        return recommendFragment;
    }
}
