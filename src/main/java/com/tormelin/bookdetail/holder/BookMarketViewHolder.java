/*
 * A base holder for a book detail's market block, inflated through an async view stub and bound to
 * a DetailBookMarketInfoDto. It offers shared styling helpers that pick day or night colours for
 * the card background, the gradient buttons and a countdown view. It also reports exposure of the
 * block through the detail page's callback, and onExposed sends that report.
 */
package com.tormelin.bookdetail.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookdetail.BookDetailViewCallBack;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;

public abstract class BookMarketViewHolder extends AsyncViewStubHolder<DetailBookMarketInfoDto> {
    public final BookDetailViewCallBack viewCallBack;

    public BookMarketViewHolder(AsyncViewStub parent, BookDetailViewCallBack viewCallBack) {
        super(parent);
        this.viewCallBack = viewCallBack;
        enableBindOnAttach();
        // Checked once at construction: whether the hosting activity implements
        // BookChapterInfoProvider.
        isBookChapterProvider = AndroidCompatUtils.getActivity(parent) instanceof BookChapterInfoProvider;
    }

    public boolean isBookChapterProvider;

    public void applyBackground(View view) {
        // Both gradient stops share one colour, so the fill is flat. Its alpha is 0x0D by day
        // (13/255, about 5%) and 0x14 at night (20/255, about 8%).
        String color01 = isDayMode() ? "#0D333333" : "#14FFFFFF";
        int[] colorArray = new int[]{Color.parseColor(color01), Color.parseColor(color01)};
        // Corners are rounded by 10 dp converted to pixels.
        GradientDrawable gradientDrawable = GradientDrawableFactory.create(getContext2(), colorArray, GradientDrawable.Orientation.TL_BR, 0, 0, Utils.dpToPx(10.0f));
        view.setBackground(gradientDrawable);
    }

    /**
     * radius is in pixels. The gradient runs from a lighter to a deeper orange, top-left to
     * bottom-right, and the night values are darker.
     */
    public void applyButtonStyleWithRadius(TextView button, int radius) {
        boolean isDay = isDayMode();

        String startColor = isDay ? "#ff8a4e" : "#cc6b3a";
        String endColor = isDay ? "#ff6b1e" : "#cc581b";
        int[] colors = new int[]{Color.parseColor(startColor), Color.parseColor(endColor)};

        GradientDrawable background = GradientDrawableFactory.create(getContext2(), colors, GradientDrawable.Orientation.TL_BR, 0, 0, radius);

        button.setBackground(background);
        // Text is full white by day and white at 87% alpha at night.
        button.setTextColor(isDay ? Color.WHITE : ColorStateListFactory.applyAlpha(Color.WHITE, 0.87f));
    }

    public void applyButtonStyle(TextView button) {
        applyButtonStyleWithRadius(button, Utils.dpToPx(10.0f));
    }

    public void applyCountdownColors(CustomCountDowView countdownView) {
        boolean isDay = isDayMode();
        // Read at each call, so calling again after a settings change applies the new reader
        // colour.
        int textColor = SettingContent.getInstance().getTextColor();

        // Time boxes are white at 87% alpha by day and at 15% at night. All countdown text uses
        // the reader's configured text colour.
        float bgAlpha = isDay ? 0.87f : 0.15f;
        countdownView.setTimeBgColor(ColorStateListFactory.applyAlpha(Color.WHITE, bgAlpha));
        countdownView.setTimeTextColor(textColor);
        countdownView.setWordTextColor(textColor);
        countdownView.setSuffixTextColor(textColor);
    }


    /**
     * Does nothing without a callback. The element type comes from getExposeType on the bound
     * data, and it is reported under the BOOK_MARKET_ELEMENT id along with the isExposure flag.
     */
    public void trackExposure(boolean isExposure) {
        if (viewCallBack == null) return;

        String eventName = DetailBookMarketInfoDto.getExposeType(getData2());
        TrackExtraData.Builder builder = new TrackExtraData.Builder();
        builder.extraData.elementType = eventName;

        viewCallBack.onReportElement(getParentView(), SaConst.BOOK_MARKET_ELEMENT.id, isExposure, builder.extraData);
    }

    @Override
    public void onExposed() {
        trackExposure(true);
    }
}
