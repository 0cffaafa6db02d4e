/*
 * Handles clicks and exposure events for book entries. A click reads the BookInfoViewDto from the
 * view's style_click_wrap_data tag. openBook then copies the surrounding book list into
 * DetailHelper, runs the book's href action and records a click event. Exposure checks attachment
 * and on-screen visibility before recording a book event. The optional IBookDataWrap supplies the
 * list, source name and header info, with a fallback source when it is null.
 */
package com.tormelin.zone.bookstore;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookdetail.data.DetailHelper;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BookInfoViewDtoClickListener implements View.OnClickListener, BookInfoViewDtoEvent {
    /**
     * Null after the no-argument constructor until setDataWrap is called; every use here checks
     * for null.
     */
    public IBookDataWrap dataWrap;

    public BookInfoViewDtoClickListener(IBookDataWrap dataWrap) {
        this.dataWrap = dataWrap;
    }

    public static void trackBookEvent(View v, ProtocolData.BookInfoViewDto data, ProtocolData.HeaderInfoDto headerInfo, String source) {
        if (data == null)
            return;

        // Extra data is built only when header info exists and carries the header's sensorsData;
        // otherwise null is passed.
        TrackExtraData extraData = null;
        if (headerInfo != null) {
            TrackExtraData.Builder builder = new TrackExtraData.Builder();
            extraData = builder.extraData;
            extraData.sensorsData = headerInfo.sensorsData;
        }

        AnalyticsHelper.trackBookEvent(v, String.valueOf(data.bookId),
                data.sensorsData,
                source,
                true,
                extraData
        );
    }

    public static void trackBookEventWithData(View v, ProtocolData.BookInfoViewDto data, BookStoreData1 dataWrap) {
        if (dataWrap == null)
            return;

        if (data == null)
            return;

        // Nothing is recorded for views that are not visible on screen.
        if (!TrackPositionHelper2.isVisibleOnScreen(v))
            return;

        // Uses the row data's own header and source name instead of an IBookDataWrap.
        trackBookEvent(v, data, dataWrap.getHeader(), dataWrap.getSourceName());
    }

    @Override
    public void onExpose(View view, ProtocolData.BookInfoViewDto data, int itemPos) {
        if (view == null)
            return;

        // Detached views are skipped before the visibility check.
        if (!view.isAttachedToWindow())
            return;

        if (data == null)
            return;

        if (!TrackPositionHelper2.isVisibleOnScreen(view))
            return;

        trackBookEvent(view, data, dataWrap == null ? null : dataWrap.getHeaderInfo(), getTrackSource());
    }

    @Override
    public void onItemClick(View view, ProtocolData.BookInfoViewDto data) {
        BookInfoViewDtoEvent.super.onItemClick(view, data);
    }

    @Override
    public void openBook(View view, ProtocolData.BookInfoViewDto data) {
        // Needs a non-null view, whose context is used for click tracking.
        if (data == null)
            return;

        ProtocolData.HeaderInfoDto headerInfoDto = null;

        if (dataWrap != null) {
            List<ProtocolData.BookInfoViewDto> bookList = dataWrap.getBookList();
            if (bookList != null) {
                // The list is copied into a new ArrayList before it is stored in DetailHelper.
                ArrayList<ProtocolData.BookInfoViewDto> list = new ArrayList<>(bookList);
                DetailHelper.INSTANCE.setBookList(list);
            }

            headerInfoDto = dataWrap.getHeaderInfo();
        }

        // Navigation runs before the click is tracked.
        ActionFactory.executeAction(view, data.href);

        TrackExtraData extraData = null;
        if (headerInfoDto != null) {
            TrackExtraData.Builder builder = new TrackExtraData.Builder();
            extraData = builder.extraData;
            extraData.sensorsData = headerInfoDto.sensorsData;
        }
        AnalyticsHelper.trackBookClick(view.getContext(),
                String.valueOf(data.bookId),
                data.sensorsData,
                getTrackSource(),
                extraData
        );
    }

    public String getTrackSource() {
        // Falls back to SaConst.FallbackSource.id when there is no data wrap.
        return dataWrap == null ? SaConst.FallbackSource.id : dataWrap.getSourceName();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click that Utils.isClickAllowed rejects for this view id and 1000 is only tracked, not
        // acted on.
        if (!Utils.isClickAllowed(v.getId(), 1000)){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        Object tag = v.getTag(R.id.style_click_wrap_data);
        // A tag that is not a BookInfoViewDto, or no tag at all, is treated as missing.
        ProtocolData.BookInfoViewDto data = tag instanceof ProtocolData.BookInfoViewDto ? (ProtocolData.BookInfoViewDto) tag : null;

        if (data == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        openBook(v, data);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setDataWrap(IBookDataWrap dataWrap) {
        this.dataWrap = dataWrap;
    }

    public BookInfoViewDtoClickListener() {
    }

    public interface IBookDataWrap {
        List<ProtocolData.BookInfoViewDto> getBookList();

        String getSourceName();

        ProtocolData.HeaderInfoDto getHeaderInfo();
    }

    /**
     * Reads the holder's current data on every call instead of keeping a copy, so results follow
     * whatever the holder is bound to. With no data it returns null or the fallback source.
     */
    public static class BookDataWrap implements IBookDataWrap {
        @NonNull
        public final BookStoreChannelAdapter.ViewHolder<BookStoreData1> viewHolder;

        public BookDataWrap(@NonNull BookStoreChannelAdapter.ViewHolder<BookStoreData1> viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public List<ProtocolData.BookInfoViewDto> getBookList() {
            BookStoreData1 data = viewHolder.getData();
            if (data == null)
                return null;

            return data.getBooks();
        }

        @Override
        public String getSourceName() {
            BookStoreData1 data = viewHolder.getData();

            return data == null ? SaConst.FallbackSource.id : data.getSourceName();
        }


        @Override
        public ProtocolData.HeaderInfoDto getHeaderInfo() {
            BookStoreData1 data = viewHolder.getData();
            return data == null ? null : data.getHeader();
        }
    }
}
