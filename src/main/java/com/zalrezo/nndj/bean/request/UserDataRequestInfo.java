/*
 * Requests the profile data of target_uid, which is sent as a string.
 */
package com.zalrezo.nndj.bean.request;

public class UserDataRequestInfo extends BaseRequestValueInfo {

	public String target_uid;
}
