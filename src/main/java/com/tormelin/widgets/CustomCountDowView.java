/*
 * Shows a countdown as day, hour, minute and second boxes with unit words; the boxes are inflated
 * from a layout and styled from XML attributes. A target end time in endTimeMillis drives
 * everything. tick works out the remaining time, redraws the boxes through updateTimeText, reports
 * to the listener and reposts itself every interval, and postEndNotification reports the end a
 * second later. A ViewShowingController pauses ticking while the view is not showing and resumes
 * it when it shows again, but only for a countdown that has already started. The posted runnables
 * reach the view through weak references.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.resource.dynamic.DynamicResource;

import java.lang.ref.WeakReference;

public class CustomCountDowView extends LinearLayout {

    public ViewShowingController visibilityController;
    public CountdownView.CountDownListener<CustomCountDowView> countDownListener;
    /**
     * True from the start of a countdown until it ends; setDurationMillis clears it, and
     * startTicking and startCountdown set it.
     */
    public boolean started = false;

    public TextView dayTextView;
    public TextView hourTextView;
    public TextView minuteTextView;
    public TextView secondTextView;

    public TextView dayWordTextView;
    public TextView minuteWordTextView;
    public TextView secondWordTextView;
    public TextView[] timeTextViews;
    public TextView[] wordTextViews;

    public int suffixTextColor;
    public int backgroundColor;
    public int timeTextColor;
    public int wordTextColor;
    public float timeTextSize;
    public float wordTextSize;
    public float timeBoxWidth;
    public float timeBoxHeight;
    public float strokeWidth;
    public int strokeColor;
    public int textStyle;//1 粗
    public GradientDrawable timeBackground;
    public GradientDrawable dayBackground;
    public float cornerRadius;
    /**
     * Absolute end time in wall-clock milliseconds; -1 means no countdown is set or the last one
     * has ended.
     */
    public volatile long endTimeMillis = -1;
    /**
     * Milliseconds between ticks; setOnCountdownListener keeps it at 1000 or more.
     */
    public int interval = 1000;
    public String dayFormat = "%d";
    public String numberFormat = "%02d";
    public boolean showDays = true;
    public boolean hideZeroHour = false;
    public Runnable tickTask;
    public boolean dayWidthWrap = false;

    public CustomCountDowView(@NonNull Context context) {
        this(context, null);
    }

    public void setSuffixTextColor(int textColor) {
    }

    public CustomCountDowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCountDowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public CustomCountDowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs from every constructor. It inflates the child layout into this view, reads the styling
     * attributes with their defaults, and scales sizes through DynamicResource except in the
     * layout editor. It then creates the visibility callback and the tick runnable. The children
     * are looked up later, in onFinishInflate, so setters that loop over the text view arrays must
     * not run before that.
     */
    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.layout_count_down, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCountDowView);
        suffixTextColor = typedArray.getColor(R.styleable.CustomCountDowView_suffixTextColor, Color.BLACK);
        timeTextSize = typedArray.getDimension(R.styleable.CustomCountDowView_timeTextSize, 10);
        backgroundColor = typedArray.getColor(R.styleable.CustomCountDowView_timeBgColor, Color.DKGRAY);
        cornerRadius = typedArray.getDimension(R.styleable.CustomCountDowView_timeBgRadius, 0);
        timeTextColor = typedArray.getColor(R.styleable.CustomCountDowView_timeTextColor, Color.BLACK);
        wordTextColor = typedArray.getColor(R.styleable.CustomCountDowView_wordTextColor, Color.BLACK);
        wordTextSize = typedArray.getDimension(R.styleable.CustomCountDowView_wordTextSize, 10);
        timeBoxHeight = typedArray.getDimension(R.styleable.CustomCountDowView_timeBgHeight, 0);
        strokeWidth = typedArray.getDimension(R.styleable.CustomCountDowView_timeBgStrokeWidth, 0);
        strokeColor = typedArray.getColor(R.styleable.CustomCountDowView_timeBgStrokeColor, Color.BLACK);
        showDays = typedArray.getBoolean(R.styleable.CustomCountDowView_showDays, true);
        textStyle = typedArray.getInt(R.styleable.CustomCountDowView_timeTextStyle, 0);

        hideZeroHour = typedArray.getBoolean(R.styleable.CustomCountDowView_hideZeroHour, false);
        typedArray.recycle();

        if (!isInEditMode()) {
            timeTextSize = DynamicResource.scaleTextSize(timeTextSize);
            wordTextSize = DynamicResource.scaleTextSize(wordTextSize);

            timeBoxHeight = DynamicResource.scaleDimension(timeBoxHeight);
            strokeWidth = DynamicResource.scaleDimension(strokeWidth);
            cornerRadius = DynamicResource.scaleDimension(cornerRadius);
        }

        // Time boxes start out square because only the height attribute is read; setTimeBgWidth
        // can change the width later.
        timeBoxWidth = timeBoxHeight;

        // The callback and the runnable hold the view weakly and do nothing once Utils.isDestroyed
        // reports it.
        WeakReference<CustomCountDowView> ref = new WeakReference<>(this);
        //可视化检测
        visibilityController = new ViewShowingController(this, new ViewShowingController
                .ViewShowingCallBack() {
            @Override
            public void onShowingChanged(boolean visibility) {
                CustomCountDowView view = ref.get();
                if (Utils.isDestroyed(view)) {
                    return;
                }
                updateTicking(view, visibility);
            }
        });

        tickTask = new Runnable() {
            @Override
            public void run() {
                CustomCountDowView view = ref.get();
                if (Utils.isDestroyed(view)) {
                    return;
                }
                view.tick();
            }
        };

        // Without attributes the view was not inflated from layout XML, so set up the children here.
        if (attrs == null) {
            onFinishInflate();
        }
    }

    public static void updateTicking(CustomCountDowView ref, boolean visibility) {
        ref.updateTicking(visibility);
    }

    public static CountdownView.CountDownListener getCountDownListener(CustomCountDowView ref) {
        return ref.countDownListener;
    }

    /**
     * Sets the end time relative to now and shows it at once, but leaves the countdown stopped:
     * the pending tick is removed and started is cleared, so startTicking must follow.
     */
    public void setDurationMillis(long durationMillis) {
        long millis = System.currentTimeMillis() + durationMillis;
        endTimeMillis = millis;
        refreshDisplay();
        cancelTick();
        started = false;
    }

    /**
     * Does nothing when a countdown is already started, so repeated calls don't post a second
     * chain of ticks.
     */
    public void startTicking() {
        if (started) {
            return;
        }
        started = true;
        tick();
    }

    public void tick() {
        // Removing the pending tick first keeps one chain of posted ticks, whichever way tick is
        // reached.
        removeCallbacks(tickTask);
        if (endTimeMillis == -1) {
            return;
        }
        long remainDuration = endTimeMillis - System.currentTimeMillis();
        if (remainDuration <= 0) {
            updateTimeText(0);
            postEndNotification();
            return;
        }
        // Time left after the next interval; at zero or below, the countdown ends now instead of
        // after one more tick. With 1500 ms left and a 1000 ms interval it continues, and on the
        // next tick, at about 500 ms left, it shows zeros and ends.
        long remainMillis = remainDuration - interval;
        refreshDisplay();
        if (remainMillis <= 0) {
            updateTimeText(0);
            postEndNotification();
            return;
        }
        if (countDownListener != null) {
            // The listener gets the remaining time minus one interval, e.g. 4000 ms left with a
            // 1000 ms interval reports 3000.
            countDownListener.onInterval(this, remainMillis);
        }

        // While the view is hidden the chain stops here. updateTicking calls tick again when the
        // view shows, and tick redraws from the current clock, so hidden time still counts down.
        if (visibilityController != null && !visibilityController.isShowing()) {
            return;
        }
        postDelayed(tickTask, interval);
    }

    public final void postEndNotification() {
        // Marks the countdown ended before the delayed callback runs. The callback fires onEnd
        // only if endTimeMillis is still -1 by then, so a countdown restarted within that second
        // gets no stale end event.
        endTimeMillis = -1;
        started = false;
        WeakReference<CustomCountDowView> ref = new WeakReference<>(this);
        FrameConst.postDelayed(this, new Runnable() {
            @Override
            public void run() {
                CustomCountDowView view = ref.get();
                if (view == null || view.endTimeMillis != -1) {
                    return;
                }
                // A CountDownListener is assigned where an OnCountdownEndListener is expected, so
                // the same listener that gets interval updates also gets the end.
                CountdownView.OnCountdownEndListener listener = getCountDownListener(view);
                if (listener != null) {
                    listener.onEnd(view);
                }
            }
        }, 1000);
    }

    public final GradientDrawable createTimeDrawable() {
        GradientDrawable drawable = GradientDrawableFactory.create(getContext(), backgroundColor, 0, 0, (int) cornerRadius);
        // A stroke is added only when its width is positive and its color is non-zero; otherwise
        // the box is a plain rounded fill.
        if (strokeWidth > 0 && strokeColor != 0) {
            drawable.setStroke((int) strokeWidth, strokeColor);
        }
        return drawable;
    }

    public void stopVisibilityCheck() {
        if (visibilityController != null) {
            visibilityController.release();
        }
    }

    public int getRemainingSeconds() {
        long tailTime = endTimeMillis - System.currentTimeMillis();
        // Truncates to whole seconds and clamps at zero, e.g. 2999 ms left gives 2; with no
        // countdown set the result is 0.
        return Math.max(0, (int) (tailTime / 1000));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        dayTextView = findViewById(R.id.txt_day);
        hourTextView = findViewById(R.id.txt_hour);
        minuteTextView = findViewById(R.id.txt_minute);
        secondTextView = findViewById(R.id.txt_second);
        timeTextViews = new TextView[]{dayTextView, hourTextView, minuteTextView, secondTextView};

        dayWordTextView = findViewById(R.id.word_day);
        minuteWordTextView = findViewById(R.id.word_minute);
        secondWordTextView = findViewById(R.id.word_second);
        wordTextViews = new TextView[]{dayWordTextView, minuteWordTextView, secondWordTextView};

        // One drawable is shared by the hour, minute and second boxes and the other belongs to the
        // day box; setTimeBgColor updates both.
        timeBackground = createTimeDrawable();
        dayBackground = createTimeDrawable();
        applyTimeBackgrounds();
        dayTextView.setBackground(dayBackground);

        setSuffixTextColor(suffixTextColor);
        setTimeTextColor(timeTextColor);
        setTxtTextSize(timeTextSize);
        setWordTextSize(wordTextSize);
        setWordTextColor(wordTextColor);

        applyTextStyle(textStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (visibilityController != null) {
            visibilityController.onVisibilityAggregated(isVisible);
        }
    }

    /**
     * Every time box, the day box included, first gets the shared background and the size from
     * timeBoxWidth and timeBoxHeight; the day box then gets its own background back.
     * updateTimeText may widen the day box later.
     */
    public final void applyTimeBackgrounds() {
        if (timeTextViews != null) {
            for (int i = 0, end = timeTextViews.length; i < end; i++) {
                View view = timeTextViews[i];
                if (view != null) {
                    view.setBackground(timeBackground);
                    view.getLayoutParams().height = (int) timeBoxHeight;
                    view.getLayoutParams().width = (int) timeBoxWidth;
                }
            }
            dayTextView.setBackground(dayBackground);
        }
    }

    public final void refreshDisplay() {
        updateTimeText(endTimeMillis - System.currentTimeMillis());
    }

    /**
     * Splits a duration in milliseconds into whole units and drops the part below a second. With
     * showDays, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. Without it the hours take
     * in the days, so the same value shows 25 hours. Days are capped at 999.
     */
    public final void updateTimeText(long remainDuration) {
        long duration = remainDuration / 1000;
        int seconds = (int) (duration % 60);
        int minutes = (int) ((duration / 60) % 60);

        int hours, days = 0;
        if (showDays) {
            hours = (int) ((duration / (60 * 60)) % 24);
            days = (int) (duration / (60 * 60 * 24));
            days = Math.min(999, days);
        } else {
            hours = (int) ((duration / (60 * 60)));
        }

        // The day box and its word show only for a positive day count, which never happens with
        // showDays off because days stays 0.
        boolean showDay = (days > 0);
        dayTextView.setVisibility(showDay ? VISIBLE : GONE);
        dayWordTextView.setVisibility(showDay ? VISIBLE : GONE);
        if (showDay) {
            dayTextView.setText(FormatStringUtils.format(dayFormat, (Integer) days));

            // 自动调整宽度
            int digits = days > 99 ? 3 : days > 9 ? 2 : 1;

            ViewGroup.LayoutParams layoutParams = dayTextView.getLayoutParams();
            int width = dayTextView.getWidth();
            // Each digit needs half a box width, and unless dayWidthWrap is set the box never
            // shrinks below one full width. With timeBoxWidth 40, 1 or 2 digits give 40 and 3 give
            // 60; with wrap on, 1 digit gives 20.
            int targetWidth = (int) Math.max(dayWidthWrap ? 0 : timeBoxWidth, timeBoxWidth / 2 * digits);
            // Layout params are rewritten only when the current width differs, so ticks that don't
            // change the digit count trigger no relayout.
            if (width != targetWidth) {
                layoutParams.width = targetWidth;
                dayTextView.invalidate();
                dayTextView.setLayoutParams(layoutParams);
            }
        }

        // XXX 隐藏缺位的小时
        boolean show = !hideZeroHour || (days > 0 || hours > 0);
        // With hideZeroHour, the hour box and minuteWordTextView are hidden once days and hours
        // are both zero, e.g. with 59 minutes left only minutes and seconds remain.
        hourTextView.setVisibility(show ? VISIBLE : GONE);
        minuteWordTextView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            hourTextView.setText(FormatStringUtils.format(numberFormat, (Integer) hours));
        }

        minuteTextView.setText(FormatStringUtils.format(numberFormat, (Integer) minutes));
        secondTextView.setText(FormatStringUtils.formatWithLocale(null, numberFormat, seconds));
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle) {
        return super.requestRectangleOnScreen(rectangle);
    }

    /**
     * Visibility changes matter only after a countdown has started. Showing again calls tick,
     * which redraws and reposts at once; hiding removes the pending tick.
     */
    public final void updateTicking(boolean visibility) {
        if (!started) {
            return;
        }
        if (visibility) {
            tick();
        } else {
            cancelTick();
        }
    }

    public final void applyTextStyle(int textStyle) {
        for (TextView textView : timeTextViews) {
            textView.setTypeface(null, textStyle);
        }
        for (TextView textView : wordTextViews) {
            textView.setTypeface(null, textStyle);
        }
    }

    /**
     * Unlike startTicking this always restarts: setDurationMillis clears started, then the first
     * tick runs at once.
     */
    public void startCountdown(long durationMillis) {
        setDurationMillis(durationMillis);
        started = true;
        tick();
    }

    public void cancelTick() {
        if (tickTask != null) {
            removeCallbacks(tickTask);
        }
    }

    /**
     * contains decides whether the unit words take the style as well as the numbers; the value is
     * passed to setTypeface as a style, e.g. Typeface.BOLD.
     */
    public void setTextStyle(int textStyle, boolean contains) {
        for (TextView textView : timeTextViews) {
            textView.setTypeface(null, textStyle);
        }
        if (contains) {
            for (TextView textView : wordTextViews) {
                textView.setTypeface(null, textStyle);
            }
        }
    }

    /**
     * Both drawables get the same gradient, and invalidateSelf redraws them in the views that host
     * them.
     */
    public void setTimeBgColor(@ColorInt int[] colors, GradientDrawable.Orientation orientation) {
        timeBackground.setColors(colors);
        timeBackground.setOrientation(orientation);
        //天
        dayBackground.setOrientation(orientation);
        dayBackground.setColors(colors);
        timeBackground.invalidateSelf();
        dayBackground.invalidateSelf();
    }

    public void setTimeBgColor(int color) {
        timeBackground.setColor(color);
        dayBackground.setColor(color);
        timeBackground.invalidateSelf();
        dayBackground.invalidateSelf();
    }

    public void setTimeTextColor(int textColor) {
        for (TextView textView : timeTextViews) {
            textView.setTextColor(textColor);
        }
    }

    public void setWordTextColor(int textColor) {
        for (TextView v : wordTextViews)
            v.setTextColor(textColor);
    }

    public void setWordDayTextSize(float textSize) {
        if (dayWordTextView == null) {
            return;
        }
        dayWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public final void setHorizontalPadding(View v, int left, int right) {
        if (v == null) {
            return;
        }
        v.setPadding(left, v.getPaddingTop(), right, v.getPaddingBottom());
    }

    public void setDayWordTxtColor(int dayWordTxtColor) {
        if (dayWordTextView != null) {
            // A color of 0 falls back to the general word color.
            dayWordTextView.setTextColor(dayWordTxtColor == 0 ? this.wordTextColor
                    : dayWordTxtColor);
        }
    }

    /**
     * Sizes are raw pixels, and the day word is drawn at 1.2 times the given size, e.g. 10 px
     * becomes 12 px.
     */
    public void setWordTextSize(float textSize) {
        for (TextView v : wordTextViews) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // 天的文字加大
        dayWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.2f);
    }

    /**
     * Resizes every box to the new width, the day box included; the next updateTimeText may widen
     * the day box again.
     */
    public void setTimeBgWidth(int timeBgWidth) {
        timeBoxWidth = timeBgWidth;
        applyTimeBackgrounds();
    }

    public void setDayWordTxtPaddingLR(int dayWordTxtPaddingLeft, int dayWordTxtPaddingRight) {
        setHorizontalPadding(dayWordTextView, dayWordTxtPaddingLeft, dayWordTxtPaddingRight);
    }

    public void setSuffixPaddingLR(int suffixPaddingLeft, int suffixPaddingRight) {
        setHorizontalPadding(minuteWordTextView, suffixPaddingLeft, suffixPaddingRight);
        setHorizontalPadding(secondWordTextView, suffixPaddingLeft, suffixPaddingRight);
    }

    public void setTxtTextSize(float textSize) {
        for (TextView tv : timeTextViews) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setOnCountdownListener(int interval, CountdownView.CountDownListener<CustomCountDowView> listener) {
        // Intervals below one second are raised to 1000 ms, e.g. 500 becomes 1000; the new value
        // applies from the next tick.
        this.interval = Math.max(1000, interval);
        this.countDownListener = listener;
    }

    /**
     * Lets the day box shrink below one box width, down to half a width per digit.
     */
    public void setDayWidthWrap() {
        this.dayWidthWrap = true;
    }
}
