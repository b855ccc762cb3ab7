/*
 * Gives subclass screens a toolbar wrapped around their layout. Calling setContentView with a
 * layout id builds the combined view through ToolbarHelper and installs the toolbar as the action
 * bar. It then fills the toolbar with the subclass's own toolbar layout and runs the init hooks in
 * a fixed order.
 */
package com.zalrezo.nndj.ui.activity;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;

import com.zalrezo.nndj.ui.widget.helper.ToolbarHelper;
import com.zalrezo.nndj.ui.widget.inf.IInitView;

public abstract class BaseToolbarActivity extends LocalActivity implements IInitView {


    private ToolbarHelper toolbarHelper;

    protected Toolbar toolbar;

    protected abstract void initToolbarFunction();

    protected void initActivityView() {
        initDataBeforView();
        initToolbarFunction();
        initView();
        initData();
        initListener();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {

        toolbarHelper = new ToolbarHelper(this, layoutResID);
        toolbar = toolbarHelper.getToolBar();
        // This calls the View overload rather than this override, so it does not recurse.
        setContentView(toolbarHelper.getContentView());

        /**把 toolbar 设置到Activity 中*/
        setSupportActionBar(toolbar);

        /**自定义一些的属性*/
        onCreateCustomToolbar(toolbar);

        // Runs only after the toolbar is installed and customised, so initToolbarFunction can rely
        // on it.
        initActivityView();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * 自定义 toolbar 样式， 继承类需要 定义 res 的 Toolbar 包裹 <include></include>
     */
    protected void onCreateCustomToolbar(Toolbar toolbar) {

        toolbar.setContentInsetsRelative(0, 0);
        getLayoutInflater().inflate(getToolbarInflateLayout(), toolbar);
    }

    /**
     * 获取 toolbar 的 layoutId
     */
    protected abstract int getToolbarInflateLayout();
}
