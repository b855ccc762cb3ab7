/*
 * Applies to join the match MatchId, with an optional Password.
 */
package com.zalrezo.nndj.bean.request;

public class MatchApplyRequestInfo extends BaseRequestValueInfo {
	public long MatchId;
	public String Password;
}
