/*
 * Turns codes into child switches for FightFragment. Codes arrive directly through selectWeb or as
 * FightFragmentEvent posts, which EventBus delivers on the main thread between start() and end().
 * Code 100 first resets and scripts the recommend web view before switching.
 */
package com.zalrezo.nndj.ui.activity.main.fight;

import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.request.BaseHttpRequest;
import com.zalrezo.nndj.bean.request.MyFightRequestInfo;
import com.zalrezo.nndj.ui.widget.webv.LocalDefaultWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FightFragmentPresenter implements FightFragmentContract.IPrestenter {

    private FightFragmentContract.IViewI iView;
    private MyFightRequestInfo myFightRequestInfo;
    private LocalDefaultWebView mWebView;
    private BaseHttpRequest mBaseHttpRequest;


    /**
     * Registers itself with the view on construction, so the view holds this presenter as soon as
     * it exists.
     */
    public FightFragmentPresenter(FightFragmentContract.IViewI iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }


    //使用注解,并定义方法回调类型,Event类型和事件发生时执行执行的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.FightFragmentEvent event) {
        selectWeb(event.message);
    }

    @Override
    public void selectWeb(int code) {
        switch (code) {
            case 100://推荐
                // Needs the recommend child to exist; the getter returns null before
                // FightFragment's initData emission.
                iView.getRecommendFragment().clearData();
                iView.getRecommendFragment().getWebView().loadUrl("javascript:OperateGameAreaSection()");
                iView.refreshFragment(code);
                break;
            case 101://我的
                iView.refreshFragment(code);
                break;
            case 102:
                iView.refreshFragment(code);

                break;
        }
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void end() {
        EventBus.getDefault().unregister(this);
    }
}
