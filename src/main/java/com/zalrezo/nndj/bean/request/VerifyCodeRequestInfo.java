/*
 * Requests a verification code for a phone and a scens value, with optional device details.
 */
package com.zalrezo.nndj.bean.request;

public class VerifyCodeRequestInfo extends BaseRequestValueInfo {
	public String phone;
	public String scens;
	public String device_name;
	public String imei;
	/**
	 * device_name and imei stay null.
	 */
	public VerifyCodeRequestInfo(String phone, String scens) {
		super();
		this.phone = phone;
		this.scens = scens;
	}
	
	public VerifyCodeRequestInfo(String phone, String scens, String device_name,
			String imei) {
		super();
		this.phone = phone;
		this.scens = scens;
		this.device_name = device_name;
		this.imei = imei;
	}
}
