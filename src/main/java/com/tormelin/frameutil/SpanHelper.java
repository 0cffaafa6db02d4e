/*
 * Builds SpannableStrings that style either a whole text or the substrings matched by an integer
 * or decimal regex. Apart from strikethrough and splitAroundNumber, the entry points fill a
 * SpanStyle through buildStyledSpan or take one in, and all end in applySpans. applySpans walks
 * the regex matches and hands each chosen range to applyStyle, which adds one span per style field
 * that is set. splitAroundNumber stands apart: it cuts a string around its first number.
 */
package com.tormelin.frameutil;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.span.VerticalTextSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanHelper {

    /**
     * Matches an optional minus sign and digits, so in "from -5 to 12" the matches are "-5" and
     * "12". A leading plus sign is not included.
     */
    public static final String INTEGER_REGEX = "-?\\d+";
    /**
     * Matches an optional sign, optional digits, an optional dot and at least one digit. "3.50"
     * and "+.5" match whole, while "1.2.3" yields "1.2" and then ".3".
     */
    public static final String FLOAT_REGEX = "[-+]?[0-9]*\\.?[0-9]+";
    public static final String PLUS_OR_PERCENT_REGEX = "\\+|\\%";

    /**
     * 添加删除线
     */
    public static SpannableString strikethrough(CharSequence originStr) {
        // Strikes through the whole text with one span from 0 to its length. It does not go
        // through applySpans, so it has no empty-text check.
        SpannableString spans = new SpannableString(originStr);
        spans.setSpan(new StrikethroughSpan(), 0, originStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spans;
    }

    /**
     * Scales every decimal number by sizeChange. Style 0 makes applyStyle add a StyleSpan with
     * style 0 too, and color 0 adds no color span.
     */
    public static SpannableString relativeSize(Context context, CharSequence originStr, float sizeChange) {
        return applyDecimalSpan(context, originStr, sizeChange, 0, 0);
    }


    /**
     * Like relativeSize, but with a text color and style -1, so no StyleSpan is added. A size of 0
     * or less skips the size span.
     */
    public static SpannableString numberSpanWithColor(Context context, CharSequence content, float size, int textColor) {
        return applyDecimalSpan(context, content, size, textColor, -1);
    }

    /**
     * 应用小数类型的Span
     */
    public static SpannableString applyDecimalSpan(Context context, CharSequence text,
                                                   float sizeChange, int color, int styleInt) {
        // A matchIndex of -1 styles every decimal match.
        return buildStyledSpan(context, text, FLOAT_REGEX, sizeChange, color, styleInt, -1);
    }

    /**
     * 应用小数类型的Span到指定位置
     */
    public static SpannableString applyDecimalSpanAt(Context context, CharSequence originStr,
                                                     float size, int color, int styleInt, int matchIndex) {
        // matchIndex counts matches from 0, so 1 styles only the second decimal number. An index
        // past the last match styles nothing.
        return buildStyledSpan(context, originStr, FLOAT_REGEX, size, color, styleInt, matchIndex);
    }

    /**
     * 应用整数类型的Span
     */
    public static SpannableString applyIntegerSpan(Context context, CharSequence text, float sizeChange) {
        // Color 0 means no ForegroundColorSpan is added, so only the size changes.
        return applyIntegerSpanStyled(context, text, sizeChange, 0, -1);
    }

    /**
     * 应用整数类型的Span，附带颜色
     */
    public static SpannableString applyIntegerSpanWithColor(Context context, CharSequence text, float sizeChange, int color) {
        return applyIntegerSpanStyled(context, text, sizeChange, color, -1);
    }

    public static SpannableString applyIntegerSpanStyled(Context context, CharSequence text,
                                                         float sizeChange, int color, int matchIndex) {
        // Style is fixed to -1, so these integer helpers never add a StyleSpan. A matchIndex of -1
        // styles every integer.
        return buildStyledSpan(context, text, INTEGER_REGEX, sizeChange, color, -1, matchIndex);
    }

    /**
     * 为整数应用颜色
     */
    public static SpannableString applyIntegerColor(Context context, CharSequence originStr, int color) {
        // Size 0 fails applyStyle's positive check, so only the color is applied.
        return applyIntegerSpanStyled(context, originStr, 0, color, -1);
    }


    /**
     * 应用SpanStyle到所有整数
     *
     * @param originStr 原始文本
     * @param style     SpanStyle 对象，包含颜色、粗体、斜体、删除线、下划线等样式
     * @return SpannableString 处理后的结果
     */
    public static SpannableString applyIntegerStyle(CharSequence originStr, SpanStyle style) {
        // A SpanStyle made with the no-argument constructor has style 0, not NONE. Unless style is
        // set to SpanStyle.NONE, a StyleSpan with style 0 is added to each match.
        return applySpans(originStr, INTEGER_REGEX, style, -1);
    }

    /**
     * 应用SpanStyle到指定位置的整数
     *
     * @param originStr 原始文本
     * @param style     SpanStyle 对象，包含颜色、粗体、斜体、删除线、下划线等样式
     * @param matchIndex 要匹配的整数索引
     * @return SpannableString 处理后的结果
     */
    public static SpannableString applyIntegerStyleAt(CharSequence originStr, SpanStyle style, int matchIndex) {
        return applySpans(originStr, INTEGER_REGEX, style, matchIndex);
    }


    /**
     * Fields not taken as arguments keep their defaults: strikethrough and underline false,
     * absoluteSize and verticalMargin 0. None of those spans are added.
     */
    public static SpannableString buildStyledSpan(Context context, CharSequence text,
                                                  String regex, float sizeChange,
                                                  int color, int styleInt, int matchIndex) {
        // 创建 SpanStyle 对象
        SpanStyle style = new SpanStyle();
        style.relativeSize = sizeChange;
        style.color = color;
        style.style = styleInt;

        return applySpans(text, regex, style, matchIndex);
    }


    /**
     * 应用SpanStyle到所有匹配项
     *
     * @param originStr 原始文本
     * @param style     SpanStyle 对象，包含颜色、粗体、斜体、删除线、下划线等样式
     * @return SpannableString 处理后的结果
     */
    public static SpannableString applyStyleToAll(CharSequence originStr, SpanStyle style) {
        return applySpans(originStr, null, style, -1);
    }

    /**
     * Returns null for null or empty text. If StringUtil.isEmpty reports the regex empty, the
     * style covers the whole text. An exception part way, such as a bad regex, returns the copy
     * with only the spans added before it.
     */
    public static SpannableString applySpans(CharSequence text, String regex, SpanStyle style, int matchIndex) {
        SpannableString spans = null;
        try {
            if (TextUtils.isEmpty(text)) {
                return spans;
            }
            spans = new SpannableString(text);

            if (!StringUtil.isEmpty(regex)) {
                Matcher matcher = Pattern.compile(regex).matcher(text);
                // matchCount starts at -1 and is raised before each test, so the first match has
                // index 0. For "Buy 3 get 12" with INTEGER_REGEX, matchIndex 1 styles only "12",
                // while -1 styles both.
                int matchCount = -1;
                while (matcher.find()) {
                    matchCount++;
                    // 检查是否是指定位置的匹配项
                    if (matchIndex == -1 || matchCount == matchIndex) {
                        applyStyle(spans, matcher.start(), matcher.end(), style);
                    }
                }
            } else {
                applyStyle(spans, 0, text.length(), style);
            }
            return spans;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spans;
    }

    /**
     * 拆分字符串，返回一个长度为 3 的字符串数组：
     * 1. 数字前面的内容
     * 2. 第一个数字
     * 3. 数字后面的内容
     * <p>
     * 如果字符串中没有数字，则返回长度为 3 的数组：
     * 1. 空字符串
     * 2. 原字符串
     * 3. 空字符串
     *
     * @param str 待拆分的字符串
     * @return String[] 字符串数组
     */
    public static String[] splitAroundNumber(String str) {
        // 创建结果数组，默认如果没有数字，则结果为：空 原字符串 空
        String[] results = {"", "", ""};

        // Input that StringUtil.isEmpty treats as empty skips all of this and returns three empty
        // strings.
        if (!StringUtil.isEmpty(str)) {
            try {
                // 正则表达式，用来匹配数字（支持正负号和小数点）
                String regex = "[-+]?[0-9]*\\.?[0-9]+";
                // Uses the same pattern as FLOAT_REGEX, so a sign belongs to the number. "x-5y"
                // splits into "x", "-5", "y", and "Save 20% now" into "Save ", "20", "% now".
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(str);

                // 如果找到数字，则进行拆分
                if (matcher.find()) {
                    int start = matcher.start(); // 数字开始的位置
                    int end = matcher.end();     // 数字结束的位置

                    String number = str.substring(start, end); // 提取数字
                    String before = str.substring(0, start);   // 数字前面的内容
                    String after = str.substring(end);         // 数字后面的内容

                    results[0] = before;
                    results[1] = number;
                    results[2] = after;

                    return results;
                }
            } catch (Throwable e) {
                // A failure is logged and reported, then falls through to the no-number result
                // below.
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }

            // 如果没有数字，则返回默认结果
            results[0] = "";
            results[1] = str;
            results[2] = "";
        }

        return results;
    }

    /**
     * 将样式应用到指定区间
     */
    public static void applyStyle(SpannableString span, int start, int end, SpanStyle style) {
        // 应用相对大小变化
        if (style.relativeSize > 0) {
            // Each field adds its own span over the same start to end range, so one range can get
            // size, color, style, strike, underline and vertical spans together. Zero or negative
            // sizes count as unset.
            span.setSpan(new RelativeSizeSpan(style.relativeSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (style.absoluteSize > 0) {
            // AbsoluteSizeSpan's one-argument constructor takes the size in pixels.
            span.setSpan(new AbsoluteSizeSpan(style.absoluteSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 应用前景颜色
        if (style.color != 0) {
            // Color 0 is treated as unset, so a fully transparent color cannot be applied here.
            span.setSpan(new ForegroundColorSpan(style.color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 应用文本样式
        if (style.style >= 0) {
            // Any value of 0 or above adds a StyleSpan, 0 included. Only negatives such as NONE
            // skip it.
            span.setSpan(new StyleSpan(style.style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 应用删除线
        if (style.strikethrough) {
            span.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 应用下划线
        if (style.underline) {
            span.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 应用垂直文本
        if (style.verticalMargin > 0) {
            span.setSpan(new VerticalTextSpan(style.verticalMargin), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }


    /**
     * 样式类，用于扩展和简化样式应用逻辑
     */
    public static class SpanStyle {

        /**
         * The style value that makes applyStyle skip the StyleSpan.
         */
        public static final int NONE = -1;
        public int color;
        public int style; // Typeface.BOLD, Typeface.ITALIC 等
        public boolean strikethrough;
        public boolean underline;
        /**
         * Multiplier for RelativeSizeSpan; a value of 0 or less adds no size span.
         */
        public float relativeSize;
        public int absoluteSize; // px
        public float verticalMargin;
        public int flag;

        public SpanStyle() {
        }

        public SpanStyle(int i) {
        }
    }
}
