/*
 * A bound service whose binder owns a single TtsApi engine, forwards speak requests to it, and
 * shows or removes the playing notification. Callers go through BookPlayBinder: they install an
 * engine with setTts, speak through it, and release it with stopForegroundPlayback.
 */
package com.tormelin.bookplayer;

import android.app.PendingIntent;
import android.os.Binder;

import com.tormelin.realvoice.notify.PlayingNotifier;
import com.tormelin.service.AbstractService;
import com.tormelin.tts.TtsApi;
import com.tormelin.tts.TtsListener;

public class BookPlayService extends AbstractService<BookPlayService.BookPlayBinder> {

    public class BookPlayBinder extends Binder{
        public TtsApi tts;

        public void stopForegroundPlayback()
        {
            // The engine is dropped before leaving the foreground, so later speak calls do nothing
            // until setTts is called again.
            tts=null;
            stopForeground(true);
        }

        public void showPlayingNotification(PlayingNotifier expandingNotifier, PendingIntent intent)
        {
            showNotification(expandingNotifier,intent);
        }

        public void setTts(TtsApi t)
        {
            // The old engine is destroyed only when a different instance replaces it, so setting
            // the same engine twice keeps it alive.
            if (tts!=null && tts!=t)
                tts.destroy();
            tts=t;
        }

        public void speak(String text, TtsListener listener) {
            if (tts!=null)
                tts.startSpeaking(text,listener);
        }
    }

    @Override
    public BookPlayBinder createBinder() {
        return new BookPlayBinder();
    }

    public void showNotification(PlayingNotifier expandingNotifier, PendingIntent intent) {
        expandingNotifier.show(this,intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
