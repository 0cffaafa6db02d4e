/*
 * Implements a relative-layout title bar that, once inflated from XML, finds its back button,
 * title, close button and certificate image by id and restyles them from the shared
 * IPaySkinmanager instance. Each skin value is applied only when the manager returns a non-null
 * drawable or color list, or a non-zero color, so missing entries leave the layout's own styling
 * in place. applySkin uses the view fields found in onFinishInflate, so calling it before
 * inflation would dereference null views.
 */
package com.ralmetix.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmetix.android.lib.R;
import com.ralmetix.util.IPaySkinmanager;

public class CommonTopbar extends RelativeLayout {

    // ipay skin keys
    public static final String certificateSelectorKey = "ipay_pay_certificate_selector";


    public final String topbarBgPaddingTopKey = "topbar_bg_addition_padding_top";
    public final String topbarBgKey = "topbar_bg";
    public final String backButtonBgKey = "btn_topbar_back_selector";
    public final String titleColorKey = "uniform_top_bar_title_color";
    /**
     * applySkin uses this key for the close button's text color list, not the title.
     */
    public final String titleTextColorKey = "btn_topbar_text_selector";
    public final String drawableType = "drawable";

    public IPaySkinmanager skinManager;
    public boolean paddingTopEnabled;
    public TextView backButton;
    public TextView titleTextView;
    public TextView closeButton;
    public ImageView certificateImage;

    public CommonTopbar(Context context) {
        this(context, null);
    }

    public CommonTopbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTopbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void applySkin() {

        skinManager = IPaySkinmanager.getInstance();
        paddingTopEnabled = skinManager.isPaddingTopEnabled();

        // When the skin enables top padding, the background comes from the padded key, otherwise
        // from the plain topbar_bg key.
        Drawable topbarBgDrawalbe = skinManager.getDrawable(paddingTopEnabled ? topbarBgPaddingTopKey : topbarBgKey);
        if (topbarBgDrawalbe != null) {
            this.setBackgroundDrawable(topbarBgDrawalbe);
        }

        Drawable backButtonBgDrawable = skinManager.getDrawable(backButtonBgKey);
        if (backButtonBgDrawable != null) {
            this.backButton.setBackgroundDrawable(backButtonBgDrawable);
        }

        int titleTextColor = skinManager.getColor(titleColorKey);
        // A color of 0 is treated as unset, so a fully transparent value from the skin is never
        // applied to the title.
        if (titleTextColor != 0) {
            this.titleTextView.setTextColor(titleTextColor);
        }

        ColorStateList  closeButtonTextColorStateList = skinManager.getColorStateList(titleTextColorKey);
        if (closeButtonTextColorStateList != null) {
            this.closeButton.setTextColor(closeButtonTextColorStateList);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();


        backButton = (TextView) findViewById(R.id.title_back);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        closeButton = (TextView) findViewById(R.id.title_close);
        certificateImage = (ImageView) findViewById(R.id.certificate);

        // Skinning runs last so that every child view it restyles has already been looked up.
        this.applySkin();
    }
}
