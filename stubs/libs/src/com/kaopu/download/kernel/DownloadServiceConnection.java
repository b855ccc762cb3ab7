// Stand-in for the download library's service connection (com.kaopu.download.kernel). The library
// binds an Android download service; in the stand-in the service is an in-process object
// (DownloadService), so binding just obtains it and needs no manifest entry.
package com.kaopu.download.kernel;

import android.content.Context;

public class DownloadServiceConnection {

    public interface OnBindListener {
        void onBind(DownloadService service);
    }

    /**
     * @param context 绑定所用的上下文；进程内的服务不需要它
     */
    public DownloadServiceConnection(Context context) {
    }

    /**
     * 绑定下载服务，绑定后回调listener（可为null，只做绑定）
     */
    public void bindDownloadService(OnBindListener listener) {
        DownloadService service = DownloadService.getInstance();
        if (listener != null) {
            listener.onBind(service);
        }
    }
}
