/*
 * Shows a one-time guide dialog for the shelf-top ad entry on a live activity. It first marks the
 * guide as shown in the default key-value storage, so later calls return at once.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.tormelin.databinding.ShelfAdGuideLayoutBinding;
import com.tormelin.storage.KVFactory;

/**
 * The one-time guide to the shelf-top watch-ad entry.
 */
public class ShelfTopAdGuideHelper {
    public static final String GUIDE_SHOWN_KEY = "shelf_top_ad_guide_shown";

    public static void showGuide(Activity activity) {
        // A finishing or destroyed activity can no longer host a dialog, so the call does nothing
        // there, just as it does once the flag is set.
        if (activity.isFinishing() || activity.isDestroyed() || KVFactory.getDefault().getBoolean(GUIDE_SHOWN_KEY, false)) {
            return;
        }
        // The flag is written before the dialog is built, so the guide counts as shown even if the
        // user never reaches its close button.
        KVFactory.getDefault().putBoolean(GUIDE_SHOWN_KEY, true);
        final Dialog dialog = new Dialog(activity);
        ShelfAdGuideLayoutBinding binding = ShelfAdGuideLayoutBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            // The transparent window background lets only the inflated layout's own drawing show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
