package com.zalrezo.nndj.ui.widget.inf;

/**
 * Viewpager 第一次显示的时候加载
 */

public interface ILazyLoad {
    /**
     * position 当前需要加载数据的位置
     */
    void loadData(int position);

    /**
     * 是否已经加载过一次，第二次滑向该页面的时候不需要加载
     */
    boolean firstdata();
}
