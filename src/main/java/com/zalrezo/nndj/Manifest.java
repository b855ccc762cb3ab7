/*
 * Declares the custom message-receive permission name as a string constant.
 */
package com.zalrezo.nndj;

public final class Manifest { 

	public static final class permission { 
		public final static java.lang.String RECEIVE_MSG="com.niuniu.demo.permission.RECEIVE_MSG" ; 

	}
 
}
