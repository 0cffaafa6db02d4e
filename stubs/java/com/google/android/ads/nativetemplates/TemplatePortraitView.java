// Stand-in for the AdMob native templates sample module (not on any registry): the portrait
// native ad template. Its views come from the inflated layout (ids background, primary).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TemplatePortraitView extends TemplateView {
    protected ImageView background;
    private View primaryView;

    public TemplatePortraitView(Context context) {
        this(context, null, 0);
    }

    public TemplatePortraitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplatePortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        background = (ImageView) findChild("background");
        primaryView = findChild("primary");
    }

    public void setPrimaryLeftIcon(Drawable icon) {
        if (primaryView instanceof TextView) {
            ((TextView) primaryView).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }
}
