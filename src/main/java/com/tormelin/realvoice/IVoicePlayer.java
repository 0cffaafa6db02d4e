package com.tormelin.realvoice;

/**
 * Plays one chapter's voice at a time. Positions and durations are in milliseconds; chapter
 * indexes are one-based, 0 meaning no data source yet.
 */
public interface IVoicePlayer {

    /** Listener of the player's state. */
    interface PlayerListener {
        void onPrepare();

        void onStart();

        void onPause();

        void onBufferingStart();

        void onBufferingEnd();

        void onError(String message);
    }

    /** Listener of the playback position. */
    interface OnProgressListener {
        /** About once a second while playing. */
        void onProgress(int position);

        /** How far (in milliseconds) the stream has been loaded. */
        void onBufferingUpdate(int buffered);

        void onComplete();
    }

    void setPlayerListener(PlayerListener listener);

    void setOnProgressListener(OnProgressListener listener);

    /** The voice to play next; a downloaded copy of url is played in its place. */
    void setDataSource(String url, int chapterIndex);

    /** Loads the data source and plays it from position. */
    void play(int position);

    void pause();

    void resume();

    /** Plays from the current position, loading the data source first when needed. */
    void start();

    void stop();

    void seekTo(int position);

    boolean isPlaying();

    int getPosition();

    int getDuration();

    int getChapterIndex();

    String getUrl();

    void release();
}
