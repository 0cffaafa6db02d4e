package com.tormelin.lib.netreader;

/** How a chapter is to be read or fetched. */
public class NovelReadPara {
    /** Whether the chapter is opened for reading (not only fetched). */
    public boolean isRead;
    /** How the chapter was reached (the jump type). */
    public int mode;
    public int flags;
    /** 1 when a network is available, else 0. */
    public int netState;
    public int feeStatus;
    public boolean needInMemory;
    public String resType;
    public String readInfo;
}
