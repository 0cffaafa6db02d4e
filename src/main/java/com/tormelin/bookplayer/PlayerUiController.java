/*
 * Playback starts in startListen, which takes the warehouse's current chapter, turns locked
 * chapters into a purchase request, marks the state as playing and binds BookPlayService the first
 * time. The connection chooses the engine through BookPlayerHelper, gives it to the binder and
 * creates it; onInit then speaks if a request is pending, or a later startListen speaks at once
 * once ttsReady is set. speak joins the paragraphs at or after startPosition and hands them to the
 * binder, and the engine's callbacks come back here. onCompleted asks the reader for the next
 * chapter and polls until the current chapter changes. The bar is a view built lazily over the
 * activity's content and removed in destroy.
 */
package com.tormelin.bookplayer;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.bookread.text.ListenTimeAccumulator;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.realvoice.notify.PlayingNotifier;
import com.tormelin.tts.TtsApi;
import com.tormelin.tts.TtsInitListener;
import com.tormelin.tts.TtsListener;

import java.util.Date;
import java.util.Locale;

/**
 * Reads the reader's current chapter aloud through BookPlayService's TTS engine, from the listen
 * position on, and shows the player bar (play/pause, stop, sleep timer) at the bottom of the
 * reader. At the end of a chapter it goes on with the next one once the reader has opened it.
 */
public class PlayerUiController implements TtsListener, TtsInitListener {
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 4;

    public final Activity activity;
    public final TextDraw textDraw;
    public final PlayListener listener;
    public final ListenTimeAccumulator listenTimeAccumulator;
    /**
     * Starts stopped; setPlaying never leaves STATE_STOPPED, so only startListen moves out of it
     * and only stopPlay moves back.
     */
    public int state = STATE_STOPPED;
    /**
     * Compared against each paragraph's endOffset in speak, so 0 reads the whole chapter.
     */
    public long startPosition;
    /**
     * speakPending marks a speak request waiting for the engine, ttsReady records a successful
     * onInit, and waitingForPurchase marks a locked chapter sent to purchase, consumed by
     * onActivityResult.
     */
    public boolean showing, hostPaused, ttsReady, speakPending, waitingForPurchase;
    /**
     * Null until the service connects, and again after a disconnect or unbind; startListen binds
     * whenever it is null.
     */
    public BookPlayService.BookPlayBinder binder;
    public TtsApi tts;
    public PageBitmapWareHouse.Chapter chapter;
    public LinearLayout panel;
    public ImageView playButton;
    public TextView timerText;

    /**
     * Each connection chooses an engine, hands it to the service and creates it with this
     * controller as the init listener, so onInit follows.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (BookPlayService.BookPlayBinder) service;
            tts = BookPlayerHelper.getCurrentTts();
            // With no engine the failure is reported; binder is already set, so a later
            // startListen does not bind again.
            if (tts == null) {
                listener.onPlayError();
                return;
            }
            binder.setTts(tts);
            tts.setLocal(Locale.getDefault());
            tts.create(activity, PlayerUiController.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that the next start after rebinding waits for a new onInit.
            binder = null;
            ttsReady = false;
        }
    };

    public PlayerUiController(Activity activity, TextDraw textDraw, PlayListener listener, ListenTimeAccumulator listenTimeAccumulator) {
        this.activity = activity;
        this.textDraw = textDraw;
        this.listener = listener;
        this.listenTimeAccumulator = listenTimeAccumulator;
    }

    // The player bar

    private void ensurePanel() {
        if (panel != null) {
            return;
        }
        // Built once; later calls return early above.
        panel = new LinearLayout(activity);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.setBackgroundColor(0xEE333333);
        // Twelve density-independent pixels, e.g. 24 px on a screen with density 2.0.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        playButton = new ImageView(activity);
        playButton.setOnClickListener(v -> togglePlay());
        ImageView stopButton = new ImageView(activity);
        stopButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        stopButton.setOnClickListener(v -> stop());
        timerText = new TextView(activity);
        timerText.setTextColor(Color.WHITE);
        timerText.setVisibility(View.GONE);
        // Width 0 with weight 1 gives the three cells equal shares of the bar.
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        panel.addView(playButton, weight);
        panel.addView(timerText, weight);
        panel.addView(stopButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel, params);
        // State may already be playing when the bar is first built, so the icon is set from it
        // now.
        updatePlayButton();
    }

    private void updatePlayButton() {
        if (playButton != null) {
            // Pause icon while playing, play icon when paused or stopped.
            playButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** Shows the bar and reads from the start position. */
    public void show() {
        setVisible(true);
        // openFlag true is passed on to onStart, telling the reader the bar opened with this
        // start.
        startListen(false, true);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            ensurePanel();
        }
        // With no panel built yet, hiding only records the flag.
        if (panel != null) {
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        showing = visible;
    }

    public void setShowing(boolean showing) {
        // Changes only the flag, not the bar, so isShowing can differ from isSettingShowing.
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }

    public void hidePanel() {
        // Unlike setVisible(false), this leaves showing as it was.
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    public void hideControl() {
        setVisible(false);
    }

    public boolean isSettingShowing() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    /** Hides the bar; false when it was not showing. */
    public boolean hideSettingPanel() {
        if (!isSettingShowing()) {
            return false;
        }
        hidePanel();
        return true;
    }

    /** A tap outside the shown bar only hides the bar. */
    public boolean interceptTouch(MotionEvent event) {
        // Only the first touch of a gesture is considered, and only while the bar is visible.
        if (event.getAction() != MotionEvent.ACTION_DOWN || !isSettingShowing()) {
            return false;
        }
        Rect bounds = new Rect();
        panel.getGlobalVisibleRect(bounds);
        // Raw screen coordinates are tested against the bar's global visible rectangle; a tap
        // inside goes on to the bar's own buttons.
        if (bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
            return false;
        }
        hidePanel();
        return true;
    }

    /** Keys wait while the engine starts. */
    public boolean isInterceptingKeys() {
        // True from a start request until onInit succeeds or speak runs.
        return speakPending && !ttsReady;
    }

    /** Back hides the shown bar; the headset button plays or pauses. */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when it actually hid the bar.
        if (keyCode == KeyEvent.KEYCODE_BACK && hideSettingPanel()) {
            return true;
        }
        // Media keys do nothing while stopped, so they never start a new playback.
        if ((keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) && state != STATE_STOPPED) {
            togglePlay();
            return true;
        }
        return false;
    }

    // The sleep timer

    public boolean isTimerVisible() {
        return timerText != null && timerText.getVisibility() == View.VISIBLE;
    }

    public void updateCountDown(int seconds) {
        ensurePanel();
        // Zero or fewer seconds hides the label; e.g. 125 shows 02:05.
        timerText.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        // Locale.US keeps the digits ASCII whatever the device language.
        timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    public void onCountDownFinished() {
        if (timerText != null) {
            timerText.setVisibility(View.GONE);
        }
        // The timer pauses rather than stops, so playback can be resumed where it was.
        pause();
    }

    // Playback

    public void setStartPosition(long position) {
        startPosition = position;
    }

    /** Reads from the chapter's start (fromStart) or from the start position. */
    public void startListen(boolean fromStart, boolean openFlag) {
        // A missing warehouse is treated the same as having no current chapter.
        chapter = textDraw.wareHouse == null ? null : textDraw.wareHouse.current;
        if (chapter == null) {
            listener.onPlayError();
            return;
        }
        // State is left unchanged; the purchase result arrives through onActivityResult.
        if (chapter.info != null && chapter.info.isLocked()) {
            waitingForPurchase = true;
            listener.onNeedBuy();
            return;
        }
        if (fromStart) {
            startPosition = 0;
        }
        // State is set before onStart so the listener sees playback as running.
        state = STATE_PLAYING;
        updatePlayButton();
        BookPlayerHelper.setLastPlayDate(new Date());
        listener.onStart(openFlag);
        // Set before binding, so onInit knows a speak request is waiting.
        speakPending = true;
        // Three cases: unbound binds and continues in the connection and onInit; bound and ready
        // speaks now; bound but not ready waits for onInit.
        if (binder == null) {
            activity.bindService(new Intent(activity, BookPlayService.class), connection, Context.BIND_AUTO_CREATE);
        } else if (ttsReady) {
            speak();
        }
    }

    public void restartListen() {
        startListen(true, false);
    }

    @Override
    public void onInit(int code) {
        // Only code 0 counts as success.
        ttsReady = code == 0;
        if (!ttsReady) {
            stopPlay();
            listener.onPlayError();
        } else if (speakPending) {
            speak();
        }
    }

    /** Hands the engine the chapter's text from the start position on. */
    private void speak() {
        // Cleared first, so a later onInit does not speak the same request again.
        speakPending = false;
        StringBuilder text = new StringBuilder();
        for (TXTParagraph paragraph : chapter.paragraphs) {
            // Whole paragraphs are kept: with startPosition 120 and paragraphs ending at 100, 250
            // and 400, the first is dropped and reading restarts at the start of the second.
            if (paragraph.endOffset > startPosition && paragraph.buffer != null) {
                text.append(paragraph.buffer).append('\n');
            }
        }
        // Nothing left to read is handled like a finished chapter, moving on to the next.
        if (text.length() == 0) {
            onCompleted();
            return;
        }
        // This controller is the listener, so progress and completion come back to onSpeakProgress
        // and onCompleted.
        binder.speak(text.toString(), this);
    }

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onSpeakProgress(int percent, int start, int end) {
        // Posted to the UI thread before reaching the listener; a percent of 45 becomes 0.45.
        activity.runOnUiThread(() -> listener.onProgress(percent / 100f));
    }

    /** At the chapter's end the reader turns to the next chapter, which is read once it is there. */
    @Override
    public void onCompleted() {
        // The finished chapter is kept so the poll below can tell when the reader has moved past
        // it.
        final PageBitmapWareHouse.Chapter finished = chapter;
        listener.onChapterEnd();
        // Only a TextViewerActivity host is asked to load the next chapter here.
        if (activity instanceof TextViewerActivity) {
            ((TextViewerActivity) activity).loadNextChapter();
        }
        // Checks every 500 ms; the twentieth failed check, about ten seconds after completion,
        // stops playback.
        textDraw.postDelayed(new Runnable() {
            int tries;

            @Override
            public void run() {
                // A pause, a stop or a lost warehouse ends the polling with no further action.
                if (state != STATE_PLAYING || textDraw.wareHouse == null) {
                    return;
                }
                // A new, non-null current chapter is read from its beginning.
                if (textDraw.wareHouse.current != finished && textDraw.wareHouse.current != null) {
                    startListen(true, false);
                } else if (++tries < 20) {
                    textDraw.postDelayed(this, 500);
                } else {
                    stopPlay();
                }
            }
        }, 500);
    }

    /**
     * From stopped, reading starts again at startPosition rather than at the chapter's start.
     */
    public void togglePlay() {
        if (state == STATE_PLAYING) {
            pause();
        } else if (state == STATE_PAUSED) {
            resume();
        } else {
            startListen(false, false);
        }
    }

    public void pause() {
        if (state != STATE_PLAYING) {
            return;
        }
        // The engine is told only when bound with an engine; the state changes either way.
        if (binder != null && binder.tts != null) {
            binder.tts.pauseSpeaking();
        }
        setPlaying(false);
        listener.onPause();
    }

    public void resume() {
        if (state != STATE_PAUSED) {
            return;
        }
        if (binder != null && binder.tts != null) {
            binder.tts.resumeSpeaking();
        }
        setPlaying(true);
        listener.onResume();
    }

    public void start() {
        // Only leaves the paused state; it has no effect while stopped or playing.
        resume();
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public int getPlayState() {
        return state;
    }

    /** Marks the playback as running or paused, the engine being told elsewhere. */
    public void setPlaying(boolean playing) {
        // A stopped playback stays stopped, so pause and resume cannot revive it.
        if (state != STATE_STOPPED) {
            state = playing ? STATE_PLAYING : STATE_PAUSED;
            updatePlayButton();
        }
    }

    public void stopPlay() {
        stopPlay(false, true);
    }

    /** Stops reading; hide also hides the bar, notify tells the reader. */
    public void stopPlay(boolean hide, boolean notify) {
        // A pending request is cancelled, so a late onInit will not start speaking.
        speakPending = false;
        if (binder != null && binder.tts != null) {
            binder.tts.stopSpeaking();
            binder.stopForegroundPlayback();
        }
        // Paused counts as playing here, so the listener hears onStop once per playback and not
        // again on repeated stops.
        boolean wasPlaying = state != STATE_STOPPED;
        state = STATE_STOPPED;
        updatePlayButton();
        if (hide) {
            setVisible(false);
        }
        if (notify && wasPlaying) {
            listener.onStop();
            listener.onCancelNotification();
        }
    }

    public void stop() {
        stopPlay(true, true);
    }

    /** Stops and forgets the position, for a new opening. */
    public void reset() {
        // Silent: no listener calls, and the next start reads from the chapter's beginning.
        stopPlay(false, false);
        startPosition = 0;
    }

    public void setHostPaused(boolean paused) {
        hostPaused = paused;
    }

    /** Leaving the reader while reading: the playing notification keeps the service in front. */
    public void showFloatingPlayer() {
        // Only while bound and actually playing; a paused or stopped reader shows no notification.
        if (binder == null || state != STATE_PLAYING) {
            return;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent open = new Intent(activity, activity.getClass());
        // Brings back the existing reader instead of stacking a new one on top of it.
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent content = PendingIntent.getActivity(activity, 1, open, flags);
        // The reader's notification buttons: 2 plays or pauses, 3 stops.
        Intent button = new Intent(TextViewerActivity.NOTIFY_ACTION).setPackage(activity.getPackageName());
        // Extras do not make PendingIntents distinct, so separate request codes keep the play and
        // stop broadcasts from replacing each other.
        PendingIntent play = PendingIntent.getBroadcast(activity, 2, new Intent(button).putExtra("ButtonId", 2), flags);
        PendingIntent stop = PendingIntent.getBroadcast(activity, 3, new Intent(button).putExtra("ButtonId", 3), flags);
        PlayingNotifier notifier = new PlayingNotifier(activity, stop, play, content, TextViewerActivity.NOTIFICATION_ID);
        // Either name stays null when the chapter or its info is missing.
        notifier.bookName = chapter != null && chapter.info != null ? chapter.info.bookName : null;
        notifier.chapterName = chapter != null && chapter.info != null ? chapter.info.chapterName : null;
        notifier.playing = true;
        binder.showPlayingNotification(notifier, content);
    }

    /** After the purchase the reader asked for, the chapter is read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that follows a locked-chapter prompt restarts reading.
        if (waitingForPurchase && resultCode == Activity.RESULT_OK) {
            waitingForPurchase = false;
            // Starts again from startPosition after one second; startListen checks the lock once
            // more.
            textDraw.postDelayed(() -> startListen(false, false), 1000);
        }
    }

    public void destroy(boolean unbind) {
        // Stops and hides without notifying the listener.
        stopPlay(true, false);
        if (binder != null && binder.tts != null) {
            // The engine is destroyed even when the binding is kept.
            binder.tts.destroy();
        }
        if (unbind && binder != null) {
            activity.unbindService(connection);
            binder = null;
        }
        if (panel != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
            panel = null;
        }
    }
}
