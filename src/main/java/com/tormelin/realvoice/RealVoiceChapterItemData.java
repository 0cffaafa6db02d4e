package com.tormelin.realvoice;

import com.tormelin.netprotocol.ProtocolData;

/**
 * A chapter row with the chapter's data and its download: progress -1 when not downloading, 0 to
 * 100 while downloading, downloaded once its file exists.
 */
public class RealVoiceChapterItemData extends VoiceChapterItemData {
    public ProtocolData.Response_1009_PandaChapterInfoForBinary chapter;
    public String voiceUrl;
    public boolean downloaded;
    public int progress = -1;

    /** Licenses "1", "3" and "4" are not bought yet; a free chapter costs "0". */
    public boolean isBought() {
        String license = chapter.license == null ? "" : chapter.license.trim();
        return "0".equals(chapter.coin) || !(license.equals("1") || license.equals("3") || license.equals("4"));
    }
}
