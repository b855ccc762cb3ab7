// Stand-in for the IM SDK's (com.netease.nimlib) AuthService: login and logout against the relay.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Fails (onFailed) when the relay is not reachable or the token is not the one issued for the account. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
