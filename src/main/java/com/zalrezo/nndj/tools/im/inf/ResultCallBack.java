/*
 * Two-way result callback; YXModel.login calls success or failed with no arguments.
 */
package com.zalrezo.nndj.tools.im.inf;

public interface ResultCallBack {

    void success(Object... data);

    void failed(Object... data);
}
