// Stand-in for the IM SDK's (com.netease.nimlib) StatusCode: the online status the stand-in reports to
// AuthServiceObserver.observeOnlineStatus observers.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /** 未登录 */
    UNLOGIN,
    /** 已登录 */
    LOGINED,
    /** 被同一账号在别处的登录踢下线 */
    KICKOUT,
    /** 账号或token错误 */
    PWD_ERROR;

    /** True for the states after which the SDK will not log in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
