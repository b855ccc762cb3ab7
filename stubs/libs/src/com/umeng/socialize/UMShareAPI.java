// Stand-in for the share/sign-in SDK's entry point (com.umeng.socialize.UMShareAPI). The vendor's
// sign-in goes through the QQ / WeChat apps and their servers, which can't be had here: this
// stand-in answers getPlatformInfo itself with an identity that stays the same per device and
// platform (derived from Settings.Secure.ANDROID_ID and the platform name), carrying the keys the
// app reads: openid (QQ) or unionid (WeChat), name and gender.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** 获取用户资料的动作码，回调里原样带回 */
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * 替身每次都直接给出用户资料，没有授权可配置。
     */
    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * 平台客户端是否可用：替身自己完成授权，不需要真实的QQ或微信客户端，所以总是可用。
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * 授权并获取用户资料：先回调onStart，再在主线程回调onComplete。
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data = profileOf(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /**
     * 授权结果由替身直接回调，没有第三方页面的返回需要转交。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 页面销毁时丢弃还没送达的回调。
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    private Map<String, String> profileOf(SHARE_MEDIA platform) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = md5Hex((androidId == null ? "" : androidId) + ":" + platform.name());
        boolean weixin = platform == SHARE_MEDIA.WEIXIN;
        Map<String, String> data = new HashMap<>();
        data.put(weixin ? "unionid" : "openid", id);
        data.put("name", (weixin ? "微信用户" : "QQ用户") + id.substring(0, 4));
        data.put("gender", "男");
        return data;
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
