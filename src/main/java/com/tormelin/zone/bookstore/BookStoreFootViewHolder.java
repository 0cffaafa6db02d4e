/*
 * Footer row holding a single "more" button: binding writes the list header's button text and
 * stores that header in the style_click_wrap_data tag, and a click runs the tagged header's
 * buttonHref through ActionFactory. The button gets a rounded light pink background made by
 * GradientDrawableFactory, with the corner size given as 20 dp.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.syreno.android.compat.CdViewCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BookStoreFootViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreData1> {
    public TextView moreTextView;

    public BookStoreFootViewHolder(Context context) {
        super(context, R.layout.layout_book_store_common_foot);

        moreTextView = (TextView) itemView.findViewById(R.id.more_tv);

        // 圆角背景
        GradientDrawable r = GradientDrawableFactory.create(context, Color.parseColor("#FFF0F6"), 0, 0, Utils.dpToPxCtx(20));
        CdViewCompat.setBackground(moreTextView, r);

        moreTextView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                //防止连续点击
                if (!Utils.isClickAllowed(v.getId(), 1000)) {
                    // A refused click is still reported to SensorsDataAutoTrackHelper, as is every
                    // other click.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Object tag = v.getTag(R.id.style_click_wrap_data);

                // The action runs only when the tag is a BookListHeaderInfoDto; any other tag, or
                // none, only reports the click.
                if (tag instanceof ProtocolData.BookListHeaderInfoDto)
                    ActionFactory.executeAction(v, ((ProtocolData.BookListHeaderInfoDto) tag).buttonHref);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        // Requires bookList and its header to be non-null; if either is null this line throws.
        ProtocolData.HeaderInfoDto header = data.bookList.header;
        moreTextView.setText(header.buttonText);
        moreTextView.setTag(R.id.style_click_wrap_data, header);
    }
}
