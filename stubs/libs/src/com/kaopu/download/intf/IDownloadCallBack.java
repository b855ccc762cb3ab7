// Stand-in for the download library's progress callback (com.kaopu.download). Every method is
// called on the main thread.
package com.kaopu.download.intf;

import com.kaopu.download.BaseDownloadInfo;

import java.io.File;

public interface IDownloadCallBack {

    /** 下载开始前 */
    void onPrepare(BaseDownloadInfo info);

    /** 下载进度，0-100，只在百分比变化时回调 */
    void onProgress(BaseDownloadInfo info, int progress);

    /** 下载完成，文件已保存 */
    void onSuccess(BaseDownloadInfo info, File file);

    /** 下载失败 */
    void onFailure(BaseDownloadInfo info, Exception e);
}
