/*
 * Plain holder whose type is fixed at construction; the other fields are assigned directly.
 */
package com.tormelin.message;

/**
 * 收到的推送消息
 */
public class Message {
    public int type;
    public String title;
    public String body;
    /** 消息携带的数据（json） */
    public String data;

    public Message(int type) {
        this.type = type;
    }
}
