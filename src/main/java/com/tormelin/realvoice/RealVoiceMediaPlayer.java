/*
 * Wraps one MediaPlayer that prepare builds lazily, from the downloaded copy of the url when that
 * file exists and from the url otherwise. setDataSource, stop, release and errors all go through
 * reset, which drops the MediaPlayer and clears every flag. Until the asynchronous prepare ends,
 * play, start and seekTo only record what is wanted in startWhenPrepared and pendingPosition. The
 * prepared listener then seeks and either resumes or reports a pause. While playing, progressTask
 * reposts itself every second on the main-thread handler.
 */
package com.tormelin.realvoice;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * IVoicePlayer on the platform MediaPlayer. Listener calls come on the main thread.
 */
public class RealVoiceMediaPlayer implements IVoicePlayer {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer;
    public PlayerListener playerListener;
    public OnProgressListener progressListener;
    public String url;
    public int chapterIndex;
    /** prepared: the source is loaded; startWhenPrepared and pendingPosition apply once it is. */
    public boolean prepared, preparing, startWhenPrepared;
    /**
     * The position to seek to once prepared, and what getPosition reports until then; the prepared
     * listener seeks only for values above 0.
     */
    public int pendingPosition;

    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once playback pauses or the player is reset, so
            // resume has to post it again.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (progressListener != null) {
                    progressListener.onProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RealVoiceMediaPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    @Override
    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void setDataSource(String url, int chapterIndex) {
        // The previous chapter's MediaPlayer is released and every flag cleared before the new url
        // is stored, so the next start prepares the new source.
        reset();
        this.url = url;
        this.chapterIndex = chapterIndex;
    }

    private void reset() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = preparing = startWhenPrepared = false;
        pendingPosition = 0;
    }

    private void prepare() {
        // This guard stops a second MediaPlayer while one is loading or loaded; with no url
        // nothing happens and no listener is called.
        if (preparing || prepared || url == null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            preparing = false;
            prepared = true;
            // For example, play(30000) stores 30000 and starts loading, and here the player seeks
            // to 30000 before resume starts playback.
            if (pendingPosition > 0) {
                mp.seekTo(pendingPosition);
            }
            if (startWhenPrepared) {
                // prepared is already true, so resume starts the MediaPlayer instead of going back
                // into start.
                resume();
            } else if (playerListener != null) {
                playerListener.onPause();
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (progressListener != null && prepared) {
                // Turns the buffered percentage into milliseconds: a 600000 ms chapter at 25
                // percent reports 150000.
                progressListener.onBufferingUpdate(mp.getDuration() * percent / 100);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (playerListener != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    playerListener.onBufferingStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    playerListener.onBufferingEnd();
                }
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            // Completion stops the progress ticks but keeps prepared set, so the MediaPlayer is
            // not reloaded by a later start.
            handler.removeCallbacks(progressTask);
            if (progressListener != null) {
                progressListener.onComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled, so the platform does not also call the
            // completion listener.
            reset();
            if (playerListener != null) {
                playerListener.onError("play error " + what + "/" + extra);
            }
            return true;
        });
        try {
            String local = new UrlLocalFileMapper(context).getLocalFilePath(url);
            // The downloaded file is checked at each prepare, so a chapter downloaded after
            // setDataSource still plays from the file.
            player.setDataSource(local != null && new File(local).exists() ? local : url);
            // preparing is set only after setDataSource succeeds; on failure the catch resets
            // everything and reports the exception's message.
            preparing = true;
            if (playerListener != null) {
                playerListener.onPrepare();
                playerListener.onBufferingStart();
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            reset();
            if (playerListener != null) {
                playerListener.onError(e.getMessage());
            }
        }
    }

    @Override
    public void play(int position) {
        // The position is applied only by the prepared listener; once already prepared, start
        // resumes where the player stands.
        pendingPosition = position;
        start();
    }

    @Override
    public void pause() {
        // Clearing this cancels a start that is still waiting on prepare, so the prepared listener
        // reports a pause instead of playing.
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            if (playerListener != null) {
                playerListener.onPause();
            }
        }
    }

    @Override
    public void resume() {
        if (!prepared) {
            start();
            return;
        }
        mediaPlayer.start();
        // Removing before posting keeps repeated resumes from leaving two ticking tasks.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        if (playerListener != null) {
            playerListener.onStart();
        }
    }

    @Override
    public void start() {
        if (prepared) {
            resume();
        } else {
            startWhenPrepared = true;
            prepare();
        }
    }

    @Override
    public void stop() {
        // The url and chapter index are kept across reset, so a later start prepares the same
        // chapter again from 0.
        String lastUrl = url;
        int lastIndex = chapterIndex;
        reset();
        url = lastUrl;
        chapterIndex = lastIndex;
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        } else {
            // Before preparation the seek is stored and loading begins without setting
            // startWhenPrepared, so unless a start is pending, the prepared listener seeks and
            // reports a pause.
            pendingPosition = position;
            prepare();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingPosition;
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getChapterIndex() {
        return chapterIndex;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void release() {
        reset();
        // Unlike stop, release also forgets the source, so getChapterIndex returns 0, as for no
        // data source.
        url = null;
        chapterIndex = 0;
    }
}
