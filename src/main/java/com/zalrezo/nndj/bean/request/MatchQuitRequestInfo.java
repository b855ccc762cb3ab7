/*
 * Leaves the match identified by MatchId.
 */
package com.zalrezo.nndj.bean.request;

public class MatchQuitRequestInfo extends BaseRequestValueInfo {
	public long MatchId;
}
