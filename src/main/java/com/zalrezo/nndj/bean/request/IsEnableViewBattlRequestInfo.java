/*
 * Asks by battle_id whether a battle can be viewed.
 */
package com.zalrezo.nndj.bean.request;

public class IsEnableViewBattlRequestInfo extends BaseRequestValueInfo {
	public int battle_id;
}
