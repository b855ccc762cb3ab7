/*
 * Request payload naming, by friend_id, the user to add as a friend.
 */
package com.zalrezo.nndj.bean.request;

public class AddFriendRequestInfo extends BaseRequestValueInfo {
	public long friend_id;
}
