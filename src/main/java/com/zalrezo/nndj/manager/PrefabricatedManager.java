/*
 * Sends the prefabrication request once per call and only logs the outcome: the
 * AppStoreAuditVerNumber field on success, or a fixed message on error. Nothing is stored or
 * broadcast, so callers get no result back.
 */
package com.zalrezo.nndj.manager;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.bean.request.PrefabricateRequestInfo;
import com.zalrezo.nndj.bean.response.PrefabricateResultInfo;
import com.zalrezo.nndj.tools.http.HttpUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 管理预制接口
 */
public class PrefabricatedManager {
    public static void requestPrefabricateInfo() {
        PrefabricateRequestInfo prefabricateRequestInfo = new PrefabricateRequestInfo();
        HttpUtils.requestPrefabricateInfo(prefabricateRequestInfo, new Subscriber<PrefabricateResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand so the response is delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(PrefabricateResultInfo prefabricateResultInfo) {
                String appStoreAuditVerNumber = prefabricateResultInfo.AppStoreAuditVerNumber;
                LogUtils.e("预制接口返回" + appStoreAuditVerNumber);


            }

            @Override
            public void onError(Throwable t) {
                // The error detail in t is not logged.
                LogUtils.e("预制接口返回错误");
            }

            @Override
            public void onComplete() {

            }
        });

    }


}
