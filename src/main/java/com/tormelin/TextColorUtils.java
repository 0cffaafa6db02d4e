package com.tormelin;

import android.content.Context;
import android.widget.TextView;

public final class TextColorUtils {

    public static void setTextColorFromResource(Context context, int colorResId, TextView textView) {
        // colorResId must be a color resource id. It is resolved through the context's resources.
        textView.setTextColor(context.getResources().getColor(colorResId));
    }
}
