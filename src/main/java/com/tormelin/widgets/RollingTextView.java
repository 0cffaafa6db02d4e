/*
 * Rolls the digits of one numeric string into those of another, in the manner of an odometer.
 * setText(from, to) aligns the numeric parts of both strings into RollingData by zero-padding them
 * and lining up their decimal points. roll() then either starts a linear 0 to 1 animator or drops
 * that data at once. Each animator update stores progress and invalidates, and onDraw moves each
 * changing digit by its share of the distance. Reaching progress 1 fires the scroll-end listener
 * and clears rollingData; both setText overloads stop the running animator and clear rollingData
 * before anything else.
 */
package com.tormelin.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.FrameConst;
import com.tormelin.mainutil.tutil.Utils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Objects;

/**
 * 数字滚动
 */
public class RollingTextView extends SimpleTextView {
    public static final char ZERO_CHAR = '0';
    public static final char DECIMAL_POINT_CHAR = '.';
    public static final char SPACE_CHAR = ' ';
    public static final String TAG = "RollingTextView";
    /**
     * Base roll time in ms used when duration is not positive; setText(from, to) adds 100 ms for
     * each unit of the largest digit distance.
     */
    public static final int DEFAULT_DURATION = 1000;
    /**
     * Glyph source for drawDigit, indexed by digit value so that drawText can draw a single
     * element.
     */
    public final char[] DIGITS = {ZERO_CHAR, '1', '2', '3', '4', '5', '6', '7', '8', '9',};
    /**
     * 进度，0-1
     */
    public float progress;
    /**
     * Roll time in ms from setDuration; zero or less means the time is derived from the digit
     * distance instead.
     */
    public int duration;
    public ValueAnimator animator;
    public RollingData rollingData;
    /**
     * Multiplier on progress in onDraw; at 1 the mapping from progress to digits is unchanged.
     */
    public final int scaleFactor = 1;
    public NumberScrollListener scrollEndListener;
    /**
     * Only matters for digits that get smaller: when false, those digits roll in the opposite
     * direction to the default.
     */
    public boolean scrollDown = true;
    // <editor-fold defaultstate="collapsed" desc="构造函数">

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static bridges that let the animator listener and the posted Runnable reach the instance
     * methods.
     */
    public static void updateProgress(RollingTextView view, float progress) {
        view.setProgress(progress);
    }

    public static void cancelAnimatorOnView(RollingTextView view, Animator animator) {
        view.cancelAnimator(animator);
    }

    @NonNull
    public static DecimalFormat createFormat(int intLength, int fracLength) {
        StringBuilder fmtBuilder = new StringBuilder();
        for (int i = 0; i < intLength; i++) {
            fmtBuilder.append(ZERO_CHAR);
        }

        if (fracLength > 0) {
            fmtBuilder.append(".");

            for (int i = 0; i < fracLength; i++) {
                fmtBuilder.append(ZERO_CHAR);
            }
        }
        DecimalFormat fmt = new DecimalFormat(fmtBuilder.toString());
        return fmt;
    }

    public static String formatValue(DecimalFormat fmt, float value) {
        // Without a format, the float's default string form is used.
        if (fmt == null)
            return String.valueOf(value);

        return fmt.format(value);
    }

    /**
     * Formats the value and substitutes it into valueFormat, which must hold a %s; an empty
     * valueFormat returns the formatted number alone.
     */
    public static String formatWithPattern(String valueFormat, DecimalFormat fmt, float value) {
        String s = formatValue(fmt, value);
        if (StringUtil.isEmpty(valueFormat))
            return s;

        String res = String.format(valueFormat, s);
        return res;
    }

    /**
     * Returns {first digit index, first dot at or after that digit, last digit index}, with -1 for
     * each one not found. A single loop scans forward for start and dot and backward for end at
     * the same time. For "x5." the result is {1, 2, 2}, because a dot right after the last digit
     * is counted as part of the number.
     */
    public final int[] findDigitBounds(String s) {
        int start = -1;
        int dot = -1;
        int end = -1;
        int len = s.length();

        for (int i = 0; i < len; i++) {
            char ch = s.charAt(i);
            if (start == -1 && isDigit(ch)) {
                start = i;
            }

            if (start != -1 && dot == -1 && ch == DECIMAL_POINT_CHAR) {
                dot = i;
            }

            int reverse = len - 1 - i;
            ch = s.charAt(reverse);
            if (end == -1 && isDigit(ch)) {
                end = reverse;
            }
        }

        if (dot != -1 && end != -1 && dot == end + 1) { // . 写在最后，特殊处理
            end = dot;
        }

        return new int[]{start, dot, end};
    }

    @Override
    public boolean isPerCharLayout() {
        return true;
    }

    @Override
    public String getDrawText() {
        // During a roll the text in use is the padded displayText rather than content.
        return rollingData == null ? content : rollingData.displayText;
    }
    // </editor-fold>

    public final void dispatchScrollEnd() {
        // Called from finishRolling before rollingData is cleared.
        if (scrollEndListener != null)
            scrollEndListener.onScrollEnd();
    }
    // <editor-fold defaultstate="collapsed" desc="帮助函数">

    public final void stopAnimation() {
        // The field is cleared before cancelling, so a callback fired by cancel sees no current
        // animator. When Utils.checkFrameState() is false, the cancel is posted through
        // FrameConst.runOnUiThread.
        ValueAnimator oldAnimator = animator;
        animator = null;

        if (oldAnimator != null) {
            if (Utils.checkFrameState()) {
                cancelAnimator(oldAnimator);
            } else {
                FrameConst.runOnUiThread(this, new Runnable() {
                    @Override
                    public void run() {
                        cancelAnimatorOnView(RollingTextView.this, oldAnimator);
                    }
                });
            }
        }
    }

    /**
     * Adds '0' characters to sb until it holds padding characters, at the end when suffix is true
     * and at the front otherwise, so "7" with padding 3 becomes "700" or "007". A null sb, or one
     * already at least that long, is left untouched.
     */
    public final void padDigits(StringBuilder sb, int padding, boolean suffix) {
        if (sb == null)
            return;

        int len = sb.length();
        if (len >= padding)
            return;

        int d = padding - len;
        for (int i = 0; i < d; i++) {
            if (suffix) {
                sb.append(ZERO_CHAR);
            } else {
                sb.insert(0, ZERO_CHAR);
            }
        }
    }

    // </editor-fold>
    public void notifyScrollEnd() {
        if (scrollEndListener != null)
            scrollEndListener.onScrollEnd();
    }
    // <editor-fold defaultstate="collapsed" desc="绘图">

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        String text = rollingData == null ? getContent() : rollingData.displayText;

        // Without rollingData, or with an empty targetText, the base class draws the text as
        // usual.
        if (rollingData == null) {
            super.onDraw(canvas);
            return;
        }

        String targetText = rollingData.targetText == null ? "" : rollingData.targetText;

        if (StringUtil.isEmpty(targetText)) {
            super.onDraw(canvas);
            return;
        }

        try {
            float x = getPaddingLeft();
            // fontMetrics.top is negative, so subtracting it puts the baseline that far below the
            // top padding, plus baselineOffset.
            float y = getPaddingTop() - fontMetrics.top + baselineOffset;
            int len = text.length();

            canvas.save();

            // 只绘制视图范围内的内容
            canvas.clipRect(0, 0, getWidth(), getHeight());

            // displayText and targetText have equal length when built by setText(from, to); a
            // missing target character counts as a space, so that position is drawn unchanged.
            int curLen = targetText.length();
            int height = getHeight();
            for (int i = 0; i < len; i++) {
                char ch1 = text.charAt(i);

                char ch2 = SPACE_CHAR;
                if (i < curLen) {
                    ch2 = targetText.charAt(i);
                }

                // Centres the glyph in its cell; cellWidths and charWidths need an entry for every
                // index of displayText.
                float left = x + (this.cellWidths[i] - this.charWidths[i]) / 2F;

                // Only a digit that changes is animated; every other character stays on the
                // baseline.
                if (ch1 != ch2 && isDigit(ch1) && isDigit(ch2)) {
                    // Holds the signed distance ch2 - ch1, so it is negative when the digit gets
                    // smaller.
                    int decrease = ch2 - ch1;

                    boolean decreasing = decrease < 0;
                    // 不向下滚动且数字变小时，反向滚动
                    boolean reverse = !scrollDown && decreasing;

                    int h = Math.abs(height * decrease);
                    // Each digit advances speed/|decrease| times faster than progress, capped at
                    // 1. Because speed is the largest distance, that digit ends exactly at
                    // progress 1 and nearer digits end earlier; with speed 9 and '2' to '7'
                    // (distance 5), p is 1 from progress 5/9 on.
                    float p = Math.min(1, scaleFactor * progress * rollingData.speed / Math.abs(decrease));
                    // ch is the digit now passing and offset is the part of one cell height
                    // scrolled past it. Example: height 40, '2' to '7', speed 5, progress 0.3 give
                    // p = 0.3, ch = '3', h = 200 and offset = 60 % 40 = 20, so 3 is drawn 20 px
                    // down and 4 is drawn 20 px up.
                    char ch = (char) (ch1 + (int) (decrease * p));
                    int offset = (int) (h * p) % height;
                    int dy = reverse ? -offset : offset;

                    int digit = ch - ZERO_CHAR;
                    drawDigit(canvas, digit, left, y + dy);
                    // Between two digits, the next digit toward the target is drawn one cell
                    // height away on the side the roll comes from; values outside 0-9 are skipped.
                    if (offset > 0) { // 绘制第二个数字
                        if (decreasing) {
                            digit -= 1;
                        } else {
                            digit += 1;
                        }

                        dy += reverse ? height : -height;

                        if (digit >= 0 && digit < 10) {
                            drawDigit(canvas, digit, left, y + dy);
                        }
                    }
                } else {
                    canvas.drawText(text, i, i + 1, left, y, textPaint);
                }

                x += cellWidths[i];
            }

            canvas.restore();
        } catch (Throwable e) {
            Objects.toString(rollingData);
        }
    }

    /**
     * Draws one glyph from DIGITS; an index outside 0-9 draws nothing.
     */
    public final void drawDigit(Canvas canvas, int idx, float x, float y) {
        if (idx < 0 || idx >= DIGITS.length)
            return;

        canvas.drawText(DIGITS, idx, 1, x, y, textPaint);
    }

    // </editor-fold>
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setScrollDown(boolean scrollDown) {
        this.scrollDown = scrollDown;
    }

    public void setScrollEndCallBack(NumberScrollListener scrollEndListener) {
        this.scrollEndListener = scrollEndListener;
    }

    @Override
    public void setText(String text) {
        // Plain text ends any roll, so the rolling data is dropped and the animator stopped before
        // the text is stored.
        rollingData = null;
        stopAnimation();
        super.setText(text);
    }

    /**
     * Called when a roll reaches progress 1.
     */
    public interface NumberScrollListener {
        void onScrollEnd();
    }

    // <editor-fold defaultstate="collapsed" desc="数据类">
    public static class RollingData {
        /**
         * 目标字串
         */
        public String targetText;
        /**
         * 用于显示的字串
         */
        public String displayText;
        /**
         * Animator length in ms, taken from duration or from the default formula.
         */
        public int durationMs;
        /**
         * Largest digit distance between the aligned strings, at least 1; onDraw scales each
         * digit's progress by it.
         */
        public int speed = 10;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="滚动逻辑">

    public final void finishRolling() {
        // The listener fires first, then the rolling data is cleared so that getDrawText and
        // onDraw fall back to content.
        dispatchScrollEnd();
        clearRolling(false);
    }

    public final void setProgress(float p) {
        progress = p;
        invalidate();

        // The linear animator ends on exactly 1f, so this equality holds on its last update.
        if (progress == 1.0f) { // 结束
            finishRolling();
        }
    }

    public final void reset() {
        clearRolling(false);
    }

    public final void clearRolling(boolean stop) {
        rollingData = null;
        refresh(stop);
    }

    /**
     * Needs rollingData, whose durationMs sets the animation length; roll() only calls this when
     * rollingData is set.
     */
    public final void startAnimation() {
        stopAnimation();

        animator = ValueAnimator.ofFloat(0, 1f);
        // The listener holds the view only weakly, so updates are skipped once the view has been
        // collected.
        final WeakReference weakView = new WeakReference(this);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                RollingTextView view = (RollingTextView) weakView.get();
                if (view == null)
                    return;

                Float value = (Float) animation.getAnimatedValue();
                updateProgress(view, value);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(rollingData.durationMs);
        animator.start();
    }

    /**
     * Prepares rollingData for roll(). Equal strings, an empty to, or a side without digits leave
     * rollingData null. An empty to shows from instead of to.
     */
    public void setText(String from, String to) {
        rollingData = null;

        progress = 0.0f;
        stopAnimation();

        if (StringUtil.isEmpty(to)) {
            super.setText(from);
            return;
        }

        // Equal strings prepare nothing, and to is shown as plain text.
        if (!Objects.equals(from, to)) {
            int[] range1 = findDigitBounds(from);
            int start1 = range1[0];
            int end1 = range1[2];
            int dot1 = range1[1];

            int[] range2 = findDigitBounds(to);
            int start2 = range2[0];
            int end2 = range2[2];
            int dot2 = range2[1];

            if (start1 == -1 && end1 == -1) { // 无需处理
                super.setText(to);
                return;
            }

            if (start2 == -1 && end2 == -1) { // 目标字串没有数字
                super.setText(to);
                return;
            }

            // Both strings reuse the prefix and postfix of from, so only the numeric part of to is
            // used while rolling.
            String prefix1 = start1 == -1 ? "" : from.substring(0, start1);
            String postfix1 = end1 == -1 ? "" : from.substring(end1 + 1);
            StringBuilder str1 = new StringBuilder(from.substring(start1, end1 + 1));
            StringBuilder str2 = new StringBuilder(to.substring(start2, end2 + 1));

            int len = Math.max(str1.length(), str2.length());
            // Integers are aligned on the right by padding at the front, so 7 and 120 become 007
            // and 120.
            if (dot2 == -1 && dot1 == -1) {
                padDigits(str1, len, false);
                padDigits(str2, len, false);
            } else {
                // When either side has a point, both get one, the points are lined up with leading
                // zeros, and the fractions are padded at the end. Example: 9.5 and 10 become 9.5
                // and 10., then 09.5 and 10.0.
                if (dot1 == -1)
                    str1.append(DECIMAL_POINT_CHAR);
                if (dot2 == -1)
                    str2.append(DECIMAL_POINT_CHAR);

                String dot = String.valueOf(DECIMAL_POINT_CHAR);

                int dotPos1 = str1.indexOf(dot);
                int dotPos2 = str2.indexOf(dot);
                int diff = dotPos1 - dotPos2;
                diff = Math.abs(diff);
                for (int i = 0; i < diff; i++) {
                    if (dotPos1 > dotPos2) {
                        str2.insert(0, ZERO_CHAR);
                    } else {
                        str1.insert(0, ZERO_CHAR);
                    }
                }

                len = Math.max(str1.length(), str2.length());
                padDigits(str1, len, true);
                padDigits(str2, len, true);
            }

            // For 09.5 and 10.0 the digit distances are 1, 9 and 5, so maxDiff is 9 and the
            // default duration is 1000 + 900 = 1900 ms.
            int maxDiff = 1;
            for (int i = 0; i < len; i++) {
                char ch1 = str1.charAt(i);
                char ch2 = str2.charAt(i);
                if (!isDigit(ch1)) continue;
                if (!isDigit(ch2)) continue;

                int diff = Math.abs(ch2 - ch1);
                maxDiff = Math.max(maxDiff, diff);
            }

            String text1 = prefix1 + str1 + postfix1;
            String text2 = prefix1 + str2 + postfix1;
            rollingData = new RollingData();
            rollingData.speed = maxDiff;

            rollingData.displayText = text1;
            rollingData.targetText = text2;

            int time = duration;
            if (time <= 0) { // 使用默认算法
                time = DEFAULT_DURATION + maxDiff * 100; // 滚动距离越大，耗时越大
            }
            rollingData.durationMs = time;
        }
        // content becomes to in every case; while rolling, onDraw draws displayText instead.
        super.setText(to);
    }

    /**
     * Returns whether a roll was prepared. An animated roll runs the animator; otherwise the data
     * is cleared at once through clearRolling(true).
     */
    public boolean roll(boolean animated) {
        if (rollingData != null) { // 有需要滚动的文字
            if (animated) {
                startAnimation();
            } else {
                clearRolling(true);
            }

            return true;
        }

        return false;
    }

    public final void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.cancel(); // cancel可能回调 AnimatorListener::onAnimationEnd
        }
    }
    // </editor-fold>
}
