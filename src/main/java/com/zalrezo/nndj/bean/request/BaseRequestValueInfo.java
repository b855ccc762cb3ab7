/*
 * Base class of the request payloads. Each instance captures the login token, uid, app version,
 * channel and a timestamp when it is constructed, and toJson turns the whole object into an
 * encrypted JSON string.
 */
package com.zalrezo.nndj.bean.request;

import android.text.TextUtils;

import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.utils.DesUtil;

public class BaseRequestValueInfo {

    /**
     * 渠道号
     */
    public String channel = "Default";
    /**
     * 默认2
     */
    public String CType = "2";
    /**
     * token
     */
    public String token = LoginManager.getInstance().getToken();
    /**
     * uid
     */
    public long uid = LoginManager.getInstance().getUid();
    /**
     * 时间戳 ,表示请求的生成时间
     */
    public long timestamp = System.currentTimeMillis() / 1000;
    /**
     * 版本号
     */
    public String ver = BaseApplication.getInstance().getVersionCode();

    public String getChannel()
    {
        return "default";
    }

    public BaseRequestValueInfo(){
        // Replaces the "Default" field value with the application's channel.
        channel = BaseApplication.getInstance().getChannel();
    }

    public String toJson() throws Exception {
        String jsonrs = JsonUtil.objectToString(this);
        // Empty JSON yields "" unencrypted.
        return TextUtils.isEmpty(jsonrs) ? "" : DesUtil.encode(jsonrs);
    }

    public String toJson(int r) throws Exception {
        String jsonrs = JsonUtil.objectToString(this);
        if (TextUtils.isEmpty(jsonrs)) {
            return "";
        }
        // The key is entry r of test_signs as bytes, so r must be a valid index into that array.
        return DesUtil.encodeToKey(jsonrs, BaseApplication.getInstance().getResources().getStringArray(R.array.test_signs)[r].getBytes());
    }
}
