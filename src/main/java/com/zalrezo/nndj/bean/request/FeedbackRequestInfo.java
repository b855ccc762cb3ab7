/*
 * Feedback text and a contact phone, both set by the sole constructor.
 */
package com.zalrezo.nndj.bean.request;

public class FeedbackRequestInfo extends BaseRequestValueInfo {
	
	public FeedbackRequestInfo(String content, String phone) {
		super();
		this.content = content;
		this.phone = phone;
	}

	public String content;
	
	public String phone;
}
