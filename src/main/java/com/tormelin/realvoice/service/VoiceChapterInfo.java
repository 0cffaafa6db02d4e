package com.tormelin.realvoice.service;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.realvoice.RealVoiceSharedPreferencesUtils;

import java.util.ArrayList;

/**
 * The chapter being played: its voices (one per quality), price and license ("1", "3" and "4" are
 * not bought yet), duration in seconds of the chosen quality, and the position to resume at in
 * milliseconds.
 */
public class VoiceChapterInfo {
    public String name;
    public String trackId;
    public String coin;
    public String license;
    public ArrayList<ProtocolData.Response_1009_VoiceInfo> voices;
    public int duration;
    public int position;

    /** The int is not used. */
    public VoiceChapterInfo(int unused) {
    }

    /** Takes the chapter's data; the position starts again at 0. */
    public void update(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
        name = chapter.name;
        trackId = chapter.id;
        coin = chapter.coin;
        license = chapter.license;
        voices = chapter.voices;
        position = 0;
        duration = 0;
        if (voices != null && !voices.isEmpty()) {
            int quality = RealVoiceSharedPreferencesUtils.getReadVoiceQuality();
            duration = voices.get(quality < voices.size() ? quality : 0).voice_length;
        }
    }
}
