/*
 * Inflates the rank page title bar into this LinearLayout and binds it with ButterKnife. A tap on
 * the filter view sends a RankFragmentEvent carrying 100 over the default EventBus, so this view
 * and the subscriber that acts on it never hold references to each other.
 */
package com.zalrezo.nndj.ui.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.evenbus.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 赛事页标题栏：标题和"我的比赛"按钮
 */
public class HomeTitileRankLayout extends LinearLayout {

    public HomeTitileRankLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this with attachToRoot true adds the inflated views as children of this layout,
        // and inflate then returns this layout itself.
        View view = inflater.inflate(R.layout.ab_home_title_rank_layout, this, true);
        // Binding has to follow inflation, or the @OnClick view id would not be found.
        ButterKnife.bind(this, view);
    }

    /**
     * 我的比赛：RankFragmentPresenter 收到 100 后打开我的比赛页面
     */
    @OnClick(R.id.tv_rank_filtrete)
    public void onClick() {
        Event.RankFragmentEvent event = new Event.RankFragmentEvent();
        event.message = 100;
        EventBus.getDefault().post(event);
    }
}
