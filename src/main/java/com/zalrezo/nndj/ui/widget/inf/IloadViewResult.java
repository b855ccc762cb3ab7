/*
 * Four callbacks that report a data load's start, failure, success or empty result.
 */
package com.zalrezo.nndj.ui.widget.inf;

public interface IloadViewResult {
    /**
     * 开始加载数据的回调
     */
    void onLoadStart();

    /**
     * 加载数据失败的回调
     */
    void onLoadFailed();

    /**
     * 加载数据成功的回调
     */
    void onLoadSuccess();

    /**
     * 加载数据为空的回调
     */
    void onLoadEmpty();
}
