/*
 * Breaks text into lines using per-character widths from the paint, and records each line and its
 * positioned runs in a TypesetInfo. layout fills a line greedily, then either backs off to the
 * start of a Latin word or pulls trailing closing punctuation onto the line. It places the line as
 * one run, or as one run per character when justification or character spacing shifts the glyphs.
 * width and the margins are mutable fields read on every call, so they must be set before
 * typesetting.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Paint;

import com.tormelin.bookread.text.TextReadHelper;

/**
 * Breaks paragraph text into lines of the typeset width. Lines are justified unless alignMode asks
 * otherwise (1 centres them, 2 leaves them ragged); lineMode limits the number of lines (0: no
 * limit), ending the last one with an ellipsis. Latin words are not split, and closing
 * punctuation never starts a line.
 */
public class TXTtypeset implements ITypeset {
    /**
     * The run type of the trailing ellipsis run, whose start equals its end.
     */
    public static final int TYPE_ELLIPSIS = 1;
    public static final String CLOSING_PUNCTUATION = "，。、；：？！）》」』”’…,.;:?!)]}";

    public final Context context;
    public final Paint paint;
    public int width;
    public int charSpacing;
    public boolean justify;
    public int marginLeft;
    public int marginRight;
    public int alignMode;
    public int lineMode;
    public int rowWeight;
    public boolean refresh;
    public int titleStyle;

    public TXTtypeset(Context context, Paint paint, int width, int charSpacing, boolean justify) {
        this.context = context;
        this.paint = paint;
        this.width = width;
        this.charSpacing = charSpacing;
        this.justify = justify;
    }

    /** Trims blanks, full-width ones included, from both ends; a blank text gives one space. */
    public static StringBuffer formatBuffer(StringBuffer buffer) {
        int start = 0;
        int end = buffer == null ? 0 : buffer.length();
        while (start < end && isBlank(buffer.charAt(start))) {
            start++;
        }
        while (end > start && isBlank(buffer.charAt(end - 1))) {
            end--;
        }
        // The trimmed result is a new buffer; an all-blank or null buffer becomes a single space,
        // so callers never get an empty one.
        return start < end ? new StringBuffer(buffer.substring(start, end)) : new StringBuffer(" ");
    }

    public static boolean isBlank(char c) {
        return Character.isWhitespace(c) || c == '\u3000' || c == '\u00A0';
    }

    public static boolean isLatin(char c) {
        // Code points below 0x250 cover Basic Latin through Latin Extended-B; digits count too, so
        // "abc123" is one word that is not split.
        return c < 0x250 && Character.isLetterOrDigit(c);
    }

    public Context getContext() {
        return context;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMargin(int left, int right) {
        marginLeft = left;
        marginRight = right;
    }

    public int getAlignMode() {
        return alignMode;
    }

    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    public int getLineMode() {
        return lineMode;
    }

    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }

    public int getRowWeight() {
        return rowWeight;
    }

    public void setRowWeight(int rowWeight) {
        this.rowWeight = rowWeight;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getTitleStyle() {
        return titleStyle;
    }

    @Override
    public TypesetInfo typeset(StringBuffer buffer, int start, boolean checkHighlight) {
        return typeset(buffer, start, checkHighlight, 0);
    }

    /** Typesets from start, the first line indented by indent pixels. */
    @Override
    public TypesetInfo typeset(StringBuffer buffer, int start, boolean checkHighlight, int indent) {
        // Lines span the typeset width less both margins; addRun adds marginLeft back to the
        // absolute x.
        return layout(buffer, start, width - marginLeft - marginRight, indent, lineMode, true);
    }

    /** Typesets the whole text within maxWidth. */
    public TypesetInfo typeset(StringBuffer buffer, int maxWidth) {
        return layout(buffer, 0, Math.min(maxWidth, width - marginLeft - marginRight), 0, lineMode, true);
    }

    /** The first line of the text within maxWidth, ending in an ellipsis when cut if ellipsis is set. */
    public TypesetInfo typesetLine(StringBuffer buffer, int maxWidth, boolean ellipsis) {
        // With a line limit of 1, any text left after the first line makes that line the cut one.
        return layout(buffer, 0, maxWidth, 0, 1, ellipsis);
    }

    public final TypesetInfo layout(StringBuffer buffer, int start, int lineWidth, int indent, int maxLines, boolean ellipsis) {
        TypesetInfo info = TextReadHelper.obtainTypesetInfo();
        String text = buffer.toString();
        int n = text.length();
        // A start at or past the end returns the obtained info with no lines.
        if (start >= n) {
            return info;
        }
        float[] widths = new float[n];
        paint.getTextWidths(text, widths);
        int pos = start;
        while (pos < n) {
            // Only the first line of this call loses the indent.
            float avail = lineWidth - (info.lineCount == 0 ? indent : 0);
            int end = pos;
            float used = 0;
            // The end == pos test always takes one character, so a glyph wider than the line still
            // moves the loop forward.
            while (end < n && (end == pos || used + widths[end] <= avail)) {
                used += widths[end] + spacingAfter(text, end, n);
                end++;
            }
            if (end < n) {
                // A break between two Latin characters would split a word, so it moves back to the
                // word's start; a word that fills the line from pos onward is split anyway, since
                // moving back would leave the line empty.
                if (isLatin(text.charAt(end)) && isLatin(text.charAt(end - 1))) {
                    int wordStart = end;
                    while (wordStart > pos && isLatin(text.charAt(wordStart - 1))) {
                        wordStart--;
                    }
                    if (wordStart > pos) {
                        end = wordStart;
                    }
                } else {
                    // Closing punctuation is pulled onto the line even when it overflows avail, so
                    // no line begins with it.
                    while (end < n && CLOSING_PUNCTUATION.indexOf(text.charAt(end)) >= 0) {
                        end++;
                    }
                }
            }
            boolean lastLine = end >= n;
            // A line is cut when text remains and it is line number maxLines: with maxLines 2, the
            // second line is cut if more text follows.
            boolean cut = !lastLine && maxLines > 0 && info.lineCount == maxLines - 1;
            float x0 = info.lineCount == 0 ? indent : 0;
            if (cut && ellipsis) {
                float dotsWidth = paint.measureText("…");
                // Drops characters until the text plus the ellipsis fits, always keeping at least
                // one.
                while (end > pos + 1 && measure(widths, text, pos, end) + dotsWidth > avail) {
                    end--;
                }
            }
            float natural = measure(widths, text, pos, end);
            // The recorded width is capped at avail because pulled-in punctuation can overflow it.
            info.addLine(pos, Math.min(natural, avail));
            if (alignMode == 1) {
                x0 += Math.max(0, (avail - natural) / 2);
            }
            // Justification spreads the leftover width over the gaps between characters, except on
            // the last line, a cut line or a one-character line: avail 300 and natural 288 over 5
            // characters give 12 / 4 = 3 px per gap.
            float extra = justify && alignMode == 0 && !lastLine && !cut && end - pos > 1 ? (avail - natural) / (end - pos - 1) : 0;
            // Without extra space or character spacing, the line is one run from its left edge.
            if (extra <= 0 && charSpacing == 0) {
                addRun(info, pos, end, x0, natural, 0);
            } else {
                float x = x0;
                for (int i = pos; i < end; i++) {
                    addRun(info, i, i + 1, x, widths[i], 0);
                    x += widths[i] + spacingAfter(text, i, end) + extra;
                }
            }
            pos = end;
            if (cut) {
                if (ellipsis) {
                    // The ellipsis run covers no text and sits right after the kept characters.
                    addRun(info, pos, pos, x0 + natural, paint.measureText("…"), TYPE_ELLIPSIS);
                }
                break;
            }
        }
        return info;
    }

    public final float spacingAfter(String text, int i, int end) {
        // There is no spacing after the last character of a range, so a measured range has one gap
        // fewer than it has characters.
        if (charSpacing == 0 || i + 1 >= end) {
            return 0;
        }
        // Adjacent Latin characters get no spacing, so words stay tight while other scripts are
        // spread.
        return isLatin(text.charAt(i)) && isLatin(text.charAt(i + 1)) ? 0 : charSpacing;
    }

    public final float measure(float[] widths, String text, int start, int end) {
        float w = 0;
        for (int i = start; i < end; i++) {
            w += widths[i] + spacingAfter(text, i, end);
        }
        return w;
    }

    public final void addRun(TypesetInfo info, int start, int end, float relativeX, float runWidth, int type) {
        TypeSet run = new TypeSet();
        run.start = start;
        run.end = end;
        run.relativeX = relativeX;
        run.x = marginLeft + relativeX;
        run.lineWidth = runWidth;
        run.type = type;
        info.typeSets.add(run);
    }
}
