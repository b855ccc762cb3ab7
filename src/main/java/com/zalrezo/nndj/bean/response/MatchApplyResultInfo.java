package com.zalrezo.nndj.bean.response;

/**
 * 比赛报名的返回数据（客户端只看返回码）
 */
public class MatchApplyResultInfo {
}
