/*
 * Requests one page of the history of the user target_uid.
 */
package com.zalrezo.nndj.bean.request;

public class MyHistoryRequestInfo extends BaseRequestValueInfo {
	
	public MyHistoryRequestInfo(long target_uid,  int page) {
		super();
		this.target_uid = target_uid;
		this.page = page;
	}

	public long target_uid;
	
	public int page;
}
