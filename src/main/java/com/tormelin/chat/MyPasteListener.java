package com.tormelin.chat;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * Notices text pasted into an input (more than one character inserted at once), so that the
 * input can turn the smiley tags in it into images; getCursor is where the paste ended.
 */
public class MyPasteListener implements InputFilter {
    private boolean pasted;
    private boolean converted = true;
    private int cursor;

    public MyPasteListener(Context context) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int length = end - start;
        cursor = dstart + length;
        // the converted text comes back through setText as a SpannableString: not a paste
        if (length > 1 && !(source instanceof SpannableString)) {
            pasted = true;
            converted = false;
        }
        return null;
    }

    public boolean isPasted() {
        return pasted;
    }

    public void setPasted(boolean pasted) {
        this.pasted = pasted;
    }

    public boolean isConverted() {
        return converted;
    }

    public void setConverted(boolean converted) {
        this.converted = converted;
    }

    public int getCursor() {
        return cursor;
    }
}
