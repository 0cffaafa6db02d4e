/*
 * Carries one server reply. isOk needs both a 200 status and SnNetworHelper's check of the body,
 * so a 200 whose body fails that check is not ok.
 */
package com.tormelin.shennong.bean;

import com.tormelin.shennong.SnNetworHelper;

/**
 * 采集服务端的响应：HTTP 状态码与返回内容
 */
public class ResponseData {
    public int code;
    public String result;
    public String errorMsg;
    public boolean isRetry;

    public ResponseData(int code, String result) {
        this.code = code;
        this.result = result;
    }

    /**
     * HTTP 200 且返回的 status 为 1
     */
    public boolean isOk() {
        return code == 200 && SnNetworHelper.INSTANCE.isStatusOk(result);
    }
}
