/*
 * Updates the profile; nick, sex and birth are all set by the sole constructor.
 */
package com.zalrezo.nndj.bean.request;

public class UserUpdateRequestInfo extends BaseRequestValueInfo {
	
	
	public UserUpdateRequestInfo(String nick, int sex, String birth) {
		super();
		this.nick = nick;
		this.sex = sex;
		this.birth = birth;
	}

	public String nick;

	public int sex;

	public String birth;
}
