package com.dalnenor.sdk.component.net;

import java.io.File;

/** Stand-in for the SDK's network response: code, message and the downloaded file. */
public class NetResponse {
    private final int code;
    private final String message;
    private final File file;

    public NetResponse(int code, String message, File file) {
        this.code = code;
        this.message = message;
        this.file = file;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public File getFile() {
        return file;
    }
}
