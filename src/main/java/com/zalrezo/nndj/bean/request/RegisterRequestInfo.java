/*
 * Registration payload carrying phone, password and verification code, plus optional device
 * details.
 */
package com.zalrezo.nndj.bean.request;

public class RegisterRequestInfo extends BaseRequestValueInfo {
	public String mobile_phone;
	public String password;
	public String device_name;
	public String imei;
	
	public String verify_code;

	/**
	 * Leaves device_name and imei null.
	 */
	public RegisterRequestInfo(String mobile_phone, String password, String verify_code) {
		super();
		this.mobile_phone = mobile_phone;
		this.password = password;
		this.verify_code = verify_code;
	}
	
	/**
	 * The parameter order puts verify_code third, before the device fields, which differs from the
	 * field order.
	 */
	public RegisterRequestInfo(String mobile_phone, String password, String verify_code, String device_name,
			String imei) {
		super();
		this.mobile_phone = mobile_phone;
		this.password = password;
		this.device_name = device_name;
		this.imei = imei;
		this.verify_code = verify_code;
	}
}
