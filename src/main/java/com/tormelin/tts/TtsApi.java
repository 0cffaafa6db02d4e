package com.tormelin.tts;

import android.content.Context;

import com.tormelin.tts.pico.ComponentInfo;

import java.util.Locale;
import java.util.Map;

/**
 * One text-to-speech engine. The implementations are found through ServiceLoader (TtsFactory).
 */
public interface TtsApi {

    /** Starts the engine; listener.onInit gets 0 when it is ready, an error code otherwise. */
    void create(Context context, TtsInitListener listener);

    void destroy();

    String getName();

    /** The id stored as the chosen engine (BookPlayerHelper.setTtsType). */
    int getType();

    boolean isServiceInstalled();

    boolean isSupportAddSpeaker(boolean isLogin);

    ComponentInfo getComponentInfo();

    void requestAddMoreSpeaker(Context context);

    void pauseSpeaking();

    void resumeSpeaking();

    void setLocal(Locale locale);

    void setOffLine(boolean isOnline);

    void setSpeakPitch(String pitch);

    void setSpeaker(String speaker);

    void setSpeakSpeed(String speed);

    Map<String, String> getSpeakers(boolean isOffline);

    boolean isSupportLocal();

    int startSpeaking(String content, TtsListener listener);

    void stopSpeaking();

    boolean isUseSystemTtsSetting();
}
