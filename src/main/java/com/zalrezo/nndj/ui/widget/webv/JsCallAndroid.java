/*
 * Bridges JavaScript running in a WebView to native app actions: encrypting request data, showing
 * toasts, opening pages, logging out and opening a user's profile. EncryptPara and pushUserInfo
 * both pick a key from the R.array.test_signs string array. The array index travels with the
 * ciphertext, so the page and this class agree on the key. Most handlers do no work themselves;
 * they post EventBus events or hand off to IntentUtils, LoginManager and the other managers.
 */
package com.zalrezo.nndj.ui.widget.webv;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.response.WebEncryptParaResultInfo;
import com.zalrezo.nndj.bean.response.WebEncryptparaInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.manager.MatchToastManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.tools.utils.DesUtil;
import com.zalrezo.nndj.ui.activity.login.login.LoginActivity;
import com.zalrezo.nndj.ui.activity.web.WebActivity;

import java.net.URLEncoder;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供给JS调用方法
 */
public class JsCallAndroid {
    public static String result = "";

    public static final String JS_CALL = "JsCall";
    /**
     * Target for the EncryptPara callback and the Context source for the page-opening handlers.
     */
    public WebView webView;

    public JsCallAndroid(WebView webView) {
        this.webView = webView;
    }

    /**
     * js调用获取加密信息
     */
    @JavascriptInterface
    public void EncryptPara(String params) {
        try {
            LogUtils.i(JsCallAndroid.class.getSimpleName(), "===================" + "{paraJson}=" + params);
            String dataStartFlag = "\"data\":";
            Random random = new Random();
            // Index 0–7 picks the key and is returned as R, so signs must hold at least eight
            // entries.
            int signIndex = random.nextInt(8);
            String[] signs = BaseApplication.getInstance().getResources().getStringArray(R.array.test_signs);
            String sign = signs[signIndex];
            WebEncryptParaResultInfo webEncryptParaResultInfo = JsonUtil.parsData(params, WebEncryptParaResultInfo.class);
            String token = LoginManager.getInstance().getToken();
            String uid = String.valueOf(LoginManager.getInstance().getUid());
            String ver = BaseApplication.getInstance().getVersionCode();
            String channel = BaseApplication.getInstance().getChannel();
            String type = webEncryptParaResultInfo.type;
            // 客户端类型
            int app_type = 2;
            // Splices session fields into the page's "data" object. The last two characters are
            // dropped on the assumption that params ends with the data object's brace and the
            // outer one. For example, {"type":"a","data":{"x":1}} slices to {"x":1}, then gains
            // ,"token":…,"CType":"2" and a closing brace.
            String data = params.substring(params.indexOf(dataStartFlag) + dataStartFlag.length(), params.length() - 2)
                    + (",\"token\":\"" + token + "\",\"uid\":\"" + uid + "\",\"ver\":\"" + ver
                    + "\",\"channel\":\"" + channel + "\",\"CType\":\"" + app_type + "\"") + "}";
            // 明文含token，只记录长度
            LogUtils.i(JsCallAndroid.class.getSimpleName(), "Data=1:" + data.length());
            try {
                data = DesUtil.encodeToKeyNoWrap(data, sign.getBytes());
                LogUtils.i(JsCallAndroid.class.getSimpleName(), "Data=2:" + data);
                data = URLEncoder.encode(data, "UTF-8");
                LogUtils.i(JsCallAndroid.class.getSimpleName(), "Data=3:" + data);
            } catch (Exception e) {
                // If encoding fails, the page still gets a callback, with an empty Data.
                data = "";
            }
            WebEncryptparaInfo webEncryptResultInfo = new WebEncryptparaInfo();
            webEncryptResultInfo.Data = data;
            webEncryptResultInfo.Type = type;
            webEncryptResultInfo.R = signIndex + "";
            String result = JsonUtil.class2DataToHtml(webEncryptResultInfo);
            LogUtils.i(JsCallAndroid.class.getSimpleName(), "Data=4:" + result);
            // WebView methods must run on the UI thread, while JavaScript interface calls arrive
            // on a background thread. Exceptions caught below, such as a null parse result, mean
            // no callback reaches the page.
            webView.post(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript:EncryptParaCallBack('" + result + "')");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void Toast(String msg) {
        // The handlers subscribed to WebToastEvent show the message; this method only logs and
        // posts it.
        Event.WebToastEvent event = new Event.WebToastEvent();
        event.msg = msg;
        LogUtils.e("web", msg);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void OpenNewWebPage(final String title, final String url) {
        final String keys[] = {"title", "url"};
        final String values[] = {title, url};
        new Thread(new Runnable() {
            public void run() {
                // Starts WebActivity from the application context with title and url extras, on a
                // separate thread.
                IntentUtils.nextActivity(BaseApplication.getInstance(), WebActivity.class, keys, values);
            }
        }).start();
    }

    @JavascriptInterface
    public void LogOut() {
        // Stops IM observation and clears the token before showing the login screen.
        IMManager.getInstance().unRegisterObserver();
        LoginManager.getInstance().resetToken();
        IntentUtils.newActivity(BaseApplication.getInstance(), LoginActivity.class);
    }

    @JavascriptInterface
    public void pushUserInfo(String data) {
        String[] signs = BaseApplication.getInstance().getResources().getStringArray(R.array.test_signs);
        JSBean jsBean = JsonUtil.parsData(data, JSBean.class);
        // jsBean.R must be a valid index into signs; this lookup is outside the try, so a bad R or
        // unparsable data is not caught here.
        String sign = signs[jsBean.R];
        try {
            String decode = DesUtil.decodeToKey(jsBean.Data, sign.getBytes());
            final JSBean jsonResult = JsonUtil.parsData(decode, JSBean.class);
            if (jsonResult != null && !TextUtils.isEmpty(jsonResult.Uid)) {
                // Opens the profile only when the decrypted payload holds a non-empty Uid.
                IntentUtils.toPersonDetailActivity(webView.getContext(), jsonResult.Uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void popAndRefresh() {
        // Refresh is posted before finish, so subscribers receive the refresh event first.
        EventBus.getDefault().post(new Event.WebToRefreshEvent());
        EventBus.getDefault().post(new Event.WebFinishEvent());
    }

    @JavascriptInterface
    public void MatchToast(String messageObj) {
        LogUtils.i(JsCallAndroid.class.getSimpleName(), "MatchToast:" + messageObj);
        // Stores the message before the event is posted, so subscribers reacting to
        // MatchSingupEvent read the new data.
        MatchToastManager.getInstance().updateData(messageObj);
        EventBus.getDefault().post(new Event.MatchSingupEvent());
    }

    @JavascriptInterface
    public void OpenNewWebPageHorizontal(final String title, final String url) {
        IntentUtils.toHorizontalWebActivity(webView.getContext(), title, url);
    }

    /**
     * Used for both the outer pushUserInfo message (R and Data) and the decrypted payload (Uid).
     */
    public static class JSBean {
        public String Uid;
        public String Data;
        public int R;
    }
}
