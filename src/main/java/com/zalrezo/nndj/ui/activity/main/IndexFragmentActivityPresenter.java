/*
 * Manages the main screen's four tab fragments and its toolbar title on behalf of the view.
 * start() must run first: it registers for event bus events, sets up the fragment manager and tag
 * array, adds the chat fragment to the main frame and requests a version check. getFragment
 * creates each fragment lazily and keeps it in a field, so each tab is added once and later only
 * hidden or shown, while onTabSelected also swaps the toolbar content. destory() unregisters from
 * the event bus, and any update event received before then opens the update dialog.
 */
package com.zalrezo.nndj.ui.activity.main;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.manager.VersionManager;
import com.zalrezo.nndj.tools.utils.StatusBarUtil;
import com.zalrezo.nndj.ui.activity.BasicFragment;
import com.zalrezo.nndj.ui.activity.main.chat.ChatFragment;
import com.zalrezo.nndj.ui.activity.main.fight.FightFragment;
import com.zalrezo.nndj.ui.activity.main.personal.PersonalFragment;
import com.zalrezo.nndj.ui.activity.main.rank.RankFragment;
import com.zalrezo.nndj.ui.widget.view.HomeTitileRankLayout;
import com.zalrezo.nndj.ui.widget.view.HomeTitleFightLayout;
import com.zalrezo.nndj.ui.widget.view.HomeTitleOnlyCenterTextView;
import com.zalrezo.nndj.ui.widget.view.version.UpdateViewDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页管理业务类
 */

public class IndexFragmentActivityPresenter implements IndexFragmentActivityContract.IPrestenter {

    private IndexFragmentActivityContract.IViewI iView;
    /**
     * Maps index to fragment and is filled as each fragment is first created; start() enters the
     * chat fragment at index 0.
     */
    private SparseArray<Fragment> sIndexFragments;//主页中的所有fragment集合
    private ChatFragment sChatFragment;//聊天
    private FightFragment sFightFragment;//对战
    private RankFragment sRankFragment;//赛事
    private PersonalFragment sPersonageFragment;//个人
    /**
     * Holds one tag per index, in the same order as the contract's index constants.
     */
    private String[] fragmentTags;
    private FragmentManager fragmentManager;
    /**
     * Built once in start() and re-added each time the fight tab is selected, whereas the chat and
     * rank titles are rebuilt on every switch.
     */
    private HomeTitleFightLayout homeTitleFightLayout;

    public IndexFragmentActivityPresenter(IndexFragmentActivityContract.IViewI iView) {
        this.iView = iView;
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
        sIndexFragments = new SparseArray<>();
        // Applied only above API 19.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentForImageViewInFragment(iView.getCurrentActivity(), null);
        }
        fragmentManager = iView.getCurrentActivity().getSupportFragmentManager();
        if (sChatFragment == null) {
            sChatFragment = new ChatFragment();
        }
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost that the transaction may be lost on recreation.
        fragmentManager.beginTransaction().add(R.id.fl_main,sChatFragment, IndexFragmentActivityContract.IPrestenter.CHAT_FRAGMENT_TAG).commitAllowingStateLoss();
        fragmentTags = new String[]{IndexFragmentActivityContract.IPrestenter.CHAT_FRAGMENT_TAG,IndexFragmentActivityContract.IPrestenter.FIGHT_FRAGMENT_TAG,IndexFragmentActivityContract.IPrestenter.RANK_FRAGMENT_TAG,IndexFragmentActivityContract.IPrestenter.PERSONAL_FRAGMENT_TAG};
        // Because sChatFragment is now set, getFragment(0) will not create or append it a second
        // time.
        sIndexFragments.append(CHAT_FRAGMENT_INDEX, sChatFragment);
        homeTitleFightLayout=new HomeTitleFightLayout(iView.getCurrentContext());

        VersionManager.checkVersion();
    }

    /**
     * Runs on the main thread for each UpdateVersionEvent posted between start() and destory(),
     * and shows the update dialog through the activity's fragment manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UpdateVersionEvent updateVersionEvent) {
        //弹出更新的Dialog
        UpdateViewDialog.getInstance(updateVersionEvent.getUpdateInfo()).show(iView
                .getCurrentFragmentManager(), UpdateViewDialog.class.getSimpleName());
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabSelected(int position) {
        BasicFragment fragment = getFragment(position);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The first selection adds the fragment. After that, onTabUnselected has only hidden it,
        // so showing it brings back the same instance.
        if (!fragment.isAdded()) {//是否被add
            //判断如果是个人页面，就添加全屏的标签，否则添加基础的
            if (position == PERSONAL_FRAGMENT_INDEX) {
                // The personal tab goes into the full-screen indexContainerMax container instead
                // of fl_main.
                fragmentTransaction.add(R.id.indexContainerMax,fragment,fragmentTags[position]);
            } else {
                fragmentTransaction.add(R.id.fl_main,fragment,fragmentTags[position]);
            }
        } else {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        switchToolbar(position);
    }

    private void switchToolbar(int position) {
        // The personal index has no case, so the toolbar keeps the title of the previously
        // selected tab.
        switch (position) {
            case CHAT_FRAGMENT_INDEX:
                iView.getToolbar().removeAllViews();
                iView.getToolbar()
                        .addView(new HomeTitleOnlyCenterTextView(iView.getCurrentContext(),
                                BaseApplication.getInstance().getString(R.string.nav_chat)));
                break;
            case FIGHT_FRAGMENT_INDEX:
                // Clearing first matters here because a view can have only one parent, and the
                // shared homeTitleFightLayout may still be attached from an earlier selection.
                iView.getToolbar().removeAllViews();
                iView.getToolbar().addView(homeTitleFightLayout);
                break;
            case RANK_FRAGMENT_INDEX:
                iView.getToolbar().removeAllViews();
                iView.getToolbar().addView(new HomeTitileRankLayout(iView.getCurrentContext()));
                break;
        }
    }

    @Override
    public void onTabUnselected(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BasicFragment fragment = getFragment(position);
        // Hiding rather than removing keeps the fragment added, so its view and state survive
        // until the tab is selected again.
        fragmentTransaction.hide(fragment);//隐藏
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public BasicFragment getFragment(int position) {
        // Any index outside 0 to 3 leaves fragment null, and that null is returned.
        BasicFragment fragment = null;
        switch (position) {
            case CHAT_FRAGMENT_INDEX:
                if (sChatFragment == null) {
                    sChatFragment = new ChatFragment();
                    sIndexFragments.append(position, sChatFragment);
                }
                fragment = sChatFragment;
                break;
            case FIGHT_FRAGMENT_INDEX://对战
                if (sFightFragment == null) {
                    sFightFragment = new FightFragment();
                    sIndexFragments.append(position, sFightFragment);
                }
                fragment = sFightFragment;
                break;
            case RANK_FRAGMENT_INDEX://赛事
                if (sRankFragment == null) {
                    sRankFragment = new RankFragment();
                    sIndexFragments.append(position, sRankFragment);
                }
                fragment = sRankFragment;
                break;
            case PERSONAL_FRAGMENT_INDEX://我
                if (sPersonageFragment == null) {
                    sPersonageFragment = new PersonalFragment();
                    sIndexFragments.append(position, sPersonageFragment);
                }
                fragment = sPersonageFragment;
                break;
        }
        return fragment;
    }
}
