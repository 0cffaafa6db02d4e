/*
 * Colors search keywords inside text using spans. highlightKeyword uses a resource flag to choose
 * between plain regex matching and a Spanish-product word matcher. Both paths end in
 * highlightRange, which adds two spans over each match. highlightWords tries looser and looser
 * stages: an exact substring, then a word-boundary pattern, then a loose pattern that allows
 * spaces, apostrophes and hyphens between letters, and then the same two patterns for each split
 * word. Each later stage runs only if the earlier ones found nothing.
 */
package com.tormelin.mainutil;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frameutil.ResourceExtractor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighLightTextHelper {
    /**
     * 设置字体高亮着色
     *
     * @param spannableString
     * @param start
     * @param end
     */
    public static void highlightRange(SpannableString spannableString, int start, int end) {
        // The context is captured for the anonymous span below.
        Context context = ApplicationInit.appContext;
        spannableString.setSpan(new ForegroundColorSpan(ApplicationInit.appContext.getResources().getColor(R.color.text_color_for_high_light)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A scale of 1.0 keeps the text size the same, while the overrides set the highlight color
        // during both the measure and draw passes.
        spannableString.setSpan(new RelativeSizeSpan(1.0f) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(
                        R.color.text_color_for_high_light));
            }

            @Override
            public void updateMeasureState(TextPaint paint) {
                super.updateMeasureState(paint);
                paint.setColor(context.getResources().getColor(
                        R.color.text_color_for_high_light));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 字体高亮
     *
     * @param matcher         正则规则
     * @param spannableString
     */
    public static void highlightMatch(Matcher matcher, SpannableString spannableString) {
        // The match offsets index into spannableString, so the matcher must have run over this
        // same text.
        int start = matcher.start();
        int end = matcher.end();
        highlightRange(spannableString, start, end);
    }

    /**
     * 书城国际版与本地有别
     *
     * @param originString
     * @param searchKey
     * @return
     */
    public static CharSequence highlightKeyword(CharSequence originString,
                                                String searchKey) {
        if (ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product)) {
            return highlightWords(originString, searchKey);
        } else {
            return highlightByRegex(originString, searchKey);
        }
    }

    /**
     * 根据正则规则将查找的字段进行高亮着色
     *
     * @param originString
     * @param searchKey
     * @return
     */
    public static CharSequence highlightByRegex(CharSequence originString,
                                                String searchKey) {
        try {
            if (StringUtil.isEmpty(searchKey)) {
                return originString;
            }

            SpannableString spannableString = new SpannableString(originString);
            // The key is compiled as a regex as it stands, so metacharacters act as regex syntax.
            // An invalid key throws, and the catch returns the original text.
            Matcher matcher = Pattern.compile(searchKey).matcher(spannableString);
            boolean matched = false;
            while (matcher.find()) {
                highlightMatch(matcher, spannableString);
                matched = true;
            }
            // If the whole key never matches and is longer than one character, each of its
            // characters is highlighted on its own; for example, key "ab" on "bat" marks "b" and
            // "a".
            if (!matched && searchKey.length() > 1) {
                matcher = Pattern.compile("[" + searchKey + "]").matcher(spannableString);
                while (matcher.find()) {
                    highlightMatch(matcher, spannableString);
                }
            }
            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
            return originString;
        }
    }

    /**
     * 西语高亮显示，此处西语无法通过分隔符分隔单词，因此
     * 先找出完全符合searchKey的字符串进行分隔，在找出分隔后
     * 的单词包含的字符串，特殊字符表符号不在匹配范围内
     *
     * @param originString
     * @param searchKey
     * @return
     */
    public static CharSequence highlightWords(CharSequence originString,
                                              String searchKey) {
        if (StringUtil.isEmpty(searchKey)) {
            return originString;
        }
        searchKey = searchKey.trim();
        SpannableString spannableString = new SpannableString(originString);

        // Only the first exact, case-sensitive occurrence is marked, and the method then returns
        // at once.
        int end = originString.toString().indexOf(searchKey);
        if (end > -1) {
            highlightRange(spannableString, end, end + searchKey.length());
            return spannableString;
        }

        // Splits on any character outside letters, digits, underscore and the literal parentheses
        // inside the class; for example, "hola mundo" becomes "hola" and "mundo".
        String[] searchWordsArr = searchKey.split("[^(\\p{L}0-9_)]");
        Matcher matcher;
        try {
            //根据分隔符找单词
            Pattern pattern = buildWordBoundaryPattern(searchKey);
            matcher = pattern.matcher(spannableString);
            boolean matched = false;
            while (matcher.find()) {
                highlightMatch(matcher, spannableString);
                matched = true;
            }

            if (!matched) {//如果没搜到，把相应的字母找出来并标红不过滤标点符号
                Pattern pattern2 = buildLooseWordPattern(searchKey);
                Matcher matcher2 = pattern2.matcher(spannableString);
                while (matcher2.find()) {
                    highlightMatch(matcher2, spannableString);
                    matched = true;
                }
            }

            // The per-word stages run only when the key split into more than one piece.
            if (!matched && searchWordsArr.length > 1) {//如果仍未搜到，按拆分后的单词逐个查找
                for (String s : searchWordsArr) {

                    if (StringUtil.isEmpty(s)) {
                        continue;
                    }
                    //根据分隔符找单词
                    Pattern pattern2 = buildWordBoundaryPattern(s);
                    Matcher matcher2 = pattern2.matcher(spannableString);
                    while (matcher2.find()) {
                        highlightMatch(matcher2, spannableString);
                        matched = true;
                    }
                }
            }

            if (!matched && searchWordsArr.length > 1) {//如果仍未搜到，按拆分后的单词宽松匹配，不过滤标点符号
                for (String s : searchWordsArr) {

                    if (StringUtil.isEmpty(s)) {
                        continue;
                    }
                    Pattern pattern2 = buildLooseWordPattern(s);
                    Matcher matcher2 = pattern2.matcher(spannableString);
                    while (matcher2.find()) {
                        highlightMatch(matcher2, spannableString);
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions are swallowed here, and any spans already applied stay in place.
            String msg = e.getMessage();
        }
        return spannableString;
    }

    public static Pattern buildLooseWordPattern(String searchKey) {
        // For "ab" this builds [\s|'|\-]*a[\s|'|\-]*b[\s|'|\-]*, which is case-insensitive.
        // Characters are added without escaping, and the separators at the start and end are part
        // of the match, so a highlight can spread over the surrounding spaces.
        StringBuilder regex = new StringBuilder("[\\s|'|\\-]*");
        int length = searchKey.length();
        for (int i = 0; i < length; ++i) {
            regex.append(searchKey.charAt(i));
            if (i < length - 1) {
                regex.append("[\\s|'|\\-]*");
            }
        }
        regex.append("[\\s|'|\\-]*");
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }

    public static Pattern buildWordBoundaryPattern(String searchKey) {
        // Spaces are removed first, so "ab c" becomes \ba['|\-]*b['|\-]*c\b, which is
        // case-insensitive and must start and end at a word boundary.
        StringBuilder regex = new StringBuilder("\\b");
        searchKey = searchKey.replace(" ", "");
        int length = searchKey.length();
        for (int i = 0; i < length; ++i) {
            regex.append(searchKey.charAt(i));
            if (i < length - 1) {
                regex.append("['|\\-]*");
            }
        }
        regex.append("\\b");
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }
}
