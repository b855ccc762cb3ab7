// Stand-in for the share/sign-in SDK's PlatformConfig (com.umeng.socialize), where the application
// registers its app keys per platform. The stand-in reaches no platform server, so it needs none of them.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
