/*
 * Turns each download callback into a broadcast with one action string, carrying a status flag and
 * a progress number. Any receiver registered for that action can follow the download without
 * holding a reference to this object. On success it also opens the package installer for the saved
 * file. Everything goes through the application context, so no Activity is needed.
 */
package com.zalrezo.nndj.ui.widget.view.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.application.BaseApplication;
import com.kaopu.download.BaseDownloadInfo;
import com.kaopu.download.intf.IDownloadCallBack;

import java.io.File;

/**
 * APK下载回调：把下载状态和进度用广播发给更新弹窗（UpdateViewDialog），下载完成后打开安装界面。
 */
public class ApkDownloadCallBackImpl implements IDownloadCallBack {

    @Override
    public void onPrepare(BaseDownloadInfo info) {
        // Prepare and failure report progress 0, success reports 100, and onProgress passes the
        // downloader's value straight through.
        sendStatus(UpdateViewDialog.STATUS_PREPARE_DOWNLOAD, 0);
    }

    @Override
    public void onProgress(BaseDownloadInfo info, int progress) {
        sendStatus(UpdateViewDialog.STATUS_DOWNLOADING, progress);
    }

    @Override
    public void onSuccess(BaseDownloadInfo info, File file) {
        // The install status is broadcast before the installer starts, so receivers update first.
        sendStatus(UpdateViewDialog.STATUS_INSTALL_APP, 100);
        installApk(BaseApplication.getInstance(), file);
    }

    @Override
    public void onFailure(BaseDownloadInfo info, Exception e) {
        // The exception is only logged. Receivers get just the failure flag with progress 0.
        LogUtils.e(ApkDownloadCallBackImpl.class.getSimpleName(), "下载失败：" + e);
        sendStatus(UpdateViewDialog.STATUS_FAILED_DOWNLOAD, 0);
    }

    private void sendStatus(int statusFlag, int progressNum) {
        // Receivers must match this action and both extra keys exactly as written.
        Intent intent = new Intent("updateVersionBroadcastFilter");
        intent.putExtra("updateVersionBroadcastFilterStatusFlag", statusFlag);
        intent.putExtra("updateVersionBroadcastFilterProgressNum", progressNum);
        BaseApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 打开系统安装界面
     */
    static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package archive MIME type is what sends this view intent to the system installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is required because the context can be the application context, and starting an
        // Activity from a non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
