package com.dalnenor.sdk.openadsdk.net;

import com.dalnenor.sdk.component.net.request.DownloadRequest;

/** Stand-in for the SDK's network manager: hands out plain download requests. */
public class NetManager {
    private static final NetManager INSTANCE = new NetManager();
    private final NetClient netClient = new NetClient();

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public NetClient getNetClient() {
        return netClient;
    }

    public static class NetClient {
        public DownloadRequest newDownloadRequest() {
            return new DownloadRequest();
        }
    }
}
