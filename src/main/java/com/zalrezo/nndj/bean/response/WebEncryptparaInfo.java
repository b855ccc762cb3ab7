package com.zalrezo.nndj.bean.response;

/**
 * 回传给网页的加密参数
 */
public class WebEncryptparaInfo {
    /**
     * 加密后的数据
     */
    public String Data;
    /**
     * 请求类型
     */
    public String Type;
    /**
     * 密钥序号
     */
    public String R;
}
