/*
 * The constructor reads book id, page source and serial from the launching intent, and loadData
 * sends them to 400101. A good reply is stored in data, which updateSelection reads to price the
 * chosen gift and quantity and set insufficient; sendGift then reads insufficient to choose
 * between the coin shop and a SendGiftTask. So updateSelection must run after data loads and
 * before sendGift for the flag to match the selection.
 */
package com.tormelin.mvp.gift;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.mvp.gift.adapter.GiftNumData;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.shop.CoinShopActivity;
import com.ralmetix.app.PayActivity;

import java.lang.ref.WeakReference;

/**
 * Loads the author's gifts and balances (400101), prices the chosen gift and quantity, and sends
 * it, or opens the coin shop when the balance does not cover it.
 */
public class GiftPresenter extends BasePresenter<Gift.Viewer, IModel> implements Gift.Presenter {
    public final String bookId;
    public final String source;
    public final String serial;
    public ProtocolData.Response400101 data;
    /**
     * Set only by updateSelection; it is also true while data is not loaded.
     */
    public boolean insufficient;

    public GiftPresenter(Gift.Viewer viewer, Intent intent) {
        super(viewer);
        bookId = intent.getStringExtra(CoinShopActivity.BOOK_ID_KEY);
        source = intent.getStringExtra(PayActivity.PAGE_SOURCE_KEY);
        serial = intent.getStringExtra(GiftSendActivity.SERIAL_EXTRA);
    }

    @Override
    public IModel createModel() {
        // No model: requests are built here directly.
        return null;
    }

    @Override
    public void loadData() {
        NetWriter w = new NetWriter();
        w.append("BookId", bookId);
        w.append("PageSource", source);
        w.append("Serial", serial);
        WeakReference<GiftPresenter> ref = new WeakReference<>(this);
        HttpHelper.Builder<ProtocolData.Response400101> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response400101.class);
        builder.setUrl(w.url(400101));
        builder.setTag(400101);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response400101>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response400101 response) {
                GiftPresenter p = ref.get();
                if (p == null || p.getView() == null) return;
                // Only result state 10000 stores and shows the response; another state shows
                // errMsg, and a null response shows nothing.
                if (response != null && response.resultState == 10000) {
                    p.data = response;
                    p.getView().onDataLoaded(response);
                } else if (response != null) {
                    p.getView().showMessage(response.errMsg);
                }
            }

            @Override
            public void onError(int statusCode, @Nullable Throwable error) {
                GiftPresenter p = ref.get();
                if (p == null || p.getView() == null) return;
                p.getView().showErrorMessage(statusCode);
            }
        });
        builder.get();
    }

    @Override
    public void updateSelection(ProtocolData.ResponseGift400101 gift, GiftNumData numData) {
        Gift.Viewer view = getView();
        if (view == null) return;
        int num = numData.getNum();
        view.setSendNumText(num + ResourceExtractor.getString(R.string.present_num));
        // Gift type 3 is never priced: the button shows the plain submit label and sending is
        // never redirected to the coin shop.
        if (gift.giftType == 3) {
            insufficient = false;
            view.setSendButton(ResourceExtractor.getString(R.string.submit), false);
            return;
        }
        // Example: price 50 and quantity 10 give 500; with 300 coins and 100 points (400) the
        // button is flagged insufficient, while a total of exactly 400 is enough. With no data
        // loaded yet, any total counts as insufficient.
        int total = gift.price * num;
        insufficient = data == null || total > data.coinsBalance + data.pointsBalance;
        view.setSendButton(ResourceExtractor.getString(R.string.submit) + " " + total
                + ResourceExtractor.getString(R.string.present_yuebi), insufficient);
    }

    @Override
    public void sendGift(ProtocolData.ResponseGift400101 gift, GiftNumData numData) {
        Gift.Viewer view = getView();
        if (view == null) return;
        if (gift == null) {
            view.showStringMessage(R.string.choose_one_item_to_reward);
            return;
        }
        // A custom quantity left unset counts as 0 and is rejected here.
        if (numData == null || numData.getNum() <= 0) {
            view.showStringMessage(R.string.present_num_null);
            return;
        }
        // Instead of sending, opens the coin shop for the same book and page source.
        if (insufficient) {
            Context context = view.getContext();
            Intent intent = new Intent(context, CoinShopActivity.class);
            intent.putExtra(CoinShopActivity.BOOK_ID_KEY, bookId);
            intent.putExtra(PayActivity.PAGE_SOURCE_KEY, source);
            context.startActivity(intent);
            return;
        }
        // The task holds the view weakly and reports back to it.
        new SendGiftTask(view, bookId, gift, numData).executeOnExecutor(ExecutorUtil.getExecutor());
    }
}
