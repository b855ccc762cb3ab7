/*
 * Encrypts and decrypts UTF-8 text with DES in CBC mode with PKCS5 padding, and exchanges the
 * ciphertext as Base64. Every public method funnels into des, which builds the key from the first
 * eight key bytes and uses those same bytes as the IV. encode takes its key from the first entry
 * of a string-array resource; the other methods take key bytes from the caller.
 */
package com.zalrezo.nndj.tools.utils;

import android.util.Base64;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加解密（DES/CBC/PKCS5Padding，密钥取前 8 字节，向量同密钥），密文为 Base64 文本。
 * 密钥来自 R.array.test_signs，服务器持有同样的密钥。
 */
public class DesUtil {

    private static final String CHARSET = "UTF-8";

    /**
     * 用默认密钥（test_signs 第一个）加密
     */
    public static String encode(String data) throws Exception {
        String[] signs = BaseApplication.getInstance().getResources().getStringArray(R.array.test_signs);
        // getBytes() here uses the platform default charset, not CHARSET, to turn the key text
        // into bytes.
        return encodeToKey(data, signs[0].getBytes());
    }

    /**
     * 表单参数用：Base64 按标准每 76 个字符换行
     */
    public static String encodeToKey(String data, byte[] key) throws Exception {
        // Base64.DEFAULT inserts line breaks and ends the text with a newline.
        return Base64.encodeToString(des(Cipher.ENCRYPT_MODE, key, data.getBytes(CHARSET)), Base64.DEFAULT);
    }

    /**
     * 回传给网页用：Base64 不换行，可直接放进 javascript 字符串
     */
    public static String encodeToKeyNoWrap(String data, byte[] key) throws Exception {
        return Base64.encodeToString(des(Cipher.ENCRYPT_MODE, key, data.getBytes(CHARSET)), Base64.NO_WRAP);
    }

    /**
     * 解密 Base64 密文（换行与否皆可）
     */
    public static String decodeToKey(String data, byte[] key) throws Exception {
        // DEFAULT decoding skips line breaks, so output from either encode method decrypts here.
        return new String(des(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.DEFAULT)), CHARSET);
    }

    private static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // DESKeySpec reads only the first 8 bytes and throws if the key is shorter than that.
        SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(key));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, new IvParameterSpec(key, 0, 8));
        // Padding makes the output a multiple of 8 bytes: 5 bytes of input give 8, and exactly 8
        // bytes give 16.
        return cipher.doFinal(data);
    }
}
