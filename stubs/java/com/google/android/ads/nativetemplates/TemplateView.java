// Stand-in for the AdMob native templates sample module (not on any registry): the frame of a
// native ad template. Its views come from the inflated layout (ids cta, ad_notification_view).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tormelin.advertise.AdStyleable;

public class TemplateView extends FrameLayout implements AdStyleable {
    protected View callToActionView;
    protected View ad_notification_view;

    public TemplateView(Context context) {
        this(context, null, 0);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        callToActionView = findChild("cta");
        ad_notification_view = findChild("ad_notification_view");
    }

    protected View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.mainBackgroundColor != null) {
            setBackground(styles.mainBackgroundColor);
        }
    }

    /** No native ad loads here, so there is nothing to show. */
    public void setNativeAd(NativeAd nativeAd) {
    }

    public void setCallActionBg(int style) {
    }

    @Override
    public void onStyleChange(int style) {
        setCallActionBg(style);
    }

    protected int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
