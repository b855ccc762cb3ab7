// Stand-in for the IM SDK's (com.netease.nimlib) RequestCallback: the result of an asynchronous call,
// delivered on the main thread by the stand-in.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
