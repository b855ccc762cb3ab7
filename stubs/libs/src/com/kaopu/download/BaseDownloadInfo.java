// Stand-in for the download library's task description (com.kaopu.download): what to fetch, where
// to save it, the key that identifies the task and the callback that hears its progress.
package com.kaopu.download;

import com.kaopu.download.intf.IDownloadCallBack;

import java.io.File;

public class BaseDownloadInfo {

    private String url;
    private String identification;
    private String savePath;
    private IDownloadCallBack callBack;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public File getSaveFile() {
        return new File(savePath);
    }

    public IDownloadCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(IDownloadCallBack callBack) {
        this.callBack = callBack;
    }
}
