package com.tormelin.libutil;

import android.text.TextUtils;

/** Turns server text into the HTML that Html.fromHtml shows. */
public class FormatHelper {
    /** Line breaks become &lt;br&gt;; the rest (including markup the server sent) is kept. */
    public static String toHtml(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /** The text as a link to url; without a url, the text alone. */
    public static String format(String text, String url) {
        if (TextUtils.isEmpty(url)) {
            return toHtml(text);
        }
        return "<a href=\"" + TextUtils.htmlEncode(url) + "\">" + toHtml(text) + "</a>";
    }

    public static String colorText(String text, String color) {
        return "<font color=\"" + color + "\">" + TextUtils.htmlEncode(text == null ? "" : text) + "</font>";
    }
}
