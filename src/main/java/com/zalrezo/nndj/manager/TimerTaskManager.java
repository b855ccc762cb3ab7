/*
 * Singleton that runs a repeating heartbeat request on a java.util.Timer thread. The first run
 * comes TimeUtils.MIN milliseconds after start, and later runs follow every TimeUtils.MIN
 * milliseconds. Each run logs the local time, sends the request and logs whether a result or an
 * error came back. startTimer cancels any running timer first, so a repeat call replaces the
 * running heartbeat rather than adding a second one; cancleTimer stops it.
 */
package com.zalrezo.nndj.manager;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.bean.request.BaseRequestValueInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 每分钟发送一次心跳请求
 */
public class TimerTaskManager {

    private Timer mTimer;

    private TimerTask mTimerTask;

    private boolean isCancle = false;

    private static class LazyHolder {
        private static final TimerTaskManager INSTANCE = new TimerTaskManager();
    }

    private TimerTaskManager() {
    }

    public void startTimer() {
        // A Timer or TimerTask cannot be reused after cancel, so once cancleTimer has nulled both,
        // a fresh pair is built on each start.
        cancleTimer();
        isCancle = false;
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    String stringDate = getStringDate();
                    LogUtils.e("心跳执行", ":" + stringDate);

                    BaseRequestValueInfo baseRequestValueInfo = new BaseRequestValueInfo();
                    HttpUtils.requestHeartbeat(baseRequestValueInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                            String stringDate = getStringDate();
                            LogUtils.e("心跳正确返回", ":" + stringDate);
                        }

                        @Override
                        public void onError(Throwable t) {
                            String stringDate = getStringDate();
                            LogUtils.e("心跳错误返回", ":" + stringDate);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                }
            };
        }
        mTimer.schedule(mTimerTask, TimeUtils.MIN, TimeUtils.MIN);
    }

    public void cancleTimer() {
        isCancle = true;
        if (mTimerTask != null) {
            // Cancelling the task and the timer stops future runs; a run already in progress is
            // allowed to finish.
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        LogUtils.e("心跳执行", "停止");
    }


    public static TimerTaskManager getInstance() {
        return TimerTaskManager.LazyHolder.INSTANCE;
    }

    private static String getStringDate() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Fields are not zero-padded, e.g. 09:05:03 prints as 9:5:3.
        return hour + ":" + minute + ":" + second;
    }
}
