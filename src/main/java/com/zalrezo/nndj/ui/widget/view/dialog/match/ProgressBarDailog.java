/*
 * Shows a dialog fragment that contains only a centred spinner on a transparent window sized to
 * its content. The base class calls the init hooks. getInstance creates a new instance on each
 * call and remembers it in the static field, so dismissDialog acts only on the instance created
 * last. After two getInstance calls, the first dialog can no longer be closed through
 * dismissDialog.
 */
package com.zalrezo.nndj.ui.widget.view.dialog.match;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalrezo.nndj.ui.widget.view.dialog.BasicDialogFragment;

/**
 * 请求过程中显示的圆形进度框，不可点击取消，由dismissDialog关闭
 */
public class ProgressBarDailog extends BasicDialogFragment {

    /**
     * The latest getInstance result, kept so dismissDialog can reach it statically.
     */
    private static ProgressBarDailog dialog;

    public static ProgressBarDailog getInstance() {
        // Each call overwrites the static reference with the new instance.
        dialog = new ProgressBarDailog();
        return dialog;
    }

    @Override
    public void initDataBeforeView() {
        setClickDimiss(false);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code: a FrameLayout with the ProgressBar centred by the gravity in
        // its LayoutParams.
        FrameLayout layout = new FrameLayout(inflater.getContext());
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void renewLayout(DisplayMetrics dm) {
        // The transparent background hides the usual dialog frame, so only the spinner shows, and
        // the window shrinks to the spinner's size.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 关闭最近一次getInstance得到的进度框；还没show过的不处理
     */
    public static void dismissDialog() {
        // getFragmentManager() is null until the fragment is added, so an instance that was
        // created but never shown stays in the static field for a later call.
        if (dialog != null && dialog.getFragmentManager() != null) {
            // dismissAllowingStateLoss also works after the host has saved its state, where a
            // plain dismiss would throw.
            dialog.dismissAllowingStateLoss();
            // Clearing the field makes a second dismissDialog call do nothing.
            dialog = null;
        }
    }
}
