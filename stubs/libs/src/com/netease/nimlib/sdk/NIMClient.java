// Stand-in for the IM SDK's (com.netease.nimlib) NIMClient. The served SDK needs the vendor's cloud;
// this one hands out one RelayClient, which does the IM work through the relay in stubs/server.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static RelayClient client;

    /**
     * The app passes null for loginInfo and options and logs in later through AuthService. A new
     * init (a new application) drops the previous client, its login and its local store.
     */
    public static synchronized void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        if (client != null) {
            client.shutdown();
        }
        client = new RelayClient();
    }

    /** One of AuthService, AuthServiceObserver, MsgService, MsgServiceObserve. */
    public static synchronized <T> T getService(Class<T> clazz) {
        if (client == null) {
            client = new RelayClient();
        }
        return clazz.cast(client);
    }
}
