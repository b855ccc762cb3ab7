/*
 * Non-cancelable one-button notice dialog with a fixed title and the message from
 * MatchToastManager's stored result. As with the two-button dialog, getInstance records the new
 * instance in a static field. The confirm button calls the optional callback and then the static
 * dismissDialog.
 */
package com.zalrezo.nndj.ui.widget.view.dialog.match;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.manager.MatchToastManager;
import com.zalrezo.nndj.ui.widget.view.dialog.BasicDialogFragment;
import com.zalrezo.nndj.ui.widget.view.dialog.inf.DialogCallback;

public class CommSingleBtnDialog extends BasicDialogFragment {

    private static CommSingleBtnDialog dialog;
    private TextView titleTv, contentTv, confirmTv;

    private DialogCallback iCallback;

    public static CommSingleBtnDialog getInstance() {
        dialog = new CommSingleBtnDialog();
        return dialog;
    }

    @Override
    public void initDataBeforeView() {
        setClickDimiss(false);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comm_single_btn_layout, container, false);
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        contentTv = (TextView) view.findViewById(R.id.tv_content);
        confirmTv = (TextView) view.findViewById(R.id.tv_confrim);
        return view;
    }

    @Override
    public void initDataAfterView() {

        titleTv.setText("提示");
        // Reads Msg from getmResult(), so the result must already be stored in MatchToastManager
        // before the view is created.
        contentTv.setText(MatchToastManager.getInstance().getmResult().Msg);
    }

    @Override
    public void initListener() {
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iCallback != null)
                    iCallback.confirm();
                // Closes the instance held in the static field, which is the one from the most
                // recent getInstance call and not necessarily this one. Nothing is dismissed if
                // that instance is not visible.
                dismissDialog();
            }
        });
    }

    public void setiCallback(DialogCallback iCallback) {
        this.iCallback = iCallback;
    }

    @Override
    public void renewLayout(DisplayMetrics dm) {
        getDialog().getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.dialog_fragment_width), getDialog().getWindow().getAttributes().height);
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }
}
