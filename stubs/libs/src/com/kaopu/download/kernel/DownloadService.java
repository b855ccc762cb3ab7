// Stand-in for the download library's download service (com.kaopu.download.kernel): runs in-process
// and hands each transfer to OkHttp. The body is written to "<savePath>.tmp" and renamed to
// savePath only when complete; progress (percent) and the outcome reach the task's callback on the
// main thread. A task whose key is already downloading is not started twice.
package com.kaopu.download.kernel;

import android.os.Handler;
import android.os.Looper;

import com.kaopu.download.BaseDownloadInfo;
import com.kaopu.download.intf.IDownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadService {

    private static DownloadService instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> running = new HashSet<>();

    private DownloadService() {
    }

    static synchronized DownloadService getInstance() {
        if (instance == null) {
            instance = new DownloadService();
        }
        return instance;
    }

    /**
     * 开始下载（在主线程调用）
     */
    public void download(final BaseDownloadInfo info) {
        final String key = info.getIdentification() != null ? info.getIdentification() : info.getUrl();
        synchronized (running) {
            if (!running.add(key)) {
                return;
            }
        }
        final IDownloadCallBack callBack = info.getCallBack();
        callBack.onPrepare(info);
        Request request;
        try {
            request = new Request.Builder().url(info.getUrl()).build();
        } catch (IllegalArgumentException e) {
            finish(key);
            callBack.onFailure(info, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(key);
                postFailure(info, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = info.getSaveFile();
                File tmp = new File(target.getPath() + ".tmp");
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(info, response.body(), target, tmp);
                    finish(key);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info, target);
                        }
                    });
                } catch (IOException e) {
                    tmp.delete();
                    finish(key);
                    postFailure(info, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(final BaseDownloadInfo info, ResponseBody body, File target, File tmp) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    final int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                info.getCallBack().onProgress(info, progress);
                            }
                        });
                    }
                }
            }
        }
        if (target.exists() && !target.delete() || !tmp.renameTo(target)) {
            throw new IOException("cannot save " + target);
        }
    }

    private void postFailure(final BaseDownloadInfo info, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                info.getCallBack().onFailure(info, e);
            }
        });
    }

    private void finish(String key) {
        synchronized (running) {
            running.remove(key);
        }
    }
}
