/*
 * Singleton that holds the data of one match prompt: a parsed MessageToastResult, the password the
 * user typed and the last server response. Getters read fields from the parsed message and return
 * an empty string, or 0 for the match id, when nothing has been parsed. requestMatchApply and
 * requestMatchQuit send the match id, plus the password for apply. Each stores the response, or an
 * error result, in mResult and posts an EventBus event so listeners can read it through getmResult
 * or getCode. updateData therefore has to run before either request, and setPssword before
 * applying.
 */
package com.zalrezo.nndj.manager;

import android.text.TextUtils;

import com.zalrezo.appcore.utils.JsonUtil;
import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.request.MatchApplyRequestInfo;
import com.zalrezo.nndj.bean.request.MatchQuitRequestInfo;
import com.zalrezo.nndj.bean.response.BaseHttpResult;
import com.zalrezo.nndj.bean.response.MessageToastResult;
import com.zalrezo.nndj.tools.http.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 保存点击事件带来的信息
 */

public class MatchToastManager {

    /**
     * Plain text as the user typed it; sent unchanged in the apply request.
     */
    private String pssword;//用户输入的密码
    /**
     * Set by updateData; it is null before the first call, which makes every getter fall back to
     * its default.
     */
    private MessageToastResult messageToastResult;
    /**
     * Shared by both requests, so a later response overwrites an earlier one.
     */
    private BaseHttpResult mResult;


    public void updateData(String messageJson) {
        messageToastResult = JsonUtil.parsData(messageJson, MessageToastResult.class);
    }

    public BaseHttpResult getmResult() {
        return mResult;
    }

    public void setmResult(BaseHttpResult mResult) {
        this.mResult = mResult;
    }

    public void setPssword(String pssword) {
        this.pssword = pssword;
    }

    public String getPssword() {
        return pssword;
    }

    public String getInputPrompt() {
        return messageToastResult != null ? messageToastResult.InputPrompt : "";
    }

    public String getInputTip() {
        return messageToastResult != null ? messageToastResult.InputTip : "";
    }

    public String getFunction() {
        return messageToastResult != null ? messageToastResult.Function : "";
    }

    public String getRequestUrl() {
        return messageToastResult != null ? messageToastResult.RequestUrl : "";
    }

    public long getMatchId() {
        long id = 0;
        if (messageToastResult != null) {
            try {
                // Any exception while converting MatchId leaves the id at 0, so an unparsable id
                // is sent as 0, the same as when no message has been parsed.
                id = Long.valueOf(messageToastResult.MatchId);
            } catch (Exception e) {
                id = 0;
            }
        }
        return id;
    }

    public String getWindowTitle() {
        return messageToastResult != null ? messageToastResult.WindowTitle : "";
    }

    public String getMainTitle() {
        return messageToastResult != null ? messageToastResult.MianTitle : "";
    }

    public String getToastType() {
        return messageToastResult != null ? messageToastResult.ToastType : "";
    }

    public String getMainMessage() {
        // An empty or null Message is turned into an empty string, the same result as when no
        // message is parsed.
        return messageToastResult != null ?
                (TextUtils.isEmpty(messageToastResult.Message) ? "" : messageToastResult.Message)
                : "";
    }

    public int getCode() {
        // 0 when no response has been stored yet.
        return mResult != null ? mResult.Code : 0;
    }

    public boolean isPassword() {
        if (messageToastResult != null) {
            String hasPsdString = messageToastResult.HasPassword;
            // Only the exact string 1 counts as password-protected; e.g. 0, true or an empty value
            // all give false.
            if (!TextUtils.isEmpty(hasPsdString) && hasPsdString.equals("1")) {
                return true;
            }
        }
        return false;
    }


    /**
     * 请求申请比赛
     */
    public void requestMatchApply() {
        MatchApplyRequestInfo mRequestInfo = new MatchApplyRequestInfo();
        mRequestInfo.MatchId = getMatchId();
        mRequestInfo.Password = getPssword();
        HttpUtils.requestMatchApply(mRequestInfo, new Subscriber<BaseHttpResult>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests an unbounded amount so that every emitted result is delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(BaseHttpResult result) {
                LogUtils.i(MatchToastManager.class.getSimpleName(), "requestMatchApply==result:" +
                        result.toString());
                setmResult(result);
                // Code 6 goes to a separate password-error event; any other code, success or not,
                // posts the generic apply response.
                if (result.Code == 6) {
                    EventBus.getDefault().post(new Event.MatchPwdErrorEvent());
                } else {
                    EventBus.getDefault().post(new Event.MatchApplyResponseEvent());
                }

            }

            @Override
            public void onError(Throwable t) {
                // A new result with only Msg set is stored so listeners still receive the event
                // and find a non-null mResult.
                BaseHttpResult result = new BaseHttpResult();
                result.Msg = "请求错误";
                setmResult(result);
                EventBus.getDefault().post(new Event.MatchApplyResponseEvent());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 退出比赛
     */
    public void requestMatchQuit() {
        MatchQuitRequestInfo mRequestInfo = new MatchQuitRequestInfo();
        mRequestInfo.MatchId = getMatchId();
        HttpUtils.requestMatchQuit(mRequestInfo, new Subscriber<BaseHttpResult>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(BaseHttpResult result) {
                LogUtils.i(MatchToastManager.class.getSimpleName(), "requestMatchApply==result:" +
                        result.toString());
                setmResult(result);
                // Every response, whatever its code, posts the quit response event.
                EventBus.getDefault().post(new Event.MatchQuitResponseEvent());
            }

            @Override
            public void onError(Throwable t) {
                // Same error handling as the apply request, ending in the quit event.
                BaseHttpResult result = new BaseHttpResult();
                result.Msg = "请求错误";
                setmResult(result);
                EventBus.getDefault().post(new Event.MatchQuitResponseEvent());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private MatchToastManager() {

    }

    private static class LazyHolder {
        private static final MatchToastManager INSTANCE = new MatchToastManager();
    }

    public static MatchToastManager getInstance() {

        return MatchToastManager.LazyHolder.INSTANCE;
    }

}
