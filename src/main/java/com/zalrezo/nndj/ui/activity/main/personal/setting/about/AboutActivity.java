/*
 * Shows the about screen with three rows, each of which opens its own page through
 * IntentUtils.nextActivity. The activity is its own click listener: initListener attaches it to
 * the three rows, and onClick picks the page to open by view id.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.ui.activity.BaseToolbarActivity;
import com.zalrezo.nndj.ui.widget.helper.ToolbarFactory;

/**
 * 功能 : 关于我们，进入用户协议、特殊声明、免责声明
 */
public class AboutActivity extends BaseToolbarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackFinishToolbar(this, "关于我们");
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.ab_normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // If one of these ids is not in the content view, findViewById returns null and this line
        // throws.
        findViewById(R.id.go_to_agreement).setOnClickListener(this);
        findViewById(R.id.go_to_explain).setOnClickListener(this);
        findViewById(R.id.go_to_disclaimer).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //--- 用户协议
            case R.id.go_to_agreement:
                IntentUtils.nextActivity(this, AgreementActivity.class);
                break;
            //--- 特殊声明
            case R.id.go_to_explain:
                IntentUtils.nextActivity(this, ExplainActivity.class);
                break;
            //--- 免责声明
            case R.id.go_to_disclaimer:
                IntentUtils.nextActivity(this, DisclaimerActivity.class);
                break;
            default:
                break;
        }
    }
}
