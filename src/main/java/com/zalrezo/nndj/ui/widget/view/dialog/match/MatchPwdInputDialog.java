/*
 * Non-cancelable password prompt for joining a match. Both getInstance overloads set the static
 * showErrorTips flag and store the new instance statically. When the view is built, the hint and
 * tip text come from MatchToastManager, and the error line is shown only if the flag is set.
 * Confirm hands the typed text to MatchToastManager, asks it to send the match application, closes
 * this prompt and shows a progress dialog; cancel only closes it.
 */
package com.zalrezo.nndj.ui.widget.view.dialog.match;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.manager.MatchToastManager;
import com.zalrezo.nndj.ui.widget.view.dialog.BasicDialogFragment;

public class MatchPwdInputDialog extends BasicDialogFragment {

    private static MatchPwdInputDialog dialog;
    /**
     * Static, so it is shared by all instances: the value set by the latest getInstance call is
     * the one read when any instance creates its view.
     */
    private static boolean showErrorTips = false;
    private TextView titleTv, confirmTv, cancleTv, errorTipsTv, nomalTipsTv;
    private EditText contentEt;

    @Override
    public void initDataBeforeView() {
        setClickDimiss(false);
    }

    public static MatchPwdInputDialog getInstance() {
        // Resets the flag so a plain call never inherits an error display left by
        // getInstance(true).
        showErrorTips = false;
        dialog = new MatchPwdInputDialog();
        return dialog;
    }

    public static MatchPwdInputDialog getInstance(boolean isshowErrorTips) {
        showErrorTips = isshowErrorTips;
        dialog = new MatchPwdInputDialog();
        return dialog;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_match_pwd_input_layout, container, false);
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        contentEt = (EditText) view.findViewById(R.id.et_content);
        confirmTv = (TextView) view.findViewById(R.id.tv_confrim);
        cancleTv = (TextView) view.findViewById(R.id.tv_cancel);
        errorTipsTv = (TextView) view.findViewById(R.id.tv_error_tips);
        nomalTipsTv = (TextView) view.findViewById(R.id.tv_nomal_tips);
        return view;
    }

    @Override
    public void initDataAfterView() {
        titleTv.setText(R.string.input_race_title);
        contentEt.setHint(MatchToastManager.getInstance().getInputPrompt());
        nomalTipsTv.setText(MatchToastManager.getInstance().getInputTip());
        // Hidden first and shown only on request. For example, getInstance(true) makes it visible
        // with the stored result's Msg.
        errorTipsTv.setVisibility(View.GONE);
        if (showErrorTips)
            setErrorTipsTv();
    }

    @Override
    public void initListener() {
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text, empty or not, is stored before requestMatchApply is called; no length
                // check is made here.
                MatchToastManager.getInstance().setPssword(contentEt.getText().toString());
                MatchToastManager.getInstance().requestMatchApply();
                dismissDialog();
                // The progress dialog is added to this fragment's manager, tagged with its simple
                // class name.
                ProgressBarDailog.getInstance().show(getFragmentManager(), ProgressBarDailog.class.getSimpleName());
            }
        });

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    @Override
    public void renewLayout(DisplayMetrics dm) {
        getDialog().getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.dialog_fragment_width), getDialog().getWindow().getAttributes().height);
    }

    private void setErrorTipsTv() {
        errorTipsTv.setVisibility(View.VISIBLE);
        errorTipsTv.setText(MatchToastManager.getInstance().getmResult().Msg);
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }
}
