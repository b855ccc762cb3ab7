package com.zalrezo.appcore.weight.inf;

/**
 * 执行下条加载回调
 * 
 *
 */
public interface INextLoadCallBack {
	
	/**
	 * 加载下一页数据
	 */
	void loadNextPage();
	
}
