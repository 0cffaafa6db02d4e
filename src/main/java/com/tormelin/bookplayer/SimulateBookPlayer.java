/*
 * A BookPlayer that keeps the play data and TTS listener in its own fields and runs activity-bound
 * actions through the weakly held activity. It starts downloads, checks text support and registers
 * or unregisters receivers.
 */
package com.tormelin.bookplayer;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.tormelin.download.DownloadData;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.tts.TtsListener;
import com.tormelin.widgets.receivers.ReceiverCompat;
import com.tormelin.zone.ndaction.NdActionExecutor;

public class SimulateBookPlayer extends BookPlayer {

    public TtsListener listener;
    public PlayData playData;

    public SimulateBookPlayer(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void setPlayData(PlayData playData)
    {
        this.playData=playData;
    }

    @Override
    public void setListener(TtsListener listener) {
        this.listener=listener;
    }

    public final void showDownloadAction(final boolean night, final DownloadData downloadData) {
        // The activity may already be collected; in that case the download is skipped without
        // notice.
        BaseActivity activity = activityRef.get();
        if (activity != null) {
            NdActionExecutor.download(activity, downloadData);
        }
    }

    public final boolean isSupportedText(String txt) {
        BaseActivity activity = activityRef.get();
        if (activity != null) {
            return Utils.isTextSupported(activity, txt);
        }
        // With no live activity, any text is reported as unsupported.
        return false;
    }

    public final Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The possibly null activity from the weak reference is passed straight to ReceiverCompat,
        // unlike the other helpers, which check it first.
        return ReceiverCompat.registerReceiver(activityRef.get(), receiver, filter, false);
    }

    public final void unregisterReceiver(BroadcastReceiver receiver) {
        BaseActivity activity = activityRef.get();
        if (activity != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    /**
     * Callback pair for player changes: one call for a state change, another carrying the new
     * progress value.
     */
    public interface OnPlayerChangedListener {

        void onStateChanged();

        /**
         * 进度变化
         */
        void onProgressChanged(int progress);
    }

    @Override
    public PlayData getPlayData() {
        return playData;
    }
}
