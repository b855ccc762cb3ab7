package com.zalrezo.nndj.bean.response;

/**
 * 服务器时间的返回数据（客户端只看返回码）
 */
public class ServerTimeResultInfo {
}
