package com.zalrezo.nndj.ui.activity.main.personal.personaldata;

import android.content.Context;
import android.view.View;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;

/**
 * Pairs the view and presenter interfaces for the personal data screen. The view displays sex and
 * birth changes and supplies a context and an anchor view; the presenter handles the sex, birth
 * and save actions.
 */
public class PersonalDataActivityContract {
    interface IViewI extends IBaseView<IPrestenter> {

        void setSex(String sex);

        void setBirth(int year,int mounth,int day);

        View getCurrentView();

        Context getCurrentContext();
    }

    interface IPrestenter extends BasePresenter {

        void updateSex();

        void updateBrith();

        void saveData( String name,String sex,String birth);
    }
}
