/*
 * Builds the task handed to the download service: the URL, the task key, the callback and a save
 * path. The file name comes from packageName and the key's hash. The same pair therefore always
 * maps to the same file, and UpdateVersionButton relies on this when it checks whether the APK
 * already exists.
 */
package com.zalrezo.nndj.ui.widget.view.version;

import android.content.Context;

import com.zalrezo.nndj.application.BaseApplication;
import com.kaopu.download.BaseDownloadInfo;
import com.kaopu.download.intf.IDownloadCallBack;

import java.io.File;

/**
 * 下载任务信息：APK保存在应用自己的外部文件目录apk/下（没有外部存储时用内部文件目录）。
 */
public class DownloadModel extends BaseDownloadInfo {

    /**
     * @param url            APK下载地址
     * @param appName        应用名
     * @param packageName    包名，用作文件名前缀
     * @param iconUrl        应用图标地址
     * @param identification 任务标识，同一标识同时只下载一份，也决定保存的文件名
     * @param callBack       下载状态回调
     */
    public static DownloadModel createApkDownloadInfo(String url, String appName, String packageName,
                                                      String iconUrl, String identification,
                                                      IDownloadCallBack callBack) {
        DownloadModel model = new DownloadModel();
        model.setUrl(url);
        model.setIdentification(identification);
        // The callback stored here can later be wrapped by UpdateVersionButton.setDownloadInfo.
        model.setCallBack(callBack);
        Context context = BaseApplication.getInstance();
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        // For example, packageName "com.a" with a key whose hashCode is 255 gives "com.a_ff.apk".
        // A negative hashCode prints as eight unsigned hex digits, and a null identification
        // throws here.
        String name = packageName + "_" + Integer.toHexString(identification.hashCode()) + ".apk";
        model.setSavePath(new File(dir, name).getPath());
        return model;
    }
}
