/*
 * Adds a custom fontc tag to Html.fromHtml text. On an opening tag, handleTag reads color and flag
 * through getAttribute and pushes them, with the current text length, onto a stack. The matching
 * close pops that entry and spans the text written in between. Because of the stack, nested tags
 * pair innermost first.
 */
package com.tormelin.taghandler;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

/**
 * Handles the app's own tags in Html.fromHtml text: {@code <fontc color="#rrggbb" flag="n">}
 * colours its text and, with a flag above 0 and a listener, makes it clickable (the listener gets
 * the flag: 1 privacy policy, 2 terms of service).
 */
public class FontCTagHandler implements Html.TagHandler {

    public interface OnSpanClickListener {
        void onSpanClick(View view, int flag);
    }

    private final OnSpanClickListener listener;
    /**
     * Each entry is {start offset, 1 if a colour parsed else 0, colour, flag}.
     */
    private final ArrayDeque<int[]> open = new ArrayDeque<>();

    public FontCTagHandler() {
        this(null);
    }

    public FontCTagHandler(OnSpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("fontc".equalsIgnoreCase(tag)) {
            if (opening) {
                String color = getAttribute(xmlReader, "color");
                String flag = getAttribute(xmlReader, "flag");
                int c = 0;
                // A separate flag is needed because 0 is itself a valid colour (fully transparent
                // black), so it cannot mark a missing one.
                boolean hasColor = false;
                try {
                    if (color != null) {
                        // An unparseable colour leaves hasColor false: no colour span is added,
                        // but the tag can still be clickable.
                        c = Color.parseColor(color.trim());
                        hasColor = true;
                    }
                } catch (IllegalArgumentException ignored) {
                }
                // A non-numeric flag falls back to 0, which, like any negative value, makes the
                // tag non-clickable.
                int f = 0;
                try {
                    f = flag == null ? 0 : Integer.parseInt(flag.trim());
                } catch (NumberFormatException ignored) {
                }
                open.push(new int[]{output.length(), hasColor ? 1 : 0, c, f});
            } else if (!open.isEmpty()) {
                int[] start = open.pop();
                int end = output.length();
                // Empty content gives start equal to end, so no span is set.
                if (start[0] >= end) {
                    return;
                }
                if (start[1] == 1) {
                    output.setSpan(new ForegroundColorSpan(start[2]), start[0], end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (start[3] > 0 && listener != null) {
                    final int flagValue = start[3];
                    final boolean colored = start[1] == 1;
                    final int colorValue = start[2];
                    // Example: opened at length 10 with color #ff0000 and flag 2, then closed at
                    // 15, so [10, 15) gets a red span and a clickable span that passes 2 to the
                    // listener.
                    output.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            listener.onSpanClick(widget, flagValue);
                        }

                        // The default link look is not applied: there is no underline, and the
                        // paint colour is set only when the tag had a valid colour.
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            if (colored) {
                                ds.setColor(colorValue);
                            }
                            ds.setUnderlineText(false);
                        }
                    }, start[0], end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /** Reads an attribute of the element being opened from the HTML parser (TagSoup) by reflection. */
    private static String getAttribute(XMLReader xmlReader, String name) {
        try {
            // If any of these parser fields is missing or any other exception occurs, this returns
            // null, the same as an absent attribute.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) {
                return null;
            }
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int length = (Integer) lengthField.get(atts);
            // SAX AttributesImpl stores five strings per attribute (uri, local name, qualified
            // name, type, value), so i*5+1 is the local name and i*5+4 its value.
            for (int i = 0; i < length; i++) {
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
