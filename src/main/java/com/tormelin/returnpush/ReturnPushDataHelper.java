/*
 * Holds the charge offer for one book, fetched with action 400265, and decides when to fetch it
 * again. bookId is the shared state: setBookId drops the held charge response when the book
 * changes, and a reply is stored only if bookId still equals the id it was requested for, so a
 * late reply for an earlier book is thrown away. Readers go through getTagChargeInfo, which hides
 * the response unless its isShow flag is set.
 */
package com.tormelin.returnpush;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.UTCTimeExchange;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.HalfSendChapterInfoVo;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;

public class ReturnPushDataHelper {

    public String bookId;
    public ProtocolData.Response_200186 pushResponse;
    public ProtocolData.Response_400265 chargeResponse;

    public ReturnPushDataHelper() {
    }

    /**
     * Valid means a shown offer exists and its UTC timestamp has not expired.
     */
    public boolean isChargeValid() {
        if (getTagChargeInfo() == null) {
            return false;
        }
        return UTCTimeExchange.isNotExpired(getTagChargeInfo().utcDateTimeStamp);
    }

    /**
     * Fetches only for a set book id and a charge chapter with no valid offer held; a held offer
     * whose timestamp has passed triggers a new fetch.
     */
    public void requestChargeIfNeeded(BookChapterInfo chapterInfo) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        if (chapterInfo == null) {
            return;
        }
        if (!chapterInfo.isChargeChapter()) {
            return;
        }
        if (getTagChargeInfo() != null && isChargeValid()) {
            return;
        }
        requestCharge(chapterInfo);
    }

    /** Drops the held push and charge responses. */
    public void clear() {
        pushResponse = null;
        chargeResponse = null;
    }

    public void clearChargeResponse() {
        chargeResponse = null;
    }

    public void clearSendChapterInfo() {
        if (getTagChargeInfo() == null) {
            return;
        }
        // Changes the held response itself, so getSendChapterInfo returns null until a new
        // response is stored.
        getTagChargeInfo().sendChapterInfo = null;
    }

    public final void requestCharge(BookChapterInfo chapterInfo) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        if (chapterInfo != null) {
            netWriter.append("ChapterId", chapterInfo.getChapterId());
        }
        // The request does not keep the helper alive, and the captured book id lets the reply be
        // checked against the book current at that time.
        WeakReference<ReturnPushDataHelper> weakHelper = new WeakReference<>(this);
        final String requestBookId = bookId;
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_400265.class);
        HttpHelper.Builder requestBuilder = builder.setUrlBuilder(netWriter);
        requestBuilder.setTag(400265);
        requestBuilder.setForcePull(true);
        requestBuilder.setCallback(new HttpCallback<ProtocolData.Response_400265>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_400265 response) {
                if (response != null && response.resultState == 10000) {
                    ReturnPushDataHelper helper = weakHelper.get();
                    if (helper != null && TextUtils.equals(requestBookId, helper.bookId)) {
                        // Records the requested chapter id on the send-chapter info before the
                        // response is kept.
                        if (chapterInfo != null && response.tagChargeInfo != null && response.tagChargeInfo.sendChapterInfo != null) {
                            response.tagChargeInfo.sendChapterInfo.sendChapterId = chapterInfo.getChapterId();
                        }
                        helper.chargeResponse = response;
                    }
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable error) {

            }
        });
        requestBuilder.get();
    }

    public TagChargeInfoDto getTagChargeInfo() {
        // A response with isShow false counts as absent for every reader here.
        if (chargeResponse == null || !chargeResponse.isShow) {
            return null;
        }
        return chargeResponse.tagChargeInfo;
    }

    @Nullable
    public HalfSendChapterInfoVo getSendChapterInfo() {
        if (getTagChargeInfo() == null) {
            return null;
        }
        return getTagChargeInfo().sendChapterInfo;
    }

    public void setBookId(String value) {
        // The same id keeps the cached offer; any other id, including a change to or from null,
        // drops it.
        if (!TextUtils.equals(value, bookId)) {
            this.chargeResponse = null;
        }
        bookId = value;
    }

    public ReturnPushDataHelper(int i) {
    }

}
