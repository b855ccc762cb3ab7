/*
 * Presenter for the face send bar: it registers itself with its view on construction, rejects face
 * insertions and messages that would pass 200 characters, and forwards face deletion to the view.
 * start and destory do nothing.
 */
package com.zalrezo.nndj.ui.widget.view.face.send;

import android.text.SpannableString;
import android.text.TextUtils;

import com.zalrezo.nndj.tools.common.ToastUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.ui.widget.view.face.FaceManager;
import com.zalrezo.nndj.ui.widget.view.face.bean.FaceItemInfo;

public class FaceSendLaoutPresenter implements FaceSendLaoutContract.IPrestenter {

    private FaceSendLaoutContract.IView iView;
    private int mMaxTextLength;

    public FaceSendLaoutPresenter(FaceSendLaoutContract.IView iView) {
        this.iView = iView;
        mMaxTextLength = 200;
        // This call is how FaceSendLayout gets its presenter, since it keeps no reference to the
        // object it creates.
        iView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {

    }


    @Override
    public void addLocalFace(FaceItemInfo faceItemInfo) {
        String workEtText = iView.getEditInput().getText().toString() + faceItemInfo.FaceContent;
        // Counts the whole current text plus the face's FaceContent, wherever the cursor is: 196
        // characters plus a four-character token give 200 and pass, while 197 plus four give 201
        // and are rejected.
        if (mMaxTextLength < workEtText.length()) {
            ToastUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.chat_input_overload));
        } else {
            SpannableString spannableString = FaceManager.getInstance().addLocalFace(faceItemInfo);
            iView.addWorkEtTextForLocalFace(spannableString);
        }
    }

    @Override
    public boolean sendYXMessage(String message) {
        boolean result = false;
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast(BaseApplication.getInstance(), "输入的内容不能为空");
        } else if (message.length() > mMaxTextLength) {
            ToastUtils.showToast(BaseApplication.getInstance(), "抱歉你输入的文字超出限度");
        } else {
            result = true;
        }
        return result;
    }


    @Override
    public void deleteLocalFace() {
        iView.deleteLocalFace();
    }
}
