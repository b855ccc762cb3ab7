/*
 * json2Message returns UpdateUserInfo.class for every message type and version passed in.
 */
package com.zalrezo.nndj.tools.im;

import com.zalrezo.nndj.tools.im.bean.System2User.UpdateUserInfo;

public class IMessageHelper {

    private static String sDataJson;

    public IMessageHelper() {
    }

    public static Class<UpdateUserInfo> json2Message(int msgType, int version) {
        return UpdateUserInfo.class;
    }

}
