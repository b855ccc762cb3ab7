// Stand-in for the IM SDK's (com.netease.nimlib) Observer: the listener type every observe* call takes.
// Written from the app's calls; the stand-in calls it on the main thread.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
