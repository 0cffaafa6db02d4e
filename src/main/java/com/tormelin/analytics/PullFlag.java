/*
 * Holds one immutable int flag, set at construction.
 */
package com.tormelin.analytics;

/**
 * 随请求带上的标记，响应返回时据此分派
 */
public class PullFlag {
    public final int flag;

    public PullFlag(int flag) {
        this.flag = flag;
    }
}
