/*
 * Automatic login payload carrying device details, coordinates as doubles, and login_token.
 */
package com.zalrezo.nndj.bean.request;

public class LoginAutoRequestInfo extends BaseRequestValueInfo {
    public String device_nam;

    public String imei;

    public double longitude;

    public double latitude;

    public String login_token;
}
