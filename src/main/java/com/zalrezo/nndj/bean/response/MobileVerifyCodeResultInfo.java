package com.zalrezo.nndj.bean.response;

/**
 * 获取验证码、忘记密码、好友、心跳等只看返回码的接口的返回数据（客户端只看返回码）
 */
public class MobileVerifyCodeResultInfo {
}
