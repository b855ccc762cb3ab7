/*
 * Declares the two sides of the fight screen: the view switches its children by code and exposes
 * them, and the presenter takes codes through selectWeb, with end() paired with the start() the
 * fragment calls.
 */
package com.zalrezo.nndj.ui.activity.main.fight;

import com.zalrezo.nndj.ui.activity.main.fight.childfragment.MineFragment;
import com.zalrezo.nndj.ui.activity.main.fight.childfragment.RecommendFragment;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

public interface FightFragmentContract {

    interface IViewI extends IBaseView<IPrestenter>  {

        void refreshFragment(int msg);

        MineFragment getMineFragment();

        RecommendFragment getRecommendFragment();
    }

    interface IPrestenter extends BasePresenter{

        void selectWeb(int msg);
        void end();
    }
}
