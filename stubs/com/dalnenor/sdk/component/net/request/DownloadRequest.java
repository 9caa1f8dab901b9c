package com.dalnenor.sdk.component.net.request;

import com.dalnenor.sdk.component.net.NetResponse;
import com.dalnenor.sdk.component.net.callback.NetCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/** Stand-in for the SDK's download request: copies the URL into the file on a thread of its own, then calls back. */
public class DownloadRequest extends RequestTask {
    private String url;
    private File file;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileInfo(String dir, String name) {
        file = new File(dir, name);
    }

    public void enqueue(final NetCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(url).openConnection();
                    int code = connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 200;
                    if (code != 200) {
                        callback.onResponse(DownloadRequest.this, new NetResponse(code, "HTTP " + code, null));
                        return;
                    }
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    callback.onResponse(DownloadRequest.this, new NetResponse(code, "OK", file));
                } catch (IOException e) {
                    callback.onFailure(DownloadRequest.this, e);
                }
            }
        }, "download").start();
    }
}
