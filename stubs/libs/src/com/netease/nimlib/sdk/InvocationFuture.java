// Stand-in for the IM SDK's (com.netease.nimlib) InvocationFuture: what an asynchronous service call
// returns; the callback set here gets the result (also when the result came first).
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
