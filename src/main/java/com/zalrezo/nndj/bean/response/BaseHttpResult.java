/*
 * Generic reply envelope whose Data type is chosen per call; toString prints all three fields.
 */
package com.zalrezo.nndj.bean.response;

/**
 * 服务器返回的统一结构：返回码、提示信息和数据
 */
public class BaseHttpResult<T> {
    /**
     * 返回码，1 为成功
     */
    public int Code;
    /**
     * 提示信息
     */
    public String Msg;
    /**
     * 数据
     */
    public T Data;

    @Override
    public String toString() {
        return "BaseHttpResult{Code=" + Code + ", Msg='" + Msg + "', Data=" + Data + "}";
    }
}
