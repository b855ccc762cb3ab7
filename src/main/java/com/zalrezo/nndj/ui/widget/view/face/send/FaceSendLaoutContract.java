/*
 * Pairs a presenter that checks face and message input against a text limit with a view that owns
 * the EditText and the face panel; the presenter acts on the input only through IView.
 */
package com.zalrezo.nndj.ui.widget.view.face.send;

import android.text.SpannableString;
import android.widget.EditText;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.view.face.bean.FaceItemInfo;

public interface FaceSendLaoutContract {
    interface IPrestenter extends BasePresenter {
        //添加本地表情
        void addLocalFace(FaceItemInfo faceItemInfo);

        boolean sendYXMessage(String message);

        void deleteLocalFace();

        void destory();
    }

    interface IView extends IBaseView<IPrestenter> {
        //获取EditText对象
        EditText getEditInput();

        //在EditText中添加本地表情
        void addWorkEtTextForLocalFace(SpannableString ss);

        void deleteLocalFace();

        void hideEmotionLayout();

        void showEmotionLayout();
    }
}
