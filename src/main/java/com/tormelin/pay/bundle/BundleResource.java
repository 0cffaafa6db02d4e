/*
 * Supplies the colours, icons and background drawables used to draw bundle cards, chosen by a
 * position from 0 to 4. Position 0 has its own look, position 1 another, and positions 2 to 4
 * share most values. The getters force an out-of-range position to 0, then either read a fixed
 * array or build a gradient once and keep it in a five-slot cache for later calls. An instance is
 * created with a mode. In MODE_SPECIAL several getters return packaged drawable resources instead
 * of built gradients, and position 0 is hidden and disabled. The static helpers need no instance:
 * they fill rule text and validity and tag labels from CardInfo or StoreSvipDto, or set pink or
 * red gradient backgrounds on a view.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.widgets.GradientDrawableFactory;

public class BundleResource {
    /**
     * One row of gradient colours per position, read only by buildCardBackground. Row 0 holds the
     * single value 0, which as an ARGB int is fully transparent. Rows 2 to 4 are identical.
     */
    public static final int[][] gradientColors = new int[][]{
            {0},
            {Color.parseColor("#ffe5da"), Color.parseColor("#ffc690")},
            {Color.parseColor("#ffeac8"), Color.parseColor("#ffcc8f")},
            {Color.parseColor("#ffeac8"), Color.parseColor("#ffcc8f")},
            {Color.parseColor("#ffeac8"), Color.parseColor("#ffcc8f")}
    };

    /**
     * Marker looked up in the formatted rule string; its index is where the gift drawable goes.
     */
    public static final String PLACEHOLDER = "{0}";
    /**
     * Any mode value other than MODE_SPECIAL is treated as normal by every check in this class.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SPECIAL = 1;
    /**
     * Lazy caches with one slot per position. The getters fill a slot on first use and return that
     * same instance on every later call for that position.
     */
    public final Drawable[] topBackgrounds = new Drawable[5];
    public final Drawable[] bottomBackgrounds = new Drawable[5];
    public final Drawable[] priceBackgrounds = new Drawable[5];
    /**
     * Indexed by position through getLevelColor, which falls back to entry 0.
     */
    public final int[] levelColors = new int[]{Color.parseColor("#c4c4c4"), Color.parseColor("#ffeed0"), Color.parseColor("#f8d8a4"), Color.parseColor("#FEDCBB"), Color.parseColor("#FFEED3")};
    /**
     * Filled by getCardBackground. The next array is filled by getSelectedCardBackground from the
     * same builder, so both hold distinct instances that look the same.
     */
    public final Drawable[] cardBackgrounds = new Drawable[5];
    public final Drawable[] selectedCardBackgrounds = new Drawable[5];
    public final Context context;
    public final int mode;
    public final int[] titleColors = new int[]{Color.parseColor("#afafaf"), Color.parseColor("#292933"), Color.parseColor("#602f17"), Color.parseColor("#602f17"), Color.parseColor("#602f17")};
    public final int[] textColors = new int[]{Color.parseColor("#afafaf"), Color.parseColor("#2c1802"), Color.parseColor("#030100"), Color.parseColor("#030100"), Color.parseColor("#030100")};
    /**
     * Read only in MODE_SPECIAL, with no bounds check of its own. Entries 2 to 4 name the same
     * resource.
     */
    public final int[] dialogBackgroundRes = new int[]{R.drawable.bundle_top_type0_bg_dialog, R.drawable.bundle_top_type1_bg_dialog, R.drawable.bundle_top_type2_bg_dialog, R.drawable.bundle_top_type2_bg_dialog, R.drawable.bundle_top_type2_bg_dialog};
    /**
     * Read by getPriceBackground in MODE_SPECIAL before it clamps the position, so an index
     * outside 0 to 4 throws there.
     */
    public final int[] priceBackgroundRes = new int[]{R.drawable.bundle_bottom_type0_bg_price, R.drawable.bundle_bottom_type1_bg_price, R.drawable.bundle_bottom_type2_bg_price, R.drawable.bundle_bottom_type2_bg_price, R.drawable.bundle_bottom_type2_bg_price};

    public BundleResource(Context context) {
        // Defaults to mode 0, MODE_NORMAL.
        this(context, 0);
    }

    public BundleResource(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public static void applyPinkBackground(@NonNull View view, int height) {
        // Delegates with isPink true, giving colour #ff6fa6. Passing false to
        // applyGradientBackground gives #e13c80 instead.
        applyGradientBackground(view, height, true);
    }

    public boolean isNormalMode() {
        return mode != MODE_SPECIAL;
    }

    /**
     * Only position 0 in MODE_SPECIAL is hidden. Every other combination is visible, including
     * negative positions.
     */
    public boolean isOptionVisible(int optionPos) {
        return mode != MODE_SPECIAL || optionPos != 0;
    }

    public boolean isOptionEnabled(int optionPos) {
        // Follows the same rule as isOptionVisible, so a visible option is always enabled.
        return mode != MODE_SPECIAL || optionPos != 0;
    }

    public static void applyGradientBackground(@NonNull View view, int height, boolean isPink) {
        // The view's height minus half a dp, in pixels, is passed as the last argument, so the
        // same call serves views of any height.
        GradientDrawable gradientDrawable = GradientDrawableFactory.create(view.getContext(),
                Color.TRANSPARENT,
                Color.parseColor(isPink ? "#ff6fa6" : "#e13c80"),
                Utils.dpToPx(2F),
                height - com.tormelin.mainutil.tutil.Utils.dpToPxCtx(0.5F));
        view.setBackground(gradientDrawable);
    }

    /**
     * 绑定补签规则的文本内容；
     */
    public static void bindRuleText(CardInfo cardInfo, TextView view, Rect rect) {
        bindRuleTextForMode(cardInfo, view, rect, true);
    }

    /**
     * Returns without changes when cardInfo or view is null. dayMode picks the day or the night
     * variant of the gift icon.
     */
    public static void bindRuleTextForMode(CardInfo cardInfo, TextView view, Rect rect, boolean dayMode) {
        if (cardInfo == null) {
            return;
        }
        if (view == null) {
            return;
        }
        // The string is formatted with canSignDays first, so the placeholder's index is measured
        // in the final text. For example, if "{0}" starts at index 6, the gift text replaces it
        // and the drawable is inserted at index 6, the first character of finalMonthGetGiftStr. If
        // the placeholder is absent, start is -1 and is passed on unchanged.
        String text = ResourceExtractor.getString(R.string.chick_rule1, cardInfo.canSignDays);
        int start = text.indexOf(BundleResource.PLACEHOLDER);
        view.setText(ViewHelper.insertDrawable(
                text.replace(BundleResource.PLACEHOLDER, cardInfo.finalMonthGetGiftStr),
                start,
                dayMode ? ResourceExtractor.getDrawable(R.drawable.icon_chapter_pay_gift) : ResourceExtractor.getDrawable(R.drawable.icon_chapter_pay_gift_night),
                rect, true, true));
    }

    /**
     * Maps validity types 1 to 4 to the week, month, quarter and year strings. Any other value
     * returns an empty string, not null.
     */
    public static String getValidityText(int cardValidityType) {
        String result = "";
        switch (cardValidityType) {
            case 1:
                result = ResourceExtractor.getString(R.string.package_total_week);
                break;
            case 2:
                result = ResourceExtractor.getString(R.string.package_total_month);
                break;
            case 3:
                result = ResourceExtractor.getString(R.string.package_total_quarter);
                break;
            case 4:
                result = ResourceExtractor.getString(R.string.package_total_year);
                break;
        }
        return result;
    }

    /** The corner tag shown by a card's price. */
    public static String getCardTagText(CardInfo cardInfo) {
        return cardInfo.cornerMark;
    }

    public static String getSvipTagText(StoreSvipDto svipDto) {
        // Reads the field directly, so a null svipDto throws a NullPointerException.
        return svipDto.cornerMark;
    }

    public static String getCardValidityText(CardInfo cardInfo) {
        // The card and SVIP variants share getValidityText, so both map validity types the same
        // way.
        return getValidityText(cardInfo.cardValidityType);
    }

    public static String getSvipValidityText(StoreSvipDto svipDto) {
        return getValidityText(svipDto.cardValidityType);
    }

    public static void applyRedBackground(@NonNull View view, int height) {
        // Differs from applyGradientBackground only in its fixed colour.
        GradientDrawable gradientDrawable = GradientDrawableFactory.create(view.getContext(),
                Color.TRANSPARENT,
                Color.parseColor("#F74747"),
                Utils.dpToPx(2F),
                height - com.tormelin.mainutil.tutil.Utils.dpToPxCtx(0.5F));
        view.setBackground(gradientDrawable);
    }

    /**
     * Indexes gradientColors without clamping, so a position outside 0 to 4 throws. The getters
     * clamp before they call it. The colours run left to right.
     */
    public final Drawable buildCardBackground(int pos) {
        int[] colors = gradientColors[pos];
        GradientDrawable gradientDrawable = GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.LEFT_RIGHT);
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left. This
        // rounds the top-left corner by 10dp and the bottom-right corner by 8dp, and leaves the
        // other two corners square.
        gradientDrawable.setCornerRadii(new float[]{com.tormelin.mainutil.tutil.Utils.dpToPxCtx(10), Utils.dpToPx(ApplicationInit.appContext, 10), 0, 0, Utils.dpToPx(ApplicationInit.appContext, 8), Utils.dpToPx(ApplicationInit.appContext, 8), 0, 0});
        return gradientDrawable;
    }

    public final Drawable buildPriceBackground(int pos) {
        int[] colors = null;
        // Position 0 gets one flat colour and 1 gets its own pair. Every other value, including
        // negatives, falls to the default pair.
        switch (pos) {
            case 0:
                colors = new int[]{Color.parseColor("#e6e6e6")};
                break;
            case 1:
                colors = new int[]{Color.parseColor("#ffe6ce"), Color.parseColor("#f0c293")};
                break;
            case 2:
            case 3:
            case 4:
            default:
                colors = new int[]{Color.parseColor("#ffeac7"), Color.parseColor("#ffca8a")};
                break;
        }
        int radius = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(10);
        GradientDrawable gradientDrawable = GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.TL_BR);
        // Only the bottom-right and bottom-left corners are rounded, both by the same 10dp radius.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        return gradientDrawable;
    }

    public final Drawable buildBottomBackground(int pos) {
        // In MODE_SPECIAL the packaged resource is returned and the colour switch is skipped.
        // getBottomBackground has already clamped pos, and it caches this drawable like a built
        // one.
        if (mode == MODE_SPECIAL) {
            return ResourceExtractor.getDrawable(dialogBackgroundRes[pos]);
        }

        int[] colors = null;
        // The colours chosen here are used only in normal mode.
        switch (pos) {
            case 0:
                colors = new int[]{Color.parseColor("#efeced")};
                break;
            case 1:
                colors = new int[]{Color.parseColor("#2c2c36"), Color.parseColor("#404041")};
                break;
            case 2:
            case 3:
            case 4:
            default:
                colors = new int[]{Color.parseColor("#45392b"), Color.parseColor("#2a2219")};
                break;
        }
        return GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(10));
    }

    /**
     * Uses the same colours as buildTopBackground. getDialogBackground does not cache the result,
     * so every call builds a new drawable.
     */
    public final Drawable buildDialogBackground(int pos) {
        int[] colors = null;
        switch (pos) {
            case 0:
                colors = new int[]{Color.parseColor("#fbfafb")};
                break;
            case 1:
                colors = new int[]{Color.parseColor("#fffaf1"), Color.parseColor("#f0d3a7")};
                break;
            case 2:
            case 3:
            case 4:
            default:
                colors = new int[]{Color.parseColor("#fff7ea"), Color.parseColor("#f0d1a2")};
                break;
        }
        return GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(10));
    }

    public final Drawable buildTopBackground(int pos) {
        int[] colors = null;
        switch (pos) {
            case 0:
                colors = new int[]{Color.parseColor("#fbfafb")};
                break;
            case 1:
                colors = new int[]{Color.parseColor("#fffaf1"), Color.parseColor("#f0d3a7")};
                break;
            case 2:
            case 3:
            case 4:
            default:
                colors = new int[]{Color.parseColor("#fff7ea"), Color.parseColor("#f0d1a2")};
                break;
        }
        return GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(10));
    }

    public int getHighlightRes(int pos) {
        // MODE_SPECIAL returns 0, meaning no resource, for every position. In normal mode position
        // 0 also returns 0, position 1 returns the first highlight, and any other value, including
        // negatives, returns the second.
        if (mode == MODE_SPECIAL) {
            return 0;
        }

        switch (pos) {
            case 0:
                return 0;
            case 1:
                return R.drawable.bg_bundle_high_light_1;
            default:
                return R.drawable.bg_bundle_high_light_2;
        }
    }

    public int getTextColor(int pos) {
        // A position outside the array falls back to entry 0. For example, getTextColor(7) returns
        // textColors[0].
        if (pos >= 0 && pos < textColors.length) {
            return textColors[pos];
        }
        return textColors[0];
    }

    public Drawable getTopBackground(int pos) {
        // Clamps first, so getTopBackground(9) builds and caches slot 0.
        if (pos < 0 || pos >= topBackgrounds.length) {
            pos = 0;
        }
        Drawable drawable = topBackgrounds[pos];
        if (drawable == null) {
            drawable = buildTopBackground(pos);
            topBackgrounds[pos] = drawable;
        }
        return drawable;
    }

    public Drawable getDialogBackground(int pos) {
        // Has no cache, unlike the other background getters.
        return buildDialogBackground(pos);
    }

    public Drawable getPriceBackground(int pos) {
        // This check comes before clamping and caching, so MODE_SPECIAL loads the resource again
        // on each call.
        if (mode == MODE_SPECIAL) {
            return ResourceExtractor.getDrawable(priceBackgroundRes[pos]);
        }

        if (pos < 0 || pos >= priceBackgrounds.length) {
            pos = 0;
        }
        Drawable drawable = priceBackgrounds[pos];
        if (drawable == null) {
            drawable = buildPriceBackground(pos);
            priceBackgrounds[pos] = drawable;
        }
        return drawable;
    }

    public Drawable getBottomBackground(int pos) {
        // Clamping comes before building, so the MODE_SPECIAL branch of buildBottomBackground
        // always receives an index from 0 to 4.
        if (pos < 0 || pos >= bottomBackgrounds.length) {
            pos = 0;
        }
        Drawable drawable = bottomBackgrounds[pos];
        if (drawable == null) {
            drawable = buildBottomBackground(pos);
            bottomBackgrounds[pos] = drawable;
        }
        return drawable;
    }

    @DrawableRes
    public int getCoinIcon(int pos) {
        // Only position 0 gets the grey icon. Any other value, including negatives, gets the
        // coloured one, and the next three icon getters follow the same rule.
        if (pos == 0) {
            return R.drawable.bundle_top_grey_coin;
        }
        return R.drawable.bundle_coin_icon;
    }

    @DrawableRes
    public int getFreeCardIcon(int pos) {
        if (pos == 0) {
            return R.drawable.bundle_top_grey_free_card;
        }
        return R.drawable.bundle_free_card_icon_day;
    }

    @DrawableRes
    public int getBoxIcon(int pos) {
        if (pos == 0) {
            return R.drawable.bundle_top_grey_box;
        }
        return R.drawable.icon_pay_sub_reward;
    }

    @DrawableRes
    public int getGiftIcon(int pos) {
        if (pos == 0) {
            return R.drawable.bundle_top_grey_gift;
        }
        return R.drawable.bundle_gift_icon;
    }

    public int getTitleColor(int pos) {
        if (pos >= 0 && pos < titleColors.length) {
            return titleColors[pos];
        }
        return titleColors[0];
    }

    public Drawable getCardBackground(int pos) {
        // Uses its own cache, separate from selectedCardBackgrounds, so the plain and selected
        // backgrounds never share an instance.
        if (pos < 0 || pos >= cardBackgrounds.length) {
            pos = 0;
        }
        Drawable drawable = cardBackgrounds[pos];
        if (drawable == null) {
            drawable = buildCardBackground(pos);
            cardBackgrounds[pos] = drawable;
        }
        return drawable;
    }

    public Drawable getSelectedCardBackground(int pos) {
        // Built by the same method as the plain card background, so for a given position the two
        // differ only by instance.
        if (pos < 0 || pos >= selectedCardBackgrounds.length) {
            pos = 0;
        }
        Drawable drawable = selectedCardBackgrounds[pos];
        if (drawable == null) {
            drawable = buildCardBackground(pos);
            selectedCardBackgrounds[pos] = drawable;
        }
        return drawable;
    }

    public Drawable buildHeaderBackground(Context context) {
        // MODE_SPECIAL returns a packaged resource. Normal mode builds a new gradient on each
        // call, with no caching.
        if (mode == MODE_SPECIAL) {
            return ResourceExtractor.getDrawable(R.drawable.bundle_top_percent_bg);
        }

        int[] bottomColors = new int[]{Color.parseColor("#fd7165"), Color.parseColor("#ff739c")};
        GradientDrawable bgDrawable = GradientDrawableFactory.create(context, bottomColors,
                GradientDrawable.Orientation.TL_BR);
        // Radii pairs [0,0 | 10,10 | 0,0 | 10,10] round only the top-right and bottom-left corners
        // by 10dp.
        bgDrawable.setCornerRadii(new float[]{0, 0, Utils.dpToPx(10), Utils.dpToPx(FrameConst.appContext, 10), 0, 0, Utils.dpToPx(FrameConst.appContext, 10), Utils.dpToPx(FrameConst.appContext, 10)});
        return bgDrawable;
    }

    public int getLevelColor(int pos) {
        // Falls back to entry 0 for any position outside the array.
        if (pos >= 0 && pos < levelColors.length) {
            return levelColors[pos];
        }
        return levelColors[0];
    }
}
