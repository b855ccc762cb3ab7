package com.zalrezo.nndj.bean.response;

/**
 * 网页 EncryptPara 传来的参数
 */
public class WebEncryptParaResultInfo {
    /**
     * 请求类型，原样回传
     */
    public String type;
}
