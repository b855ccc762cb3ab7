/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as hex, two characters per
 * byte.
 */
package com.zalrezo.appcore.utils;

import java.security.MessageDigest;

/**
 * MD5摘要工具类
 */
public class MD5Util {

    private MD5Util() {
    }

    /**
     * 返回字符串UTF-8字节的MD5值，32位小写十六进制
     */
    public static String MD5(String str) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking to 0..255 drops sign extension, so byte -1 prints as ff, not ffffffff.
            int v = b & 0xff;
            // Values below 16 need a leading zero: 0x0a becomes "0a", not "a".
            if (v < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }
}
