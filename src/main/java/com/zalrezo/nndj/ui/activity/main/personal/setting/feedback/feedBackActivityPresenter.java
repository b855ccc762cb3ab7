/*
 * Checks and sends feedback. feedBack tests connectivity and then the fields, and only after both
 * pass does it disable the commit button, show a progress dialog and send the request through
 * HttpUtils. A delivered item shows a thanks toast and finishes the view, while an error shows its
 * message and re-enables the button; both dismiss the dialog.
 */
package com.zalrezo.nndj.ui.activity.main.personal.setting.feedback;

import android.text.TextUtils;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.appcore.utils.NetworkUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.request.FeedbackRequestInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.tools.common.DialogUtil;
import com.zalrezo.nndj.tools.common.ToastUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;

import java.util.regex.Pattern;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class feedBackActivityPresenter implements FeedBackActivityContract.IPrestenter {
    private FeedBackActivityContract.IViewI iView;

    public feedBackActivityPresenter(FeedBackActivityContract.IViewI iView) {
        this.iView = iView;
        // Hands itself to the view so the view's presenter field is set as soon as construction
        // ends.
        iView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void feedBack(String msg, String phone) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(iView.getCurrentContext());
        if (!networkAvailable) {
            iView.setSnackMsg(R.string.webview_nonet);
            return;
        }
        boolean checkVal = checkContent(msg, phone);
        if (!checkVal) {
            return;
        }
        // Disabled before the request so a second tap cannot send twice; onError re-enables it at
        // once, and on success finishActivity re-enables it just before closing.
        iView.setBtnEnable(false);
        DialogUtil.showDialog(iView.getCurrentContext());
        FeedbackRequestInfo feedbackRequestInfo = new FeedbackRequestInfo(msg, phone);
        HttpUtils.requestFeedback(feedbackRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {


            @Override
            public void onSubscribe(Subscription s) {
                // Requests unbounded demand, so every item the request emits is delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                ToastUtils.showToast("感谢您的反馈");
                iView.finishActivity();
                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(Throwable t) {
                iView.setSnackMsg(t.getMessage());
                DialogUtil.dismissDialog();
                iView.setBtnEnable(true);
            }

            @Override
            public void onComplete() {
                LogUtils.e("发送用户走onComplete");
            }
        });
    }


    /**
     * Stops at the first failing check and shows only that message; returns true only when both
     * fields are non-empty and the phone matches the pattern.
     */
    private boolean checkContent(String msg, String phone) {
        boolean flag = false;
        if (TextUtils.isEmpty(msg)) {
            iView.setSnackMsg(R.string.content_notnull);
        } else if (TextUtils.isEmpty(phone)) {
            iView.setSnackMsg(R.string.phone_notnull);
        } else if (!Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$").matcher(phone).matches()) {
            iView.setSnackMsg(R.string.phone_error);
        } else {
            flag = true;
        }
        return flag;
    }
}
