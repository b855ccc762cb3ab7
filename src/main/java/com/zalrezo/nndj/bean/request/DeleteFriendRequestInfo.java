/*
 * Names, by a boxed friend_id that may be null, the friend to delete.
 */
package com.zalrezo.nndj.bean.request;

public class DeleteFriendRequestInfo extends BaseRequestValueInfo {
	public Long friend_id;
}
