package com.tormelin.common;

/**
 * The outcome of a download or purchase step: a code (0 success), the failure's cause and
 * message, and for a batch purchase prompt its state and tip text.
 */
public class ResultMessage {
    public int code;
    public Throwable throwable;
    public String errorMsg;
    public int batchState;
    public String tip;

    public ResultMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getBatchState() {
        return batchState;
    }

    public String getTip() {
        return tip;
    }

    public Throwable getT() {
        return throwable;
    }
}
