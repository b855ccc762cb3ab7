/*
 * Login payload for phone-and-password or unionid sign-in. Coordinates are strings here, and any
 * field a constructor does not set stays null, or 0 for RegSource.
 */
package com.zalrezo.nndj.bean.request;

public class LoginRequestInfo extends BaseRequestValueInfo {
	public String mobile_phone;
	public String password;
	public String openid;

	public String device_name;
	public String imei;
	public String latitude;
	public String longitude;
	public String unionid;
	
    public int RegSource;

	public LoginRequestInfo(){

    }

    /**
     * Full phone login with device name, IMEI and coordinates.
     */
    public LoginRequestInfo(String mobile_phone, String password, String device_name, String imei, String latitude, String longitude) {
        super();
        this.mobile_phone = mobile_phone;
        this.password = password;
        this.device_name = device_name;
        this.imei = imei;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Phone login only; device and location fields stay null.
     */
    public LoginRequestInfo(String mobile_phone, String password) {
        super();
        this.mobile_phone = mobile_phone;
        this.password = password;
    }

	/**
	 * Sign-in by unionid alone; phone and password stay null.
	 */
	public LoginRequestInfo(String unionid) {
		super();
		this.unionid = unionid;
	}
}
