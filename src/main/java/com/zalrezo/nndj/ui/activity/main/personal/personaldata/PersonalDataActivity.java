/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex and birth date.
 * initDataBeforView reads the profile from LoginManager. initData then creates the presenter,
 * whose constructor hands itself back through setPresenter, and fills the views from that profile.
 * Taps on the sex and birth rows and on save go to the presenter, which calls back setSex and
 * setBirth to change the displayed text. Save sends whatever name, sex and birth text is currently
 * displayed. The plain view fields are looked up in initToolbarFunction, so that method must run
 * before initData uses them.
 */
package com.zalrezo.nndj.ui.activity.main.personal.personaldata;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;
import com.zalrezo.nndj.ui.widget.view.GlideCircleTransform;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BaseToolbarActivity implements PersonalDataActivityContract.IViewI, View.OnClickListener {

    /**
     * Filled by the presenter's constructor through setPresenter, not assigned in this class.
     */
    private PersonalDataActivityContract.IPrestenter iPrestenter;
    /**
     * 用户信息
     */
    private LoginResultInfo mLoginResultInfo;

    /**
     * Bound by ButterKnife.bind in onCreate. It also serves as the anchor view for top messages,
     * both here and in the presenter.
     */
    @BindView(R.id.ll_personal_center_data)
    LinearLayout mLlPersonalCenterData;

    private RelativeLayout mRelativeLayoutSex;//性别
    private RelativeLayout mRelativeLayoutBrith;//出生日期
    /**
     * These view fields are filled by findViewById in initToolbarFunction, not by ButterKnife.
     */
    ImageView mImgPersonalIcon;
    TextView mTvPersonalName;
    TextView mTvPersonalSex;
    TextView mTvPersonalBirthdays;
    TextView mTvPersoanlSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data_layout);
        // Of the fields in this class, only mLlPersonalCenterData carries @BindView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackFinishToolbar(this, getString(R.string.text_person_data));
        mImgPersonalIcon = (ImageView) findViewById(R.id.img_personal_icons);
        mTvPersonalName = (TextView) findViewById(R.id.tv_personal_name);
        mTvPersonalSex = (TextView) findViewById(R.id.tv_personal_sex);
        mTvPersonalBirthdays = (TextView) findViewById(R.id.tv_personal_birthdays);
        mTvPersoanlSave = (TextView) findViewById(R.id.tv_persoanl_save);

        mRelativeLayoutSex = (RelativeLayout) findViewById(R.id.rl_personal_sex);
        mRelativeLayoutBrith = (RelativeLayout) findViewById(R.id.rl_personal_brith);

        // All five clickable views share this activity's onClick, which switches on the view id.
        mRelativeLayoutSex.setOnClickListener(this);
        mRelativeLayoutBrith.setOnClickListener(this);

        mTvPersoanlSave.setOnClickListener(this);

        mImgPersonalIcon.setOnClickListener(this);
        mTvPersonalName.setOnClickListener(this);
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {
        // Snapshot of the login profile. initData reads profile from it, so it must be set before
        // initData runs.
        mLoginResultInfo = LoginManager.getInstance().getLoginResultInfo();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The presenter is not stored here. Its constructor calls setPresenter, which fills
        // iPrestenter before start() runs on the next line.
        new PersonalDataActivityPresenter(this);
        iPrestenter.start();
        // Loads the avatar through the application context with a circular transform, and falls
        // back to the del_img_person drawable if loading fails.
        Glide.with(BaseApplication.getInstance()).load(mLoginResultInfo.profile.avatar_url)
                .bitmapTransform(new GlideCircleTransform(this))
                .error(R.drawable.del_img_person)
                .into(mImgPersonalIcon);
        mTvPersonalName.setText(mLoginResultInfo.profile.nick);
        // Sex code mapping: 1 shows sex_man, 2 shows sex_women, and any other value, such as 0,
        // shows no_setting.
        if (mLoginResultInfo.profile.sex == 1) {
            mTvPersonalSex.setText(R.string.sex_man);
        } else if (mLoginResultInfo.profile.sex == 2) {
            mTvPersonalSex.setText(R.string.sex_women);
        } else {
            mTvPersonalSex.setText(R.string.no_setting);
        }
        // A birth value of 0 is shown as not set. Any other value is passed as a string to
        // TimeUtils.timeforDay for display.
        if (mLoginResultInfo.profile.birth == 0) {
            mTvPersonalBirthdays.setText(R.string.no_setting);
        } else {
        String day = TimeUtils.timeforDay(String.valueOf(mLoginResultInfo.profile.birth));
        mTvPersonalBirthdays.setText(day);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public void setSex(String sex) {
        mTvPersonalSex.setText(sex);
    }

    @Override
    public void setBirth(int year, int mounth, int day) {
        // Only the month is padded. Year 1995, month 3, day 7 gives "1995-03-7"; month 11 gives
        // "1995-11-7".
        if (mounth >= 10) {//判断月份的自动补齐
            mTvPersonalBirthdays.setText(year + "-" + mounth + "-" + day);
        } else {
            mTvPersonalBirthdays.setText(year + "-0" + mounth + "-" + day);
        }
    }

    @Override
    public View getCurrentView() {
        // The presenter uses this view as the anchor for its messages.
        return mLlPersonalCenterData;
    }

    @Override
    public void setPresenter(PersonalDataActivityContract.IPrestenter presenter) {
        this.iPrestenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_personal_sex://性别
                iPrestenter.updateSex();
                break;
            case R.id.rl_personal_brith://出生日期
                iPrestenter.updateBrith();
                break;
            case R.id.tv_persoanl_save://保存
                // Save reads the displayed text, so sex is whatever setSex or initData last put
                // there; the presenter maps it back to a code.
                String name = mTvPersonalName.getText().toString();
                String sex = mTvPersonalSex.getText().toString();
                String birth = mTvPersonalBirthdays.getText().toString();
                iPrestenter.saveData(name,sex,birth);
                break;
            // Avatar and nickname cannot be edited here; a tap on either only shows a message.
            case R.id.img_personal_icons://修改头像
                TSnackFactory.showshortToastForTop(mLlPersonalCenterData, R.string.update_icon);
                break;
            case R.id.tv_personal_name://昵称
                TSnackFactory.showshortToastForTop(mLlPersonalCenterData,R.string.update_nick);
                break;
        }
    }
}
