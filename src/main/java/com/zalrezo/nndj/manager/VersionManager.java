/*
 * Sends the app's version code to the server. When the reply carries a forced_update value, it
 * posts an UpdateVersionEvent with that value so a listener can show the update prompt; otherwise
 * it only logs. Failures are logged and not retried.
 */
package com.zalrezo.nndj.manager;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.request.VersionRequestInfo;
import com.zalrezo.nndj.bean.response.VersionResultInfo;
import com.zalrezo.nndj.tools.http.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 版本检查控制类
 */

public class VersionManager {

    /**
     * 检查新版本
     */
    public static void checkVersion() {
        VersionRequestInfo infoRequest = new VersionRequestInfo();
        infoRequest.version = BaseApplication.getInstance().getVersionCode();
        HttpUtils.requestVersion(infoRequest, new Subscriber<VersionResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand so the reply is delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(VersionResultInfo info) {
                LogUtils.i(VersionManager.class.getSimpleName(), "服务器版本检查成功");
                // A null forced_update means no prompt; any non-null value, whatever it holds,
                // triggers the event.
                if (info.forced_update != null) {
                    EventBus.getDefault().post(new Event.UpdateVersionEvent(info.forced_update));
                    LogUtils.i(VersionManager.class.getSimpleName(), "版本需要弹窗");
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.i(VersionManager.class.getSimpleName(), "服务器版本检查失败");
            }

            @Override
            public void onComplete() {
                LogUtils.i(VersionManager.class.getSimpleName(), "onComplete");
            }
        });
    }

}
