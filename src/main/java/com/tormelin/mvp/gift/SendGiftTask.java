/*
 * onPreExecute shows loading, doInBackground runs 400102 on the task's thread, and onPostExecute
 * turns the reply into a GiftResultData for onGiftSent. The viewer is held weakly, so a page
 * closed mid-request gets no callback; the gift and quantity are fixed when the task is built.
 */
package com.tormelin.mvp.gift;

import android.os.AsyncTask;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.gift.adapter.GiftNumData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;

/**
 * Sends a gift (400102) and hands the result to the page, which then reloads its balances.
 */
public class SendGiftTask extends AsyncTask<Void, Void, ProtocolData.Response400102> {
    public final WeakReference<Gift.Viewer> viewerRef;
    public final String bookId;
    public final ProtocolData.ResponseGift400101 gift;
    public final int num;

    public SendGiftTask(Gift.Viewer viewer, String bookId, ProtocolData.ResponseGift400101 gift, GiftNumData numData) {
        viewerRef = new WeakReference<>(viewer);
        this.bookId = bookId;
        this.gift = gift;
        // A null numData counts as quantity 0, which doInBackground refuses.
        num = numData == null ? 0 : numData.getNum();
    }

    @Override
    protected void onPreExecute() {
        Gift.Viewer viewer = viewerRef.get();
        if (viewer != null) viewer.showLoading();
    }

    @Override
    protected ProtocolData.Response400102 doInBackground(Void... voids) {
        // No request is made without a gift or with a quantity of 0 or less; the null result then
        // shows present_failed.
        if (gift == null || num <= 0) return null;
        NetWriter w = new NetWriter();
        w.append("BookId", bookId);
        w.append("GiftId", gift.giftId);
        w.append("Num", num);
        HttpHelper.Builder<ProtocolData.Response400102> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response400102.class);
        builder.setUrl(w.url(400102));
        builder.setTag(400102);
        builder.setForcePull(true);
        // Synchronous, so builder.get returns the parsed reply on this background thread.
        builder.setSyncRequest(true);
        return builder.get();
    }

    @Override
    protected void onPostExecute(ProtocolData.Response400102 response) {
        Gift.Viewer viewer = viewerRef.get();
        if (viewer == null) return;
        // Runs before any outcome check, so the waiting state ends on failure too.
        viewer.hideWaiting();
        if (response == null) {
            viewer.showStringMessage(R.string.present_failed);
            return;
        }
        if (response.resultState != 10000) {
            viewer.showMessage(response.errMsg);
            return;
        }
        GiftResultData data = new GiftResultData();
        data.authorName = response.authorNick;
        data.authorImg = response.authorImg;
        data.authorWord = response.authorWord;
        data.gainPoints = response.gainPoints;
        data.svgaUrl = response.svgaUrl;
        // Icon and quantity come from the task's own inputs; the author fields and points come
        // from the reply.
        data.giftIcon = gift.giftIcon;
        data.giftNum = num;
        viewer.onGiftSent(data);
        viewer.reloadData();
    }
}
