/*
 * Animates a text change by finding the first number in each text, scaling both numbers to
 * integers by a power of ten, and stepping between them by the largest power of ten that divides
 * their difference. setText(target, true) builds RollingData and calls finishScroll, which
 * advances one step and starts an animator running progress from 1 to 0. When a step ends,
 * finishScroll runs again until currentValue equals targetValue; the listener then fires and
 * rollingData is cleared. onDraw slides and cross-fades each changed character between fromText
 * and displayText. Both setText overloads cancel the running animator, clear rollingData and
 * restore the paint alpha first.
 */
package com.tormelin.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.FrameConst;
import com.tormelin.mainutil.tutil.Utils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScrollNumberTextView extends SimpleTextView {
    public static final String TAG = "RollingTextView";

    /**
     * Non-null only while a scroll is running; onDraw, getDrawText and finishScroll all check it.
     */
    public RollingData rollingData;
    public ScrollCompleteListener listener;
    public ValueAnimator animator;
    /**
     * Runs from 1 to 0 within each step: at 1 fromText sits on the baseline, at 0 displayText
     * does.
     */
    public float progress = 0f;
    // <editor-fold defaultstate="collapsed" desc="构造函数">

    public ScrollNumberTextView(Context context) {
        this(context, null);
    }

    public ScrollNumberTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollNumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static float getProgress(ScrollNumberTextView view) {
        return view.progress;
    }

    public static void setProgress(ScrollNumberTextView view, float progress) {
        view.progress = progress;
    }

    public static void finishScrollOnView(ScrollNumberTextView view) {
        view.finishScroll();
    }

    public static void cancelAnimatorOnView(ScrollNumberTextView view, Animator animator) {
        view.cancelAnimator(animator);
    }

    private void notifyScrollComplete() {
        if (listener != null)
            listener.onScrollComplete();
    }

    /**
     * Detaches the current animator first, so callbacks fired by cancel find none running; when
     * Utils.checkFrameState() is false the cancel is posted through FrameConst.runOnUiThread.
     */
    private void cancelRunningAnimator() {
        ValueAnimator oldAnimator = animator;
        animator = null;

        if (oldAnimator != null) {
            if (Utils.checkFrameState()) {
                cancelAnimator(oldAnimator);
            } else {
                FrameConst.runOnUiThread(this, new Runnable() {
                    @Override
                    public void run() {
                        cancelAnimatorOnView(ScrollNumberTextView.this, oldAnimator);
                    }
                });
            }
        }
    }

    /**
     * Runs one step, with progress falling from 1 to 0 on an accelerating curve over durationMs.
     * Reaching 0 calls finishScroll, which either starts the next step or ends the scroll. Needs
     * rollingData.
     */
    private void startAnimation() {
        cancelRunningAnimator();

        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
                if (progress == 0f) {
                    finishScroll();
                }
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(rollingData.durationMs);
        animator.start();
    }

    /**
     * Cancels the animator and forgets it if it is still the current one.
     */
    private void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.cancel(); // cancel可能回调 AnimatorListener::onAnimationEnd
            if (this.animator == animator)
                this.animator = null;
        }
    }

    @Override
    public boolean isPerCharLayout() {
        return true;
    }

    @Override
    public String getDrawText() {
        // finishScroll compares the length of this text with charWidths to decide whether a
        // relayout is needed.
        return rollingData == null ? content : rollingData.displayText;
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="绘图">

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        String text = rollingData == null ? getContent() : rollingData.displayText;

        if (rollingData == null) {
            super.onDraw(canvas);
            return;
        }

        // fromText is only set once a step has run; until then the base class draws.
        String fromText = rollingData.fromText == null ? "" : rollingData.fromText;
        if (StringUtil.isEmpty(fromText)) {
            super.onDraw(canvas);
            return;
        }

        try {
            float x = getPaddingLeft();
            float y = getPaddingTop() - fontMetrics.top + baselineOffset;
            int len = text.length();

            canvas.save();
            // 只绘制视图范围内的内容
            canvas.clipRect(0, 0, getWidth(), getHeight());

            int curLen = fromText.length();
            int height = getHeight();
            // Increasing values move up: each new character comes in from one cell below while the
            // old one leaves one cell above. Decreasing values move the other way.
            int dir = rollingData.step > 0 ? height : -height;
            boolean integerPart = true;
            for (int i = 0; i < len; i++) {
                char ch1 = text.charAt(i);
                // Characters before the first digit are paired with fromText at the same index;
                // from the first digit on they are paired from the right end, so numbers of
                // different lengths line up on their last character.
                if (integerPart && isDigit(ch1)) {
                    integerPart = false;
                }
                char ch2 = 0;
                int index;
                if (integerPart) {
                    index = i;
                } else {
                    // Example: 999 to 1000 gives len 4 and curLen 3, so the leading 1 has index -1
                    // and no old character, while each zero pairs with a nine.
                    index = curLen - len + i;
                }
                if (index >= 0) {
                    ch2 = fromText.charAt(index);
                }

                float left = x + (this.cellWidths[i] - this.charWidths[i]) / 2F;
                x += cellWidths[i];

                // Unchanged characters are drawn opaque; for a changed one the new character fades
                // in as progress falls while the old one fades out.
                if (ch1 == ch2) {
                    textPaint.setAlpha(255);
                    canvas.drawText(text, i, i + 1, left, y, textPaint);
                } else {
                    textPaint.setAlpha((int) ((1 - progress) * 255));
                    canvas.drawText(text, i, i + 1, left, y + progress * dir, textPaint);

                    // ch2 stays 0 where there is no old character to draw.
                    if (ch2 != 0) {
                        textPaint.setAlpha((int) (progress * 255));
                        canvas.drawText(fromText, index, index + 1, left, y - (1 - progress) * dir, textPaint);
                    }
                }
            }

            canvas.restore();
        } catch (Throwable e) {
            Objects.toString(rollingData);
        }
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="滚动逻辑">

    public final void finishScroll() {
        if (rollingData == null)
            return;

        // Another step follows. A change in length, as in 999 to 1000, needs a new per-character
        // layout before that step is drawn.
        if (rollingData.stepTowardTarget()) { // 继续滚动
            if (rollingData.lengthDiffers()) {
                requestLayout();
            }

            startAnimation();
        } else {
            // onDraw leaves the paint at a cross-fade alpha, so it is reset before plain drawing
            // resumes.
            textPaint.setAlpha(255);
            notifyScrollComplete();

            rollingData = null;
            String text = getDrawText();
            // With rollingData cleared, getDrawText returns content, whose length may differ from
            // the last displayText that was laid out.
            if (charWidths.length != text.length()) {
                requestLayout();
            }
        }
    }

    public void completeScroll() {
        if (listener != null) {
            listener.onScrollComplete();
        }
    }

    /**
     * Scrolls the first number of the current content toward the first number in target, and
     * stores target as content in every case. Equal texts only fire the listener, and only when
     * scroll is true.
     */
    public void setText(String target, boolean scroll) {
        cancelRunningAnimator();
        rollingData = null;
        textPaint.setAlpha(255);

        String curText = getContent();
        boolean textDifferent = !Objects.equals(curText, target);
        if (textDifferent) {
            if (scroll) {
                // Matches an optionally signed decimal such as -3, 12.5 or .75; only the first
                // match in each string is used.
                Pattern pattern = Pattern.compile("[-+]?[0-9]*\\.?[0-9]+");
                // If the current text has no number, v1 stays 0 and wrapFormat stays empty, so the
                // steps show the bare number.
                float v1 = 0;
                float v2 = 0;
                String wrapFormat = "";
                int frDitsLength = 0;

                try {
                    Matcher matcher = pattern.matcher(curText);
                    if (matcher.find()) {
                        String digit = curText.substring(matcher.start(), matcher.end());
                        v1 = Float.parseFloat(digit);
                        int index = digit.indexOf(".");
                        if (index != -1) {
                            frDitsLength = digit.length() - index - 1;
                        }
                        // The matched number in the current text becomes %s, and any other % is
                        // doubled. The rolled strings keep this surrounding text, while target is
                        // what gets stored as content.
                        wrapFormat = curText.substring(0, matcher.start()).replace("%", "%%") + "%s"
                                + curText.substring(matcher.end()).replace("%", "%%");
                    }
                } catch (Throwable e) {
                    LogManager.logError(e);
                    AnalyticsSa.reportException(e);
                }

                int toDitsLength = 0;
                try {
                    Matcher matcher = pattern.matcher(target);
                    if (matcher.find()) {
                        String digit = target.substring(matcher.start(), matcher.end());
                        v2 = Float.parseFloat(digit);
                        int index = digit.indexOf(".");
                        if (index != -1) {
                            toDitsLength = digit.length() - index - 1;
                        }
                    }
                } catch (Throwable e) {
                    LogManager.logError(e);
                    AnalyticsSa.reportException(e);
                }

                // Both values are scaled by ten to the larger fraction length so the work is done
                // in integers: 1.5 and 2.25 become 150 and 225 with multiplier 100.
                toDitsLength = Math.max(frDitsLength, toDitsLength);
                int multiplier = 1;
                if (toDitsLength > 0) {
                    multiplier = (int) Math.pow(10, toDitsLength);
                }

                int int1 = Math.round(v1 * multiplier);
                int int2 = Math.round(v2 * multiplier);
                int delta = int2 - int1;
                if (delta != 0) {
                    // step is the largest power of ten, signed like delta, that divides delta, so
                    // digits below it never change. Example: delta 300 goes 1, 10, 100 and stops
                    // because 300 % 1000 is not 0.
                    int step = delta > 0 ? 1 : -1;
                    while (true) {
                        int tmp = step * 10;
                        if (delta % tmp == 0) { // 能被10整除表示不是尾数
                            step = tmp;
                        } else {
                            break;
                        }
                    }

                    // In both branches currentValue starts at int1 and targetValue is int2;
                    // because delta is a multiple of step, stepping lands on targetValue exactly.
                    int target1 = Math.max(int1, int2);
                    int cur1 = Math.min(int1, int2);
                    rollingData = new RollingData();
                    rollingData.wrapFormat = wrapFormat;
                    rollingData.displayText = curText;
                    rollingData.targetValue = step > 0 ? target1 : cur1;
                    rollingData.currentValue = step < 0 ? target1 : cur1;
                    rollingData.divisor = multiplier;
                    rollingData.valueFormat = "%d";
                    // With fraction digits, valueFormat prints that many decimals, such as %.02f
                    // for two.
                    if (toDitsLength > 0) {
                        rollingData.valueFormat = "%.0" + toDitsLength + "f";
                    }

                    rollingData.step = step;
                    int steps = Math.abs(rollingData.targetValue - rollingData.currentValue);
                    // durationMs is per step and aims at about 3 s in total: delta 300 with step
                    // 100 gives 3 steps of 1000 ms, and delta 25 with step 1 gives 25 steps of 120
                    // ms. Each step lasts at least 100 ms, so more than 30 steps take longer.
                    int duration = steps > 0 ? 3000 * step / steps : step; // 总滚动时长约3秒
                    duration = Math.abs(duration);
                    if (duration < 100) {
                        duration = 100;
                    }
                    rollingData.durationMs = duration;
                    // Starts the first step at once.
                    finishScroll();
                } else {
                    // The texts differ but their numbers are equal at this precision, as with 1.0
                    // and 1.00, so nothing scrolls.
                    notifyScrollComplete();
                }
            }
        } else {
            if (scroll) {
                notifyScrollComplete();
            }
        }
        // content becomes target at once; onDraw keeps showing the RollingData strings until the
        // scroll ends.
        super.setText(target);
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="数据类">
    public static class RollingData {
        /**
         * Text of the value before the current step; null until the first step has run.
         */
        public String fromText;
        /**
         * 完整显示字串，非数字字串部分不变
         */
        public String displayText;
        /**
         * 包装字串。 eg: %s猫， %s为占位符
         */
        public String wrapFormat;
        /**
         * 使用String.format格式化数字的字符串， eg: %.02f
         */
        public String valueFormat;
        /**
         * 当前数字
         */
        public int currentValue;
        /**
         * 目标数字。<br/>
         * A: step > 0, 从小变到大， 则 curNumber = min(n1, n2), targetNumber = max(n1, n2)<br/>
         * B: step < 0, 从大变到小， 则curNumber = max(n1, n2)， targetNumber = min(n1, n2)<br/>
         * 所以 steps = (targetNumber - curNumber) / step，一定为正数
         */
        public int targetValue;
        /**
         * 数字真实值 = 数字实际值 / divisor
         */
        public int divisor;
        /**
         * 每一步滚动动画的时长
         */
        public int durationMs;
        /**
         * 步进值
         */
        public int step;

        /**
         * 目前滚动之后的值是否需要更新数字长度
         * 如 999 --> 1000 需要在某一步后更新长度， 否则绘图有问题
         */
        public final boolean lengthDiffers() {
            if (displayText != null && fromText != null) {
                return displayText.length() != fromText.length();
            }
            return false;
        }

        /**
         * Turns a scaled integer back into text: with divisor 100 and valueFormat %.02f, 1234
         * becomes 12.34.
         */
        public final String formatValue(int v) {
            if (divisor == 1) // 优化，减除法
                return String.valueOf(v);
            return String.format(valueFormat, (float) v / divisor);
        }

        /**
         * Puts the formatted number in place of the %s in wrapFormat; an empty wrapFormat returns
         * the number alone.
         */
        public final String formatWithWrap(int v) {
            String s = formatValue(v);
            if (StringUtil.isEmpty(wrapFormat))
                return s;
            String res = String.format(wrapFormat, s);
            return res;
        }

        /**
         * Moves one step, putting the old value in fromText and the new value in displayText.
         * Returns false without changing anything once currentValue equals targetValue.
         */
        public boolean stepTowardTarget() {
            if (targetValue == currentValue) // 结束
                return false;

            int tmp = currentValue;
            currentValue += step;

            fromText = formatWithWrap(tmp);
            displayText = formatWithWrap(currentValue);

            return true;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Listener">
    public interface ScrollCompleteListener {
        void onScrollComplete();
    }

    public void setScrollEndCallBack(ScrollCompleteListener listener) {
        this.listener = listener;
    }

    // </editor-fold>
    @Override
    public void setText(String text) {
        // Plain text ends any scroll and resets the cross-fade alpha that onDraw may have left on
        // the paint.
        cancelRunningAnimator();
        rollingData = null;
        textPaint.setAlpha(255);
        super.setText(text);
    }
}
