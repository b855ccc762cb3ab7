/*
 * Non-cancelable two-button dialog whose title and body come from MatchToastManager. getInstance
 * creates an instance and stores it in a static field, so the static dismissDialog can close it
 * from anywhere. Confirm only notifies the callback and leaves the dialog up, while cancel
 * notifies and then closes it. The listeners read iCallback at click time, so setiCallback can be
 * called any time before the user taps.
 */
package com.zalrezo.nndj.ui.widget.view.dialog.match;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.manager.MatchToastManager;
import com.zalrezo.nndj.ui.widget.view.dialog.BasicDialogFragment;
import com.zalrezo.nndj.ui.widget.view.dialog.inf.DialogCallback;

public class CommConfirmAndCancleDialog extends BasicDialogFragment {

    /**
     * Holds the instance from the latest getInstance call. Each call replaces it, and
     * dismissDialog clears it.
     */
    private static CommConfirmAndCancleDialog dialog;
    private TextView titleTv, contentTv, confirmTv, cancleTv;

    private DialogCallback iCallback;

    public static CommConfirmAndCancleDialog getInstance() {
        dialog = new CommConfirmAndCancleDialog();
        return dialog;
    }

    @Override
    public void initDataBeforeView() {
        setClickDimiss(false);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comm_confirm_and_cancle_layout, container, false);
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        contentTv = (TextView) view.findViewById(R.id.tv_content);
        confirmTv = (TextView) view.findViewById(R.id.tv_confrim);
        cancleTv = (TextView) view.findViewById(R.id.tv_cancel);
        return view;
    }

    @Override
    public void initDataAfterView() {
        titleTv.setText(MatchToastManager.getInstance().getWindowTitle());
        // With an empty message the title stands alone; otherwise title and message are joined by
        // a line break. For example, title "A" and message "B" give "A\r\nB".
        if (TextUtils.isEmpty(MatchToastManager.getInstance().getMainMessage())) {
            contentTv.setText(MatchToastManager.getInstance().getMainTitle() +
                    MatchToastManager.getInstance().getMainMessage());
        } else {
            contentTv.setText(MatchToastManager.getInstance().getMainTitle() + "\r\n" +
                    MatchToastManager.getInstance().getMainMessage());
        }
    }

    @Override
    public void initListener() {
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss; the caller closes the dialog once its work is done,
                // for example with dismissDialog.
                if (iCallback != null)
                    iCallback.confirm();
            }
        });

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iCallback != null)
                    iCallback.cancle();
                // Cancel dismisses this dialog after the callback, whether or not a callback is set.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void renewLayout(DisplayMetrics dm) {
        getDialog().getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.dialog_fragment_width), getDialog().getWindow().getAttributes().height);
    }

    public void setiCallback(DialogCallback iCallback) {
        this.iCallback = iCallback;
    }

    public static void dismissDialog() {
        // Only a visible dialog is dismissed and forgotten. If it is not visible, the static
        // reference is kept until the next getInstance replaces it.
        if (dialog != null && dialog.isVisible()) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }
}
