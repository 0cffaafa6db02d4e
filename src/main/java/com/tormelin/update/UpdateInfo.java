package com.tormelin.update;

/**
 * Answer of the app update check; an empty download url means the app is up to date.
 */
public class UpdateInfo {
    public final int resultCode;
    public final String message;
    public final String downloadUrl;

    public UpdateInfo(int resultCode, String message, String downloadUrl) {
        this.resultCode = resultCode;
        this.message = message;
        this.downloadUrl = downloadUrl;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
