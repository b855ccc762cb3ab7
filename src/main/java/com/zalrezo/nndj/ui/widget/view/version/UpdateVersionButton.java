/*
 * setDownloadInfo stores the model and wraps its callback, so that the button relabels itself on
 * success or failure and then forwards every event to the original callback. The starting label
 * depends on whether a file already exists at the save path. The click listener is installed only
 * in setDownloadInfo. A click either installs the existing file or binds to the download service
 * and starts the download.
 */
package com.zalrezo.nndj.ui.widget.view.version;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.kaopu.download.BaseDownloadInfo;
import com.kaopu.download.intf.IDownloadCallBack;
import com.kaopu.download.kernel.DownloadService;
import com.kaopu.download.kernel.DownloadServiceConnection;

import java.io.File;

/**
 * 版本更新按钮：点击后下载APK（状态由下载回调发出），下载失败后可再次点击重新下载，
 * 下载完成后点击安装。
 */
public class UpdateVersionButton extends Button {

    /**
     * The click listener reads this field when a click happens, so a later setDownloadInfo changes
     * what the next click acts on.
     */
    private DownloadModel downloadModel;

    public UpdateVersionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置要下载的APK；按钮文字随下载结果变化，点击事件由按钮自己处理。
     */
    public void setDownloadInfo(DownloadModel model) {
        this.downloadModel = model;
        // The original callback is captured before it is replaced. It must be non-null, because
        // every wrapped method calls it without a check.
        final IDownloadCallBack callBack = model.getCallBack();
        model.setCallBack(new IDownloadCallBack() {
            @Override
            public void onPrepare(BaseDownloadInfo info) {
                callBack.onPrepare(info);
            }

            @Override
            public void onProgress(BaseDownloadInfo info, int progress) {
                callBack.onProgress(info, progress);
            }

            @Override
            public void onSuccess(BaseDownloadInfo info, File file) {
                // The label changes before the event is forwarded, so the next click installs
                // instead of downloading.
                setText("立即安装");
                callBack.onSuccess(info, file);
            }

            @Override
            public void onFailure(BaseDownloadInfo info, Exception e) {
                // After a failure the save file normally does not exist, so the next click starts
                // a new download.
                setText("重新下载");
                callBack.onFailure(info, e);
            }
        });
        // 已经下载好的安装包直接安装
        setText(model.getSaveFile().exists() ? "立即安装" : "立即更新");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is checked again at click time, because it may have appeared since the
                // label was set.
                if (downloadModel.getSaveFile().exists()) {
                    ApkDownloadCallBackImpl.installApk(getContext(), downloadModel.getSaveFile());
                    return;
                }
                // Each click opens a new service connection, and the download starts only in
                // onBind, once the service is connected.
                new DownloadServiceConnection(getContext()).bindDownloadService(
                        new DownloadServiceConnection.OnBindListener() {
                            @Override
                            public void onBind(DownloadService service) {
                                service.download(downloadModel);
                            }
                        });
            }
        });
    }
}
