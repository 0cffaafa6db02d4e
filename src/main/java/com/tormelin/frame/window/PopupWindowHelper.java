package com.tormelin.frame.window;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Builds a message bubble through a creator and shows it at an anchor.
 */
public class PopupWindowHelper {

    public interface PopWindowCreator<T extends ArrowMessagePopupWindow> {
        T create(@NonNull Context context);

        void onCreated(T popupWindow);
    }

    /**
     * arrowX is where, from the bubble's left, the arrow points at the anchor's centre; xoff and
     * yoff move the bubble further; above puts it over the anchor instead of under it.
     */
    public static <T extends ArrowMessagePopupWindow> void show(View anchor, int arrowX, int xoff, int yoff, boolean above,
            PopWindowCreator<T> creator) {
        if (anchor == null || creator == null) {
            return;
        }
        T popupWindow = creator.create(anchor.getContext());
        creator.onCreated(popupWindow);
        popupWindow.show(anchor, anchor.getWidth() / 2 - arrowX + xoff, yoff, above);
    }
}
