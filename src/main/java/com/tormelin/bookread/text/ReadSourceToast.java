package com.tormelin.bookread.text;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tormelin.databinding.LayoutReadSourceToastBinding;

/**
 * A notice over the top of the reader saying where the book was opened from; the text of each
 * source is the string resource read_source_toast_<source>. It closes on its button or after
 * SHOW_MILLIS.
 */
public final class ReadSourceToast {
    public static final long SHOW_MILLIS = 4000L;

    public static void show(Activity activity, int source) {
        int textId = activity.getResources().getIdentifier("read_source_toast_" + source, "string", activity.getPackageName());
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (textId == 0 || content == null) {
            return;
        }
        LayoutReadSourceToastBinding binding = LayoutReadSourceToastBinding.inflate(activity.getLayoutInflater(), content, false);
        binding.msg.setText(textId);
        View root = binding.getRoot();
        Runnable close = () -> content.removeView(root);
        binding.close.setOnClickListener(v -> close.run());
        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        root.postDelayed(close, SHOW_MILLIS);
    }
}
