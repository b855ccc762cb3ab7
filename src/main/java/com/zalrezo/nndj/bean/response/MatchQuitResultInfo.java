package com.zalrezo.nndj.bean.response;

/**
 * 比赛退出的返回数据（客户端只看返回码）
 */
public class MatchQuitResultInfo {
}
