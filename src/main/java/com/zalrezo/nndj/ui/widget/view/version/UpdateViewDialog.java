/*
 * Shows a dialog announcing a new app version and follows the download of its APK as broadcasts
 * arrive. getInstance stores the VersionUpdateInfo in the fragment arguments and
 * initDataBeforeView reads it back. initView binds the views, and initDataAfterView fills in the
 * title and notes and hands the download details to UpdateVersionButton. While the view exists, a
 * receiver registered in initListener and removed in onDestroyView maps each
 * updateVersionBroadcastFilter broadcast to one of four states, which switch the background,
 * progress bar, hint and button.
 */
package com.zalrezo.nndj.ui.widget.view.version;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.appcore.receiver.BroadcastReceiver;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.VersionUpdateInfo;
import com.zalrezo.nndj.ui.widget.view.dialog.BasicDialogFragment;

/**
 * 版本更新的界面
 */
public class UpdateViewDialog extends BasicDialogFragment {

    /* 准备下载 */
    public static final int STATUS_PREPARE_DOWNLOAD = 0;
    /* 正在下载 */
    public static final int STATUS_DOWNLOADING = 1;
    /* 下载失败，需要重新下载 */
    public static final int STATUS_FAILED_DOWNLOAD = 2;
    /* 下载完成，需要安装 */
    public static final int STATUS_INSTALL_APP = 3;
    private TextView tvDuvlVersionTitle;
    private TextView tvDuvlVersionDetail;
    private UpdateVersionButton updateVersionBtn;

    private RelativeLayout updateRootLayout;
    private ProgressBar updateProgress;
    private TextView updateHint;

    /**
     * Null when the dialog was built without arguments, in which case initDataAfterView leaves the
     * title, notes and button untouched.
     */
    private VersionUpdateInfo versionUpdateInfo;

    public static UpdateViewDialog getInstance(VersionUpdateInfo versionUpdateInfo) {
        UpdateViewDialog dialog = new UpdateViewDialog();
        Bundle bundle = new Bundle();
        // Keeping the info in the arguments Bundle lets it survive the system recreating the
        // fragment, since arguments are restored with it.
        bundle.putParcelable("KEY_VERSIONUPDATEINFO", versionUpdateInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initDataBeforeView() {
        setClickDimiss(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            versionUpdateInfo = (VersionUpdateInfo) bundle.getParcelable("KEY_VERSIONUPDATEINFO");
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_update_version_layout, container, false);
        updateRootLayout = (RelativeLayout) view.findViewById(R.id.rl_duvl_root);
        tvDuvlVersionTitle = (TextView) view.findViewById(R.id.tv_duvl_version_title);
        tvDuvlVersionDetail = (TextView) view.findViewById(R.id.tv_duvl_version_detail);
        // Lets long update notes scroll inside the TextView's bounds instead of being cut off.
        tvDuvlVersionDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateVersionBtn = (UpdateVersionButton) view.findViewById(R.id.updateVersionBtn);
        updateProgress = (ProgressBar) view.findViewById(R.id.updateProgress);
        updateHint = (TextView) view.findViewById(R.id.updateVersionHint);
        return view;
    }

    @Override
    public void initDataAfterView() {
        // Relies on initDataBeforeView having set versionUpdateInfo and on initView having bound
        // the views before this runs.
        if (versionUpdateInfo != null) {
            // 设置标题以及更新详情
            tvDuvlVersionTitle.setText(getContext().getString(R.string.update_version_title,
                    versionUpdateInfo.version_number));
            updateVersionBtn.setOnClickListener(null);
            tvDuvlVersionDetail.setText(versionUpdateInfo.update_content);
            // 下载的更新按钮状态处理
            updateVersionBtn.setDownloadInfo(DownloadModel.createApkDownloadInfo(versionUpdateInfo.update_url,
                    versionUpdateInfo.app_name, "com.zalrezo.nndj", versionUpdateInfo.update_ico, versionUpdateInfo.update_url,
                    new ApkDownloadCallBackImpl()));
        }
    }

    @Override
    public void initListener() {
        // Registered here and unregistered in onDestroyView; the two must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        registerBroadcast();
    }

    @Override
    public void renewLayout(DisplayMetrics dm) {
        // 设置退出动画
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    /**
     * 广播接收下载状态和进度
     */
    private BroadcastReceiver updateStatusReceiver = new BroadcastReceiver() {

        // The receiver is created once with the fragment, so registerBroadcast and
        // unRegisterBroadcast pass the same instance, which unregisterReceiver requires.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to 0. A broadcast carrying neither resolves to
            // STATUS_PREPARE_DOWNLOAD with progress 0, which hides the progress bar, hint and
            // button.
            int statusFlag = intent.getIntExtra("updateVersionBroadcastFilterStatusFlag", 0);
            int progressNum = intent.getIntExtra("updateVersionBroadcastFilterProgressNum", 0);
            changeDownloadStatus(statusFlag, progressNum);
        }
    };

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateVersionBroadcastFilter");
        // Only intents with the action updateVersionBroadcastFilter reach onReceive, so the sender
        // must use this exact string and the two extra keys read there.
        getContext().registerReceiver(updateStatusReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterBroadcast();
    }

    /**
     * 注销广播
     */
    private void unRegisterBroadcast() {
        // getContext() still returns the host at this point, because onDestroyView runs before the
        // fragment detaches.
        getContext().unregisterReceiver(updateStatusReceiver);
    }

    /**
     * 更改下载状态
     *
     * @param statusCode
     * @param progressNum
     */
    private void changeDownloadStatus(int statusCode, int progressNum) {
        // Codes outside 0 to 3 match no case and leave the UI as it was. INVISIBLE, not GONE,
        // keeps each hidden widget's space, so the dialog does not change size between states.
        switch (statusCode) {
            case STATUS_PREPARE_DOWNLOAD:
                updateRootLayout.setBackgroundResource(R.drawable.bg_float_upgrade);
                updateProgress.setVisibility(View.INVISIBLE);
                updateHint.setVisibility(View.INVISIBLE);
                updateVersionBtn.setVisibility(View.INVISIBLE);
                break;
            case STATUS_DOWNLOADING:
                updateRootLayout.setBackgroundResource(R.drawable.bg_float_upgrade);
                updateProgress.setVisibility(View.VISIBLE);
                updateHint.setVisibility(View.VISIBLE);
                updateVersionBtn.setVisibility(View.INVISIBLE);
                // For example, progressNum 45 sets the bar to 45 and formats 45 into the
                // update_version_progress_title text; ProgressBar clamps values outside its range.
                updateProgress.setProgress(progressNum);
                updateHint.setText(String.format(getContext().getString(R.string.update_version_progress_title),
                        progressNum));
                break;
            case STATUS_FAILED_DOWNLOAD:
                // Only the failure state uses bg_float_upgrade2, and the button is shown again so
                // the download can be started over.
                updateRootLayout.setBackgroundResource(R.drawable.bg_float_upgrade2);
                updateProgress.setVisibility(View.INVISIBLE);
                updateHint.setVisibility(View.VISIBLE);
                updateVersionBtn.setVisibility(View.VISIBLE);
                updateHint.setText(getContext().getString(R.string.update_version_failed));
                break;
            case STATUS_INSTALL_APP:
                updateRootLayout.setBackgroundResource(R.drawable.bg_float_upgrade);
                // The button reappears for installing, and the hint is hidden instead of keeping
                // the last progress text.
                updateProgress.setVisibility(View.INVISIBLE);
                updateHint.setVisibility(View.INVISIBLE);
                updateVersionBtn.setVisibility(View.VISIBLE);
                break;
        }
    }


}
