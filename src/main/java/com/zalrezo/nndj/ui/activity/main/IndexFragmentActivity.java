/*
 * Hosts the main screen: a toolbar, a content frame and a four-item bottom navigation bar whose
 * tab callbacks go to an IndexFragmentActivityPresenter, which adds, shows and hides the tab
 * fragments and swaps the toolbar title. onCreate binds the views and sets the initial title. It
 * then creates the presenter, wires the bar and calls the presenter's start before launching the
 * shared timer, and onDestroy undoes these steps. The activity also serves as the presenter's
 * view, handing out its context, root layout, toolbar and fragment manager.
 */
package com.zalrezo.nndj.ui.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.manager.TimerTaskManager;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.view.HomeTitleOnlyCenterTextView;

/**
 * 主页fragment activity
 */
public class IndexFragmentActivity extends FragmentActivity implements IndexFragmentActivityContract.IViewI {

    @BindView(R.id.activity_main)
    RelativeLayout mActivityMain;
    @BindView(R.id.fl_main)
    FrameLayout mFlContent;
    @BindView(R.id.bottomNavigationBar_main)
    BottomNavigationBar mBottomNavigationBar;

    private IndexFragmentActivityContract.IPrestenter iPrestenter;
    private Toolbar toolbar;
    //底部栏名称集合
    private static final String[] TITLES = new String[]{"聊天", "对战", "赛事", "我"};

    private long clickExitTime = 0;
    private static final long EXIT_TIME = 3000;
    //记录上一次点击返回键的时间
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initData() {
        // The presenter is set before the bar is wired because the tab listener calls iPrestenter.
        // start() adds the chat fragment itself, so the first tab's content appears without any
        // tab callback.
        setPresenter(new IndexFragmentActivityPresenter(this));
        initBottomNavigationBar();
        iPrestenter.start();
        TimerTaskManager.getInstance().startTimer();
    }

    private void initView() {
        // The initial title matches the chat tab; the presenter's switchToolbar replaces it on
        // later tab changes.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.addView(new HomeTitleOnlyCenterTextView(this, BaseApplication.getInstance().getString(R.string.nav_chat)));
    }

    private void initBottomNavigationBar() {
        BottomNavigationItem chatItem = new BottomNavigationItem(R.drawable.common_nav_chat_img, TITLES[0]);
        BottomNavigationItem fightItem = new BottomNavigationItem(R.drawable.common_nav_fight_img, TITLES[1]);
        BottomNavigationItem rankItem = new BottomNavigationItem(R.drawable.common_nav_rank_img, TITLES[2]);
        BottomNavigationItem myItem = new BottomNavigationItem(R.drawable.common_nav_my_img, TITLES[3]);
        mBottomNavigationBar.addItem(chatItem).addItem(fightItem).addItem(rankItem).addItem(myItem)
                .setActiveColor(R.color.colorBigHeadText)//选中颜色 图标和文字
                .setInActiveColor(R.color.tabNoSeleced)//默认未选择颜色
                .setBackgroundResource(R.color.bgWhite);//默认背景色
        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mBottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mBottomNavigationBar.initialise();
        // Moving to another tab hides the old tab's fragment through onTabUnselected and adds or
        // shows the new one through onTabSelected; reselecting the current tab does nothing.
        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                iPrestenter.onTabSelected(position);
            }

            @Override
            public void onTabUnselected(int position) {
                iPrestenter.onTabUnselected(position);
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears application-level parameters and unregisters the presenter from the event bus,
        // then stops the timer started in initData.
        BaseApplication.getInstance().destoryParam();
        iPrestenter.destory();
        //停止定时任务
        TimerTaskManager.getInstance().cancleTimer();
    }

    /**
     * Skipping the superclass call keeps the fragment manager's state out of the bundle, so a
     * recreated activity starts with no restored fragments and start() adds the chat fragment
     * again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存页面状态
    }



    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public void closeWidows() {
        finish();
    }

    @Override
    public FragmentActivity getCurrentActivity() {
        return this;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public View getCurrentView() {
        return mActivityMain;
    }

    @Override
    public FragmentManager getCurrentFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void setPresenter(IndexFragmentActivityContract.IPrestenter presenter) {
        iPrestenter = presenter;
    }




    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://两次点击返回键间隔不超过2秒时退出app
                long secondTime = System.currentTimeMillis();
                // firstTime starts at 0, so the first press always shows the hint. Example: a
                // press at t=10000 records 10000; a press at 11500 (gap 1500) exits; a press at
                // 12500 instead (gap 2500) shows the hint again and records 12500.
                if (secondTime - firstTime > 2000) {
                    TSnackFactory.showDefaultToastForTop(mActivityMain, R.string.check_out);
                    firstTime = secondTime;
                    result = true;   //消费事件，提示再按一次退出
                } else {
                    // Finishing and then killing the process ends the whole app, not just this
                    // screen.
                    finish();
                    //退出app
                    BaseApplication.getInstance().killProcess();
                    result = super.onKeyUp(keyCode, event);
                }
                break;
            default:
                // Other keys keep their default handling.
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }
}
