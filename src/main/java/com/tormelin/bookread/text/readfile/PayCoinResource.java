/*
 * Holds four parallel colour palettes, indexed by a type from 0 to 3, and applies them to the
 * views of a pay card: a three-stop diagonal gradient for the card, a button fill with rounded
 * bottom corners, a rounded tag background, and text and highlight colours. Each apply method
 * checks type against its array and returns without touching the view when it is out of range, so
 * callers can pass any int.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.tormelin.frame.Utils;
import com.tormelin.widgets.GradientDrawableFactory;
import com.syreno.android.compat.CdViewCompat;

public class PayCoinResource {
    // 卡片渐变背景
    public int[][] cardGradients = new int[][] {
            {
                    Color.parseColor("#ffd49b"),
                    Color.parseColor("#FFE8C5"),
                    Color.parseColor("#ffd9a6"),
            },
            {
                    Color.parseColor("#ffd9e9"),
                    Color.parseColor("#FFE4EF"),
                    Color.parseColor("#ffb9d4"),
            },
            {
                    Color.parseColor("#f5dbfd"),
                    Color.parseColor("#F6E5FF"),
                    Color.parseColor("#ecd4ff"),
            },
            {
                    Color.parseColor("#ffd2ba"),
                    Color.parseColor("#FFDDCB"),
                    Color.parseColor("#ffc5a7"),
            },
    };
    /**
     * Entry i of each array belongs with row i of cardGradients; all of them hold four entries, so
     * one type picks a matching theme across them.
     */
    public int[] textColors = new int[] {
            Color.parseColor("#743913"),
            Color.parseColor("#a62d6f"),
            Color.parseColor("#6e499c"),
            Color.parseColor("#ba3622"),
    };

    public int[] backgroundColors = new int[] {
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"),
    };

    public int[] highlightColors = new int[] {
            Color.parseColor("#fe8231"),
            Color.parseColor("#fd39a3"),
            Color.parseColor("#a35aff"),
            Color.parseColor("#ff3e1f"),
    };

    public int[] buttonGradients = new int[] {
            Color.parseColor("#c47f51"),
            Color.parseColor("#ff6fa6"),
            Color.parseColor("#bb8ef0"),
            Color.parseColor("#ff8b55"),
    };

    /**
     * Also returns early when Utils.isDestroyed reports the view; corners are 6 units scaled by
     * Utils.getWidthRatioPixels, and the gradient runs from top-left to bottom-right.
     */
    public void applyCardBackground(View view, int type, boolean hasChargePost, boolean enableChargePosIcon) {
        if (Utils.isDestroyed(view)) {
            return;
        }
        // A negative or too-large type leaves the view's current background in place.
        if (type < 0 || type >= cardGradients.length) {
            return;
        }
        int roundSize = com.tormelin.mainutil.tutil.Utils.getWidthRatioPixels(6.0f);
        CdViewCompat.setBackground(view, GradientDrawableFactory.create(view.getContext(), cardGradients[type], GradientDrawable.Orientation.TL_BR, 0.2f, 0.2f, 0, 0, roundSize));
    }

    public void applyButtonBackground(View view, int type) {
        if (type < 0 || type >= buttonGradients.length) {
            return;
        }

        int roundSize = com.tormelin.mainutil.tutil.Utils.getWidthRatioPixels(6.0f);
        GradientDrawable drawable = GradientDrawableFactory.create(view.getContext(), buttonGradients[type], 0, 0, 0);
        // Radii pairs run clockwise from the top-left, so only the two bottom corners are rounded
        // and the top edge stays square.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, roundSize, roundSize, roundSize, roundSize});
        CdViewCompat.setBackground(view, drawable);
    }

    public void applyTextColor(TextView view, int type) {
        if (type < 0 || type >= textColors.length) {
            return;
        }
        view.setTextColor(textColors[type]);

    }

    public void applyTextColorAlt(TextView view, int type) {
        if (type < 0 || type >= textColors.length) {
            return;
        }
        view.setTextColor(textColors[type]);

    }

    public void applyTagBackground(TextView view, int type) {
        if (type < 0 || type >= backgroundColors.length) {
            return;
        }

        // Tag corners use 7 width-ratio units against the 6 used for card and button.
        int roundRadius = com.tormelin.mainutil.tutil.Utils.getWidthRatioPixels(7.0f);
        CdViewCompat.setBackground(view, GradientDrawableFactory.create(view.getContext(), backgroundColors[type], 0, 0, roundRadius));
    }

    public void applyHighlightTextColor(TextView view, int type) {
        if (type < 0 || type >= highlightColors.length) {
            return;
        }

        view.setTextColor(highlightColors[type]);
    }
}
