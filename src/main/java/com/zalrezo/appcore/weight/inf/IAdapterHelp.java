package com.zalrezo.appcore.weight.inf;

import java.util.List;

/**
 * 定义数据加载更多的统一接口
 * 
 *
 */
public interface IAdapterHelp<T> {
	
	/**
	 * 获取数据源
	 * 
	 * @return
	 */
	List<T> getData();
	
	/**
	 * 获取Item总数
	 * 
	 * @return
	 */
	int getCount();
	
	/**
	 * 清除item数据
	 */
	void clear();
	
	/**
	 * 数据更新通知
	 * 
	 * @param data
	 */
	void notifyDataSetChanged(List<T> data);
	
	/**
	 * 移除某条数据
	 * 
	 * @param position
	 */
	void removeData(int position);
	
	/**
	 * 在前面插入单条数据
	 * 
	 * @param data
	 */
	void prependDataNotifyDataSetChanged(T data);
	
	/**
	 * 追加一条数据
	 * 
	 * @param data
	 */
	void addDataNotifyDataSetChanged(T data);
	
	/**
	 * 在指定位置插入一条数据
	 * 
	 * @param position
	 *            插入的位置
	 * @param data
	 *            要插入的数据
	 */
	void addDataNotifyDataSetChanged(int position, T data);
	
	/**
	 * 前面批量增加数据
	 * 
	 * @param data
	 *            集合数据
	 */
	void prependBatchDataNotifyDataSetChanged(List<T> data);
	
	/**
	 * 后排批量添加数据
	 * 
	 * @param data
	 *            批量数据集合
	 */
	void addBatchDataNotifyDataSetChanged(List<T> data);
	
	/**
	 * 获取指定对象的内容
	 * 
	 * @param position
	 * @return
	 */
	T getItem(int position);
	
}
