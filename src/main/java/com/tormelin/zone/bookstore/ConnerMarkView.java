/*
 * Renders a small text label over a corner of another view, such as a book cover, from a
 * corner-mark record or from explicit style values. bindCornerMark picks the day or night image
 * and hands off to applyMarkStyle, which resolves the type into cornerStyle and applies one of
 * three styles: a rounded color or gradient label, a small ribbon, or a large ribbon. The ribbon
 * styles load a background image and enable auto-sized single-line text. onDraw then rotates the
 * text along the ribbon, using the cornerStyle kept from the last style call. Margins, line limits
 * and auto-size are reset on each call, so the view can switch styles between binds.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;

import java.util.ArrayList;
import java.util.List;

public class ConnerMarkView extends AppCompatTextView  {
    /**
     * Passed to every pullForViewBg call, for both ribbon images and gradient backgrounds; it may
     * be null.
     */
    public IDrawablePullover.OnPullDrawableListener onPullDrawableListener;

    /**
     * Holds one of the CornerType values, set in applyMarkStyle and read by onDraw and
     * hasCornerMark.
     */
    public int cornerStyle = 0;

    /**
     * Base text size in pixels; the badge style scales it and the other styles use it as is.
     */
    public int textSizePx = (int) ResourceExtractor.getDimension(R.dimen.text_size_10);

    /**
     * Multiplies the corner radius of the gradient background only; it has no effect on the ribbon
     * styles.
     */
    public float roundFactor = 1.0f;

    public ConnerMarkView(@NonNull Context context) {
        this(context, null);
    }

    public ConnerMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnerMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initTextSize(context, attrs);
    }

    public final void initTextSize(Context context, @Nullable AttributeSet attrs){
        // when inflated from XML, take the text size given there
        if (attrs != null){
            // At this point getTextSize() already holds the size from the XML attributes or theme,
            // so it replaces the resource default.
            textSizePx = (int) getTextSize();
        }

        isInEditMode();

    }

    public void bindCornerMark(ProtocolData.CornerMarkDto cornerMark) {
        // Hides the view when there is no record or its text is empty per StringUtil.isEmpty.
        boolean visible = null != cornerMark
                && !StringUtil.isEmpty(cornerMark.text);
        setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            return;
        }

        String backImg = cornerMark.backImg;
        Context context = getContext();
        // The night image is used only when the context reports dark mode and the record has a
        // non-empty night image; otherwise the day image is kept.
        if (context instanceof DarkModeAvailable) {
            if (!((DarkModeAvailable) context).isDayMode() && !TextUtils.isEmpty(cornerMark.backImgNight)) {
                backImg = cornerMark.backImgNight;
            }
        }
        applyMarkStyle(cornerMark.text, cornerMark.foreColor, cornerMark.backColor, backImg, cornerMark.backOpacity, cornerMark.cornerMarkType, cornerMark.endBackColor);
    }

    public void applyMarkStyle(String text, String textColor, String backColor, String backImg, float backOpacity, int cornerMarkType, String endBackColor) {
        // Clears the background from any earlier call before a new one is applied.
        super.setBackground(null);
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Gives the later width, height and margin writes an object to change when the view has no
        // parameters yet.
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(lp);
        }
        // A ribbon needs an image and a badge needs no image, so a mismatch falls back to NONE.
        // For example, type BADGE with a non-empty image gives NONE, and RIBBON_SMALL with no
        // image also gives NONE.
        if (!TextUtils.isEmpty(backImg)) {
            if (cornerMarkType == CornerType.RIBBON_LARGE) {
                cornerStyle = CornerType.RIBBON_LARGE;
            } else if (cornerMarkType == CornerType.RIBBON_SMALL) {
                cornerStyle = CornerType.RIBBON_SMALL;
            } else {
                cornerStyle = CornerType.NONE;
            }
        } else {
            if (cornerMarkType == CornerType.BADGE) {
                cornerStyle = CornerType.BADGE;
            } else {
                cornerStyle = CornerType.NONE;
            }
        }
        switch (cornerStyle) {
            case CornerType.NONE:
            default:
                applyDefaultStyle(textColor, new String[]{backColor, endBackColor}, backOpacity, lp, cornerStyle);
                break;
            case CornerType.RIBBON_SMALL:
                applySmallRibbonStyle(textColor, backImg, lp);
                break;
            case CornerType.RIBBON_LARGE:
                applyLargeRibbonStyle(textColor, backImg, lp);
                break;
            case CornerType.BADGE:
                applyDefaultStyle(textColor, new String[]{backColor, endBackColor}, backOpacity, lp, cornerStyle);
                break;
        }
        setText(text);
    }

    public final void applyDefaultStyle(String textColor, String[] backColors, float backOpacity, ViewGroup.LayoutParams lp, int cornerStyle) {
        // Turns off auto-size so the fixed size below applies even if a ribbon style enabled
        // auto-size earlier.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        if (cornerStyle == CornerType.BADGE) {
            setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // Bold text at 1.3 times the base size; for example, 30px becomes 39px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx * 1.3f);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Opacity is applied only to a single color. A two-color gradient uses both colors as
        // given and ignores backOpacity.
        if (backColors.length == 1 || TextUtils.isEmpty(backColors[1])) {
            applyGradientBackground(this, textColor, new String[]{applyOpacity(backOpacity, backColors[0])}, roundFactor, onPullDrawableListener);
        } else {
            applyGradientBackground(this, textColor, backColors, roundFactor, onPullDrawableListener);
        }
        // Zeroes the negative offsets that the small ribbon style may have left.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = 0;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = 0;
        }
        // Lifts the single-line limit that the ribbon styles set.
        setMaxLines(Integer.MAX_VALUE);
    }

    public final void applySmallRibbonStyle(String textColor, String backImg, ViewGroup.LayoutParams lp) {
        int height = Utils.dpToPxCtx(56);
        int width = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 44);
        DrawablePulloverFactory.createDrawablePullover().pullForViewBg(backImg, this, onPullDrawableListener);
        applyTextColor(this, textColor);

        // With these assignments the view ends up 56dp wide and 44dp tall.
        lp.width = height;
        lp.height = width;

        setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        // Auto-size shrinks the text between 8sp and 10sp, in 1px steps, to fit the fixed ribbon
        // box; this replaces the size set just above.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, (int) com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 8), (int) com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 10), 1, TypedValue.COMPLEX_UNIT_PX);
        // Negative top and right margins push the ribbon slightly past the top-right edge of its
        // container.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = -com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3);
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = -com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 2.1f);
        }

        setMaxLines(1);
    }

    public final void applyLargeRibbonStyle(String textColor, String backImg, ViewGroup.LayoutParams lp) {
        int height = Utils.dpToPxCtx(61);
        int width = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 67);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        DrawablePulloverFactory.createDrawablePullover().pullForViewBg(backImg, this, onPullDrawableListener);
        applyTextColor(this, textColor);

        // Fixed 67dp by 61dp box for the large ribbon image.
        lp.width = width;
        lp.height = height;

        // Uniform auto-size between 13sp and 15sp in 1px steps; it needs the fixed box above,
        // since WRAP_CONTENT would leave nothing to fit into.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, (int) com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 13), (int) com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 15), 1, TypedValue.COMPLEX_UNIT_PX);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = 0;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = 0;
        }
        setMaxLines(1);
    }

    public boolean hasCornerMark() {
        // Reflects the style from the most recent applyMarkStyle call that reached style
        // selection. Hiding the view through empty text leaves the value unchanged.
        return this.cornerStyle != CornerType.NONE;
    }

    public static void applyTextColor(TextView textView, String textColor) {
        // Any parse failure, such as a malformed or null string, leaves the text white.
        int textColorInt = Color.WHITE;
        try {
            textColorInt = Color.parseColor(textColor);
        } catch (Throwable e) {
            // invalid color, keep white
        }
        textView.setTextColor(textColorInt);
    }

    public static void applyGradientBackground(TextView view, String textColor, String[] backColors, float roundFactor, IDrawablePullover.OnPullDrawableListener onPullDrawableListener) {
        // Radius is the large cover-corner dimension times roundFactor; for example, a factor of
        // 0.5 halves it.
        float roundSize = ResourceExtractor.getDimension(R.dimen.book_cover_corner_large) * roundFactor;
        applyTextColor(view, textColor);
        List<Integer> colors = new ArrayList<>();
        for (String color : backColors) {
            // Empty entries are skipped, and an entry that fails to parse is replaced by the fixed
            // fallback color rather than dropped.
            if (TextUtils.isEmpty(color)) {
                continue;
            }
            int temp;
            try {
                temp = Color.parseColor(color);
            } catch (Exception e) {
                temp = Color.parseColor("#FB5A9C");
            }
            colors.add(temp);
        }
        // Keeps at least one color. For example, backColors {null, ""} reaches here empty, because
        // applyOpacity turns null into "".
        if (colors.isEmpty()) {
            colors.add(Color.parseColor("#FB5A9C"));
        }
        int[] colorInt = new int[colors.size()];
        for (int i = 0; i < colorInt.length; i++) {
            colorInt[i] = colors.get(i);
        }
        GradientDrawable gradientDrawable = GradientDrawableFactory.create(view.getContext(),
                colorInt,
                GradientDrawable.Orientation.LEFT_RIGHT,
                Color.TRANSPARENT,
                0,
                (int) roundSize
        );
        // GradientDrawable radii go in pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top-right and bottom-left corners are rounded.
        float[] radii_ = new float[]{0, 0, roundSize, roundSize, 0, 0, roundSize, roundSize};
        gradientDrawable.setCornerRadii(radii_);
        IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
        String marker = "";
        pullover.pullForViewBg(marker, gradientDrawable, view, onPullDrawableListener);
    }

    /**
     * Returns "" when there is no record or no back color; otherwise it returns the back color
     * with the record's opacity applied.
     */
    public static String getBackColorWithOpacity(ProtocolData.CornerMarkDto cornerMarkDto) {
        if (cornerMarkDto == null) {
            return "";
        }
        if (StringUtil.isEmpty(cornerMarkDto.backColor)) {
            return "";
        }
        return applyOpacity(cornerMarkDto.backOpacity, cornerMarkDto.backColor);
    }

    public static String applyOpacity(float opacity, String backColor) {
        if (backColor == null) {
            return "";
        }
        // Values of 0 or less, and of 1 or more, count as no change. Only an opacity strictly
        // between 0 and 1, such as 0.5, has its alpha applied through ColorStateListFactory.
        if (opacity >= 1 || opacity <= 0) {
            return backColor;
        }
        try {
            String opacityHexString = ColorStateListFactory.toColorString(ColorStateListFactory.applyAlpha(Color.parseColor(backColor), opacity), true);
            return opacityHexString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when parsing or conversion throws; the color is then returned unaltered.
        return backColor;
    }

    public IDrawablePullover.OnPullDrawableListener getOnPullDrawableListener() {
        return onPullDrawableListener;
    }

    public float getRoundFactor() {
        return roundFactor;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the ribbon styles change the canvas. Each wraps the drawing in save and restore, so
        // the rotation does not carry into later drawing of this view.
        switch (cornerStyle) {
            case CornerType.NONE:
            case CornerType.BADGE:
            default:
                super.onDraw(canvas);
                break;
            case CornerType.RIBBON_LARGE: {
                canvas.save();
                // Rotates 42 degrees around the view's top-left corner, then shifts within the
                // rotated frame, right by 18% of the width and up by 70% of the height. This lays
                // the text along the diagonal band of the ribbon.
                canvas.rotate(42f);
                canvas.translate(getWidth() * 0.18f, -getHeight() * 0.7f);
                super.onDraw(canvas);
                canvas.restore();
            }
            break;
            case CornerType.RIBBON_SMALL: {
                canvas.save();
                canvas.rotate(42f);
                // Same rotation as the large ribbon, but a larger upward shift of 77% of the
                // height.
                canvas.translate(getWidth() * 0.18f, -getHeight() * 0.77f);
                super.onDraw(canvas);
                canvas.restore();
            }
            break;
        }
    }

    public void setOnPullDrawableListener(IDrawablePullover.OnPullDrawableListener onPullDrawableListener) {
        this.onPullDrawableListener = onPullDrawableListener;
    }

    public void setRoundFactor(float roundFactor) {
        this.roundFactor = roundFactor;
    }

    /**
     * Integer codes shared by the record's cornerMarkType and the cornerStyle field.
     */
    public interface CornerType {
        int NONE = 0;
        int RIBBON_SMALL = 1;
        int RIBBON_LARGE = 2;
        int BADGE = 3;
    }
}
