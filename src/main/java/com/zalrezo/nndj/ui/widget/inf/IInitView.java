package com.zalrezo.nndj.ui.widget.inf;

/**
 * 初始化的相关接口
 */

public interface IInitView {
    /**
     * 初始化View
     */
    public void initView();

    /**
     * 初始化监听事件
     */
    public void initListener();

    /**
     * 数据初始化之前做的事
     */
    public void initDataBeforView();

    /**
     * 初始化一些数据信息
     */
    public void initData();
}
