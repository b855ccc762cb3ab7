// Stand-in for the share/sign-in SDK's configuration (com.umeng.socialize.UMShareConfig). The stand-in
// has no authorization step, so the switch the application sets changes nothing.
package com.umeng.socialize;

public class UMShareConfig {

    /** 获取用户资料前是否每次都重新授权 */
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
