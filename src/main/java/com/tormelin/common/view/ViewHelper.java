package com.tormelin.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormelin.bookread.text.readfile.ViewParagraph;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.personal.SimpleUrlSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text and view styling shared by the screens. Server texts mark the words to stand out with
 * square brackets, e.g. "Get [100] coins"; highlightText drops the brackets and styles the words.
 */
public class ViewHelper {
    public static final String HIGHLIGHT_PATTERN = "\\[([^\\]]*)]";
    private static final String NUMBER_PATTERN = "\\d+(\\.\\d+)?";

    public static Matcher getMatcher(CharSequence text, String regex) {
        return Pattern.compile(regex).matcher(text == null ? "" : text);
    }

    public static Matcher findNumber(CharSequence text) {
        return getMatcher(text, NUMBER_PATTERN);
    }

    public static String wrapHighlight(CharSequence text) {
        return "[" + text + "]";
    }

    public static CharSequence highlightText(Context context, CharSequence text, int color, boolean underline, boolean bold, int textSize) {
        return highlightText(context, text, color, underline, bold, textSize, false);
    }

    /**
     * Styles the bracketed words: a colour of 0 and a text size (pixels) of 0 keep the text's own.
     * With html the text is read as HTML first.
     */
    public static CharSequence highlightText(Context context, CharSequence text, int color, boolean underline, boolean bold, int textSize, boolean html) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        CharSequence source = html ? Html.fromHtml(formatHtml(text.toString()), Html.FROM_HTML_MODE_LEGACY) : text;
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        Matcher matcher = getMatcher(source, HIGHLIGHT_PATTERN);
        int removed = 0;
        while (matcher.find()) {
            int start = matcher.start() - removed;
            int end = matcher.end() - removed;
            builder.delete(end - 1, end);
            builder.delete(start, start + 1);
            removed += 2;
            end -= 2;
            if (color != 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (underline) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** The whole text in one colour. */
    public static CharSequence formatColorText(Context context, CharSequence text, int color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Only the bracketed part is coloured when a highlight is given, else the whole text. */
    public static void setColoredText(Context context, TextView textView, CharSequence text, CharSequence highlight, int color) {
        textView.setText(highlight == null ? formatColorText(context, text, color) : highlightText(context, text, color, false, false, 0));
    }

    /** Numbers in a caption are shown bold. */
    public static CharSequence formatNumberCaption(Context context, CharSequence caption) {
        SpannableString span = new SpannableString(caption);
        Matcher matcher = findNumber(caption);
        while (matcher.find()) {
            span.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static String formatHtml(String html) {
        return html == null ? "" : html.replace("\n", "<br>");
    }

    /** HTML with images; an image shows once the loader holds it in memory. */
    public static SpannableStringBuilder buildRichText(Context context, String html, IDrawablePullover pullover) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, source -> {
            Bitmap bitmap = pullover == null ? null : pullover.getFromMemory(source);
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return drawable;
        }, null);
        return new SpannableStringBuilder(spanned);
    }

    /** The text of markup content without its tags, ready for smiley parsing. */
    public static String formatImageContent(Context context, String content, IDrawablePullover pullover) {
        return Html.fromHtml(formatHtml(content), Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * Inserts the drawable at index, sized to bounds (or its intrinsic size when bounds is null),
     * optionally followed by a space and centred on the text line.
     */
    public static CharSequence insertDrawable(CharSequence text, int index, Drawable drawable, Rect bounds, boolean spaceAfter, boolean center) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (drawable == null) {
            return builder;
        }
        if (bounds != null) {
            drawable.setBounds(bounds);
        } else if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        int at = Math.max(0, Math.min(index, builder.length()));
        builder.insert(at, spaceAfter ? "\uFFFC " : "\uFFFC");
        int align = center ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE;
        builder.setSpan(new ImageSpan(drawable, align), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static CharSequence appendDrawable(CharSequence text, Drawable drawable) {
        CharSequence source = text == null ? "" : text;
        return insertDrawable(new SpannableStringBuilder(source).append(' '), source.length() + 1, drawable, null, false, true);
    }

    /** Shows the url as an underlined link; a tap opens it, or goes to the listener when given. */
    public static void setLinkText(Activity activity, TextView textView, String url) {
        setLinkText(activity, textView, url, null);
    }

    public static void setLinkText(Activity activity, TextView textView, String url, SimpleUrlSpan.OnUrlClickListener listener) {
        if (url == null) {
            url = "";
        }
        SpannableString span = new SpannableString(url);
        SimpleUrlSpan urlSpan = new SimpleUrlSpan(url, true);
        if (listener != null) {
            urlSpan.setOnUrlClickListener(listener);
        }
        span.setSpan(urlSpan, 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The app's main button: pink, darker at night, with white text. */
    public static GradientDrawable createRoundDrawable(Context context, boolean dayMode, int radius) {
        return GradientDrawableFactory.create(context, dayMode ? 0xFFFB5A9C : 0xFFDD377B, 0, 0, radius);
    }

    public static void applyButtonStyle(View view, boolean dayMode, int radius) {
        view.setBackground(createRoundDrawable(view.getContext(), dayMode, radius));
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(dayMode ? 0xFFFFFFFF : 0xDEFFFFFF);
        }
    }

    /** The text turns half transparent while pressed. */
    public static void applyPressedEffect(TextView view) {
        int color = view.getCurrentTextColor();
        view.setTextColor(ColorStateListFactory.createSelected(color, ColorStateListFactory.applyAlpha(color, 0.5f)));
    }

    /** Rounds the corners of the view's colour background. */
    public static void setCornerRadius(View view, int radius) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setCornerRadius(radius);
        } else if (background instanceof ColorDrawable) {
            view.setBackground(GradientDrawableFactory.create(view.getContext(), ((ColorDrawable) background).getColor(), 0, 0, radius));
        }
    }

    public static void setBitmap(ImageView imageView, Bitmap bitmap, ViewParagraph.ViewUpdateListener listener) {
        imageView.setImageBitmap(bitmap);
        if (listener != null) {
            listener.onViewUpdated();
        }
    }

    public static void bindSeekBar(SeekBar seekBar, SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /** A disabled seek bar is drawn half transparent. */
    public static void refreshSeekBar(SeekBar seekBar) {
        seekBar.setAlpha(seekBar.isEnabled() ? 1f : 0.5f);
    }
}
