/*
 * Inflates a guide layout into the given container when constructed, and removes it again on a tap
 * anywhere on it, then tells the optional listener.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.bookread.text.menu.ReadMenuHelper;

/**
 * The first-time guide over the reader showing where to tap for the menu, the next and the
 * previous page; a tap anywhere closes it.
 */
public class WizardMenuFirstViewHolder {

    public interface WizardCloseListener {
        void onDismiss();
    }

    public final ViewGroup container;
    public final View view;
    public final String bookId;
    public final ReadMenuHelper readMenuHelper;
    public final WizardCloseListener listener;

    public WizardMenuFirstViewHolder(Activity activity, ViewGroup container, String bookId, ReadMenuHelper readMenuHelper, WizardCloseListener listener) {
        this.container = container;
        this.bookId = bookId;
        this.readMenuHelper = readMenuHelper;
        this.listener = listener;
        view = LayoutInflater.from(activity).inflate(R.layout.read_wizard_menu_ud_layout, container, false);
        // The click listener covers the whole inflated view, so a tap anywhere on the overlay
        // closes it.
        view.setOnClickListener(v -> dismiss());
        container.addView(view);
    }

    /**
     * Nothing prevents a second call, which would tell the listener a second time.
     */
    public void dismiss() {
        container.removeView(view);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
