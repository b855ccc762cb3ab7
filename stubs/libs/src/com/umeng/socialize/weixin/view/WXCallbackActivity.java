// Stand-in for the share/sign-in SDK's WeChat callback screen
// (com.umeng.socialize.weixin.view.WXCallbackActivity), the base of the app's wxapi.WXEntryActivity.
// The stand-in's sign-in answers in-process, so no result ever comes back from WeChat: the screen
// closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
