package com.tormelin.realvoice;

/**
 * A row of the audiobook's chapter list; selected marks the chapter being played.
 */
public class VoiceChapterItemData {
    public boolean selected;
}
