package com.tormelin.zone.style.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.tormelin.common.data.IDrawablePullover;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A label with an icon beside it, at its start (or at its end, see setIconHorizontalAlign).
 * setIconShape fixes the icon size; without it the icon keeps its own size. setIcon takes a url or
 * html text whose first img tag becomes the icon, loaded through the drawable pullover.
 */
public class IconView extends AppCompatTextView {
    public static final Pattern IMG_PATTERN = Pattern.compile("<img[^>]*src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*/?>");
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};

    public int iconWidth;
    public int iconHeight;
    public boolean iconAtStart = true;
    public Drawable icon;
    public String iconUrl;
    public IDrawablePullover drawablePullover;
    public float labelTextSize;
    public float pressedLabelTextSize;

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconShape(int width, int height) {
        this.iconWidth = width;
        this.iconHeight = height;
    }

    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    /**
     * 0 removes the icon.
     */
    public void setIcon(int resId) {
        iconUrl = null;
        applyIcon(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * A url gives the icon only; html text gives its first img as the icon and the rest as the
     * label. Empty text removes the icon.
     */
    public void setIcon(String text) {
        String url = null;
        if (text != null) {
            Matcher matcher = IMG_PATTERN.matcher(text);
            if (matcher.find()) {
                url = matcher.group(1);
                String label = matcher.replaceAll("").trim();
                if (label.length() > 0) {
                    setText(Html.fromHtml(label));
                }
            } else if (text.startsWith("http")) {
                url = text;
            } else {
                setText(Html.fromHtml(text));
            }
        }
        iconUrl = url;
        applyIcon(null);
        if (url == null || drawablePullover == null) {
            return;
        }
        final String requested = url;
        drawablePullover.loadImage(url, new IDrawablePullover.OnPullDrawableAdapter() {
            @Override
            public void onPulled(int state, Bitmap result, String pulledUrl) {
                // A later setIcon may have asked for another icon meanwhile.
                if (result != null && requested.equals(iconUrl)) {
                    applyIcon(new BitmapDrawable(getResources(), result));
                }
            }
        });
    }

    public void applyIcon(Drawable drawable) {
        icon = drawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, iconWidth > 0 ? iconWidth : drawable.getIntrinsicWidth(),
                    iconHeight > 0 ? iconHeight : drawable.getIntrinsicHeight());
        }
        setCompoundDrawablesRelative(iconAtStart ? drawable : null, null, iconAtStart ? null : drawable, null);
    }

    /**
     * The label shown beside the icon.
     */
    public void setTextRight(CharSequence text) {
        setText(text);
    }

    /**
     * true puts the icon before the label, false after it.
     */
    public void setIconHorizontalAlign(boolean atStart) {
        iconAtStart = atStart;
        applyIcon(icon);
    }

    public void setHorizontalGap(int gapPx) {
        setCompoundDrawablePadding(gapPx);
    }

    /**
     * Applies a changed icon shape or gap to the icon shown.
     */
    public void refreshLayout() {
        applyIcon(icon);
        requestLayout();
    }

    public void setLabelColor(ColorStateList color) {
        if (color != null) {
            setTextColor(color);
        }
    }

    public void setLabelColor(int color, int pressedColor) {
        setTextColor(new ColorStateList(new int[][]{PRESSED_STATE, {}}, new int[]{pressedColor, color}));
    }

    public void setLabelColor(ColorStateList color, ColorStateList pressedColor) {
        setLabelColor(color.getDefaultColor(), pressedColor.getColorForState(PRESSED_STATE, pressedColor.getDefaultColor()));
    }

    /**
     * In sp.
     */
    public void setLabelTextSize(int size) {
        setLabelTextSize(size, size);
    }

    /**
     * In sp; the second size is used while the view is pressed.
     */
    public void setLabelTextSize(int size, int pressedSize) {
        labelTextSize = size;
        pressedLabelTextSize = pressedSize;
        setTextSize(isPressed() ? pressedSize : size);
    }

    /**
     * In pixels.
     */
    public void setLabelTextSize(float sizePx) {
        labelTextSize = 0;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (labelTextSize > 0 && labelTextSize != pressedLabelTextSize) {
            setTextSize(isPressed() ? pressedLabelTextSize : labelTextSize);
        }
    }
}
