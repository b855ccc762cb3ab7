/*
 * Asks by battle_id whether a battle's apply view is enabled.
 */
package com.zalrezo.nndj.bean.request;

public class IsEnableViewBattleApplyRequestInfo extends BaseRequestValueInfo {
	public int battle_id;
}
