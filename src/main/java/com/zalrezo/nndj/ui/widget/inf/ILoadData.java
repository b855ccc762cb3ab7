/*
 * Single callback asking an implementer to load data for an integer type.
 */
package com.zalrezo.nndj.ui.widget.inf;

public interface ILoadData {
    /**
     * 加载数据回调
     */
    void loadData(int type);
}
