package com.zalrezo.nndj.bean.response;

/**
 * 注册的返回数据（客户端只看返回码）
 */
public class RegisterResultInfo {
}
