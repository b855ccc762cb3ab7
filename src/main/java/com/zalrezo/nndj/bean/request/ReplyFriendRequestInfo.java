/*
 * Replies to a friend request; is_agree carries the answer as an int.
 */
package com.zalrezo.nndj.bean.request;

public class ReplyFriendRequestInfo extends BaseRequestValueInfo {
	public long friend_id;
	public int is_agree;
}
