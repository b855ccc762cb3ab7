/*
 * Encrypts a request value object and packs it for sending, either as a parameter map or as a
 * WebView query string. Both paths pick a random key index, have toJson encrypt with that index's
 * key, and send the index alongside. Each call overwrites Data with the latest encoded payload.
 */
package com.zalrezo.nndj.bean.request;

import android.text.TextUtils;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.appcore.utils.MD5Util;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BaseHttpRequest {
    public String Data;
    public int CType = 2;

    public Map<String, String> toMapPrames(BaseRequestValueInfo baseRequestValueInfo) throws Exception {
        // nextInt(8) yields 0 to 7, so the test_signs array needs at least eight entries or toJson
        // throws.
        int r = getRandomInt();
        Data = baseRequestValueInfo.toJson(r);
        Map<String, String> map = new HashMap<String, String>();
        map.put("Data", Data);
        map.put("CType", String.valueOf(CType));
        map.put("r", String.valueOf(r));
        LogUtils.e("加密后",map.toString());
        return map;
    }

    public String toGetParamesForWebView(BaseRequestValueInfo baseRequestValueInfo,String RequestType) throws Exception {
        int r = getRandomInt();
        // URL-encoding keeps the encoded payload from breaking the query string; note the index
        // goes out as upper-case R here.
        Data = URLEncoder.encode(baseRequestValueInfo.toJson(r),"UTF-8");
        return  "RequestType="+RequestType+"&CType="+CType+"&Data="+Data+"&R="+r;
    }

    private int getRandomInt() {
        return new Random().nextInt(8);
    }

    private String getSign(String json, int randomint) throws Exception {
        String[] signs = BaseApplication.getInstance().getResources().getStringArray(R.array.test_signs);
        // For example, json "{}" with index 3 hashes "{}3" followed by signs[3].
        String str = json + randomint + signs[randomint];
        String sign =  MD5Util.MD5(str);
        if (TextUtils.isEmpty(sign)) {
            sign = "";
        }
        return sign;
    }
}
