package com.zalrezo.appcore.weight.inf;

import android.support.v7.widget.RecyclerView;

/**
 * 协议多类型Adatper获取其真实(包装)Adapter
 */
public interface IWrapperAdapter {
	
	/**
	 * @return the realAdapter
	 */
	public RecyclerView.Adapter getWrappedAdapter();
	
}
