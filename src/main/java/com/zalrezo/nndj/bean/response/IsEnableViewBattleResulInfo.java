package com.zalrezo.nndj.bean.response;

/**
 * 是否可以查看对战的返回数据（客户端只看返回码）
 */
public class IsEnableViewBattleResulInfo {
}
