package com.tormelin.bookread.text.rewards;

import android.os.Handler;
import android.os.Looper;

import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The short discount window of the limit-free card: when the reader closes the video dialog after
 * watching some of the videos without getting the card, the price those videos earned is kept for
 * a few seconds. Pay views follow the window through {@link CountDownListener}; when it ends the
 * reader is refreshed so the normal price shows again.
 */
public final class LimitCardDiscountCountDownCenter {

    public interface CountDownListener {
        /** Seconds left of the window; 0 when it ended. */
        void onCountDown(int secondsLeft, LimitFreeCardAdReductionVo vo);
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<CountDownListener> LISTENERS = new CopyOnWriteArrayList<>();

    private static long endTime;
    private static LimitFreeCardAdReductionVo card;
    private static SaConst.Element element;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            int left = getRemainingSeconds();
            for (CountDownListener listener : LISTENERS) {
                listener.onCountDown(left, card);
            }
            if (left > 0) {
                HANDLER.postDelayed(this, 1000L);
            } else {
                card = null;
                element = null;
                BookReadReceiver.notifyRefresh();
            }
        }
    };

    private LimitCardDiscountCountDownCenter() {
    }

    /** Starts (or restarts) the window of the given seconds for the card offered at the element. */
    public static void startCountDown(int seconds, SaConst.Element from, LimitFreeCardAdReductionVo vo) {
        HANDLER.removeCallbacks(TICK);
        if (seconds <= 0 || vo == null) {
            return;
        }
        endTime = System.currentTimeMillis() + seconds * 1000L;
        card = vo;
        element = from;
        HANDLER.post(TICK);
    }

    public static void stopCountDown() {
        HANDLER.removeCallbacks(TICK);
        endTime = 0;
        card = null;
        element = null;
    }

    public static boolean isCountingDown() {
        return card != null && getRemainingSeconds() > 0;
    }

    public static int getRemainingSeconds() {
        long left = endTime - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    /** The card whose discount window runs, or null. */
    public static LimitFreeCardAdReductionVo getCard() {
        return isCountingDown() ? card : null;
    }

    /** Where the window was started from, or null. */
    public static SaConst.Element getElement() {
        return isCountingDown() ? element : null;
    }

    public static void addListener(CountDownListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(CountDownListener listener) {
        LISTENERS.remove(listener);
    }
}
