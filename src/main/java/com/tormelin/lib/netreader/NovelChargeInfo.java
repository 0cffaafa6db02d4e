package com.tormelin.lib.netreader;

/** The outcome of loading a chapter: a charge message code, the saved chapter file, or the failure. */
public class NovelChargeInfo {
    private final int chargeMsg;
    private final String chapterFilePath;
    private final Throwable cause;

    public NovelChargeInfo(int chargeMsg, String chapterFilePath, Throwable cause) {
        this.chargeMsg = chargeMsg;
        this.chapterFilePath = chapterFilePath;
        this.cause = cause;
    }

    public int getChargeMsg() {
        return chargeMsg;
    }

    public String getChapterFilePath() {
        return chapterFilePath;
    }

    public Throwable getCause() {
        return cause;
    }
}
