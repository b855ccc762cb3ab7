// Stand-in for the share/sign-in SDK's configuration (com.umeng.socialize.UMShareConfig).
package com.umeng.socialize;

public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    /** 获取用户资料前是否每次都重新授权 */
    public void isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
    }
}
