/*
 * Title bar with two tabs and a filter button that posts FightFragmentEvent messages on the
 * default EventBus. Tapping a tab that is not already selected posts 101 or 102; the tapped tab is
 * then marked selected by showing its indicator, recolouring and disabling it, and the other tab
 * is reset. The filter button is hidden with the first tab and shown with the second, and tapping
 * it posts 100.
 */
package com.zalrezo.nndj.ui.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.evenbus.Event;

import org.greenrobot.eventbus.EventBus;

public class HomeTitleFightLayout extends LinearLayout {

    @BindView(R.id.ab_home_title)
    TextView mAbHomeTitle;
    @BindView(R.id.ab_home_title2)
    TextView mAbHomeTitle2;
    @BindView(R.id.ab_home_view1)
    View mAbHomeView1;
    @BindView(R.id.ab_home_view2)
    View mAbHomeView2;
    @BindView(R.id.tv_fight_filtrate)
    TextView mTvFightFiltrate;

    /**
     * With no (Context, AttributeSet) constructor, this view cannot be inflated from an XML
     * layout.
     */
    public HomeTitleFightLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.ab_home_title_fight_layout, this, true);
        // Fills the @BindView fields and hooks up onClick; until this runs the fields are null.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.ab_home_title, R.id.ab_home_title2, R.id.tv_fight_filtrate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ab_home_title: {
                // The indicator's visibility doubles as the selected state, so only a switch from
                // the other tab posts an event.
                if (mAbHomeView1.getVisibility() != View.VISIBLE) {
                    Event.FightFragmentEvent event = new Event.FightFragmentEvent();
                    event.message = 101;
                    EventBus.getDefault().post(event);
                    mTvFightFiltrate.setVisibility(GONE);
                }
                mAbHomeView1.setVisibility(View.VISIBLE);
                mAbHomeTitle.setTextColor(getResources().getColor(R.color.colorBigHeadText));
                // A disabled title gets no clicks, so the current tab cannot be re-tapped until
                // the other is chosen.
                mAbHomeTitle.setEnabled(false);
                mAbHomeView2.setVisibility(View.INVISIBLE);
                mAbHomeTitle2.setTextColor(getResources().getColor(R.color.colorTextWhite));
                mAbHomeTitle2.setEnabled(true);
                break;
            }
            case R.id.ab_home_title2: {
                if (mAbHomeView2.getVisibility() != View.VISIBLE) {
                    Event.FightFragmentEvent event = new Event.FightFragmentEvent();
                    event.message = 102;
                    EventBus.getDefault().post(event);
                    mTvFightFiltrate.setVisibility(View.VISIBLE);
                }
                mAbHomeView1.setVisibility(View.INVISIBLE);
                mAbHomeTitle.setTextColor(getResources().getColor(R.color.colorTextWhite));
                mAbHomeTitle.setEnabled(true);
                mAbHomeView2.setVisibility(View.VISIBLE);
                mAbHomeTitle2.setTextColor(getResources().getColor(R.color.colorBigHeadText));
                mAbHomeTitle2.setEnabled(false);
                break;
            }
            // Posted on every tap, with no check of which tab is selected.
            case R.id.tv_fight_filtrate: {
                Event.FightFragmentEvent event = new Event.FightFragmentEvent();
                event.message = 100;
                EventBus.getDefault().post(event);
                break;
            }
        }
    }
}
