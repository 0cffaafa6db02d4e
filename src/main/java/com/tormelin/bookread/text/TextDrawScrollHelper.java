package com.tormelin.bookread.text;

import android.os.Message;

import com.tormelin.bookread.text.textpanel.TextDraw;

/**
 * Auto reading: while enabled, the page turns on by itself every TURN_INTERVAL ms, through the
 * reader's message MSG_AUTO_TURN; paused (by the menu or a dialog) it waits.
 */
public class TextDrawScrollHelper {
    public static final int MSG_AUTO_TURN = 113;
    public static final long TURN_INTERVAL = 8000L;

    public final TextViewerActivity activity;
    public final TextDraw textDraw;
    public boolean enabled;
    public boolean paused;

    public TextDrawScrollHelper(TextViewerActivity activity, TextDraw textDraw) {
        this.activity = activity;
        this.textDraw = textDraw;
    }

    /** Drops a turn still queued from before. */
    public void prepare() {
        if (textDraw.toolControlHandler != null) {
            textDraw.toolControlHandler.removeMessages(MSG_AUTO_TURN);
        }
    }

    public boolean isScrolling() {
        return enabled && !paused;
    }

    public void setScrollEnabled(boolean enabled) {
        this.enabled = enabled;
        schedule();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        schedule();
    }

    public void stopScroll() {
        setScrollEnabled(false);
    }

    public void schedule() {
        prepare();
        if (isScrolling() && textDraw.toolControlHandler != null) {
            textDraw.toolControlHandler.sendEmptyMessageDelayed(MSG_AUTO_TURN, TURN_INTERVAL);
        }
    }

    public void handleMessage(Message message) {
        if (message.what == MSG_AUTO_TURN && isScrolling()) {
            activity.flipPage(true);
            schedule();
        }
    }

    public void release() {
        enabled = false;
        prepare();
    }
}
