package com.tormelin.bookplayer;

/**
 * What the read-aloud player tells its host reader.
 */
public interface PlayListener {

    /** Playback started; openFlag is true when the player panel opened with it. */
    void onStart(boolean openFlag);

    void onPause();

    void onResume();

    void onStop();

    /** The text of the current chapter has all been read. */
    void onChapterEnd();

    /** The screen holding the given chapter index should be shown. */
    void onChangeScreen(int chapterInfoIndex);

    /** Fraction (0..1) of the chapter read so far. */
    void onProgress(float ratio);

    void onNeedLogin();

    void onNeedBuy();

    void onCancelNotification();

    /** Playback could not start. */
    default void onPlayError() {
        onStop();
    }
}
