package com.tormelin.zone.style.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A label with an icon at its start. setIconShape fixes the icon size; without it the icon keeps
 * its own size.
 */
public class IconView extends AppCompatTextView {

    public int iconWidth;
    public int iconHeight;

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

    /**
     * 0 removes the icon.
     */
    public void setIcon(int resId) {
        Drawable icon = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        if (icon != null) {
            icon.setBounds(0, 0, iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth(),
                    iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight());
        }
        setCompoundDrawablesRelative(icon, null, null, null);
    }

    public void setLabelColor(ColorStateList color) {
        if (color != null) {
            setTextColor(color);
        }
    }

    public void setLabelTextSize(int sizePx) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }
}
