package com.zalrezo.appcore.weight.inf;

/**
 * 加载过程中状态值 1、开始加载 2、加载成功 3、加载失败 4、完成 5、空数据
 * 
 */
public interface ILoadViewState {
	// 开始予加载
	void onLoadStart();
	
	// 加载成功
	void onLoadSuccess();
	
	// 加载失败
	void onLoadFailed();
	
	// 加载完成
	void onLoadComplete();
	
	// 加载空数据
	void onLoadEmpty();
}
