/*
 * Reads the device ID from TelephonyManager and returns a String that is never null.
 */
package com.zalrezo.appcore.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机设备信息工具类
 */
public class TelephoneUtil {

    private TelephoneUtil() {
    }

    /**
     * 获取设备IMEI，没有权限或取不到时返回空字符串
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and a null ID both become the empty string on the next
            // line.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
