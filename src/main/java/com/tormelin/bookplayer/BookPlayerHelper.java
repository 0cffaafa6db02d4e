package com.tormelin.bookplayer;

import com.tormelin.storage.KV;
import com.tormelin.storage.KVFactory;
import com.tormelin.tts.TtsApi;
import com.tormelin.tts.TtsFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Read-aloud choices kept in the speech settings store ("sp_name", committed by SPUtils): the
 * engine type, the speech type and the day of the last playback.
 */
public class BookPlayerHelper {
    private static final String KEY_TTS_TYPE = "tts_type";
    private static final String KEY_SPEECH_TYPE = "speech_type";
    private static final String KEY_LAST_PLAY_DATE = "last_play_date";

    private static KV store() {
        return KVFactory.get("sp_name");
    }

    /**
     * The engine whose type was chosen last; the first engine found when none was chosen or the
     * chosen one is gone. Null when there is no engine.
     */
    public static TtsApi getCurrentTts() {
        List<TtsApi> all = TtsFactory.getAll();
        if (all.isEmpty()) {
            return null;
        }
        int type = store().getInt(KEY_TTS_TYPE, -1);
        for (TtsApi api : all) {
            if (api.getType() == type) {
                return api;
            }
        }
        return all.get(0);
    }

    public static void setTtsType(int type) {
        store().putInt(KEY_TTS_TYPE, type);
    }

    public static int getSpeechType() {
        return store().getInt(KEY_SPEECH_TYPE, 0);
    }

    public static void setSpeechType(int type) {
        store().putInt(KEY_SPEECH_TYPE, type);
    }

    /** The day ("yyyy-MM-dd") playback last started, or "" before the first one. */
    public static String getLastPlayDate() {
        return store().getString(KEY_LAST_PLAY_DATE, "");
    }

    public static void setLastPlayDate(Date date) {
        store().putString(KEY_LAST_PLAY_DATE, new SimpleDateFormat("yyyy-MM-dd").format(date));
    }
}
